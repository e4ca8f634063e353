/*
 * Hosts the order detail screen by turning off the shared toolbar, setting the status bar, and
 * giving a custom top bar a height of 44 dp plus the status bar height on Lollipop and later. The
 * order id, ship id and chat flag from the intent go to OrderDetailFragment, with a fixed
 * analytics target. Tapping the eye view flips its selected state and posts the new state as an
 * OrderDetailEyeEvent on the default EventBus.
 */
package com.valsaro.minebex.order.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.order.event.OrderDetailEyeEvent;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.FragmentLauncher;
import com.valsaro.minebex.utils.StatusBarHelper;

import de.greenrobot.event.EventBus;

@Router(bundleName = "Core", value = {"bb/trade/order_detail", "order_detail"}, login = true)
public class OrderDetailNewActivity extends BaseSwipeBackActivity {

    private View orderDetailBar;
    private View orderDetailEye;
    private View orderDetailback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        StatusBarHelper.setStatusBar(this, 0, false);
        setContentView(R.layout.trade_activity_order_detail);
        orderDetailBar = findViewById(R.id.order_detail_bar);
        orderDetailEye = findViewById(R.id.order_detail_eye);
        orderDetailEye.setOnClickListener(view -> {
            OrderDetailNewActivity.toggleEyeState(view);
        });
        orderDetailback = findViewById(R.id.order_detail_topbar_back);
        orderDetailback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailNewActivity.this.onBackPressed();
            }
        });
        int paddingTop =0 ;
        // From Lollipop the bar also covers the status bar: a 72 px status bar plus 44 dp at 3x
        // density (132 px) gives 204 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paddingTop = com.minebex.android.hbpoplayer.util.ScreenUtils.getStatusBarHeight(this)+ DensityUtils.dp2px(this, 44.0F);
            orderDetailBar.getLayoutParams().height = paddingTop;
        } else {
            paddingTop = DensityUtils.dp2px(this, 44.0F);
            orderDetailBar.getLayoutParams().height = paddingTop;
        }
        // The fragment gets the same extras under the same keys, and chat defaults to false when
        // absent.
        if (getIntent() != null) {
            boolean comFromChat = getIntent().getBooleanExtra("comefrom_chat",false);
            String mShipId = getIntent().getStringExtra("shipid");
            String oid = getIntent().getStringExtra("oid");
            Bundle bundle = new Bundle();
            bundle.putString("oid", oid);
            bundle.putBoolean("comefrom_chat", comFromChat);
            bundle.putString("shipid", mShipId);
            bundle.putString("analyse_target", "bb/trade/order_detail");
            new FragmentLauncher(this)
                    .launch(OrderDetailFragment.class.getName(), bundle);
        }
    }

    // Posts the state after the flip, so subscribers receive what the eye view now shows.
    private static void toggleEyeState(View orderDetailEye) {
        boolean selected = orderDetailEye.isSelected();
        orderDetailEye.setSelected(!selected);
        EventBus.getDefault().post(new OrderDetailEyeEvent(!selected));
    }
}
