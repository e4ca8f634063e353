/*
 * Shows the thank-you screen after a rating: onCreate reads the order id and the serialized
 * RatingData from the intent and fills in the message. It then wires two buttons, each of which
 * opens a router URL and closes this screen.
 */
package com.valsaro.minebex.order.rating;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.order.model.RatingData;

/**
 * 评价成功: thanks for a submitted rating (extra "ratdata", the answer, whose message is shown)
 * and leads back to the order list or the order (extra "oid").
 */
public class EvlauateActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_success);
        setCenterTitle(R.string.evaluate_success_title);
        // Declared final so the anonymous click listener can use it; it is put into the
        // order-detail URL unchanged.
        final String oid = getIntent().getStringExtra("oid");
        RatingData data = (RatingData) getIntent().getSerializableExtra("ratdata");
        TextView messageView = (TextView) findViewById(R.id.tv_evaluate_message);
        // Without data, or with an empty message, the view keeps the layout's own text.
        if (data != null && !TextUtils.isEmpty(data.message)) {
            messageView.setText(data.message);
        }
        findViewById(R.id.btn_evaluate_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBRouter.open(EvlauateActivity.this, HBRouter.URL_SCHEME + "://bb/trade/order_detail?oid=" + oid);
                // Finishing right after opening the URL means Back from the opened page does not
                // return to this screen.
                finish();
            }
        });
        findViewById(R.id.btn_evaluate_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBRouter.open(EvlauateActivity.this, HBRouter.URL_SCHEME + "://bb/trade/order_list");
                finish();
            }
        });
    }
}
