/*
 * Hosts the exchange entry screen, opened through the router path xr/exchange. It wires a back
 * button and a history link, then launches ExchangeEnterFragment, which shows the list itself.
 */
package com.torvilia.xretail.exchange.enter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.enter.fragment.ExchangeEnterFragment;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.utils.FragmentLauncher;

@Router(bundleName = "Exchange", value = {"xr/exchange"})
public class ExchangeEnterActivity extends BaseSwipeBackActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.exchange_history)
    TextView mExchangeHistory;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.exchange_enter_activity);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout and would not be found earlier.
        ButterKnife.bind(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        mExchangeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the history screen by joining the router's scheme with the path
                // xr/exchange/history.
                HBRouter.open(mContext, HBRouter.URL_SCHEME + "://" + "xr/exchange/history");
            }
        });

        final FragmentLauncher launcher = new FragmentLauncher(this);
        final Bundle args = new Bundle();
        // The fragment receives this screen's own route path as its analyse_target argument.
        args.putString("analyse_target", "xr/exchange");
        launcher.launch(ExchangeEnterFragment.class.getName(), args);
    }
}
