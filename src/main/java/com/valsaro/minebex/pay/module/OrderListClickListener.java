/*
 * Click handler that opens the bb/trade/order_list path under the router's scheme and finishes the
 * header's activity, doing nothing once that activity reference is null.
 */
package com.valsaro.minebex.pay.module;

import android.view.View;

import com.minebex.android.hbrouter.HBRouter;

public final class OrderListClickListener implements View.OnClickListener {
    private PaySuccessRetailHeader header;

    public OrderListClickListener(PaySuccessRetailHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View view) {
        if (header.activity != null) {
            HBRouter.open(header.activity, HBRouter.URL_SCHEME + "://bb/trade/order_list");
            header.activity.finish();
        }
    }
}
