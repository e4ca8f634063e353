/*
 * Click handler for an after-sale row: it builds an Intent for AfterSaleDetailActivity carrying
 * the refund's order id and seller flag, and starts it with a slide transition.
 */
package com.valsaro.minebex.aftersale.adapter;

import android.content.Intent;
import android.view.View;

import com.valsaro.minebex.aftersale.activity.AfterSaleDetailActivity;
import com.valsaro.minebex.aftersale.model.OrderRefund;
import com.valsaro.minebex.trade.navigation.Navigator;

final class ItemClickListener implements View.OnClickListener {

    /**
     * Used only for its context, which both builds the Intent and starts the screen.
     */
    private AfterSaleAdapter adapter;
    private OrderRefund refund;

    ItemClickListener(final AfterSaleAdapter adapter, final OrderRefund refund) {
        this.adapter = adapter;
        this.refund = refund;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(adapter.mContext, AfterSaleDetailActivity.class);
        // The same mOrId is sent under both "id" and "orid".
        intent.putExtra("id", refund.mOrId);
        intent.putExtra("orid", refund.mOrId);
        intent.putExtra("is_seller", refund.mIsSeller);
        // The cast needs the adapter's mContext to be an Activity; any other context would throw
        // ClassCastException.
        Navigator.startWithSlide((android.app.Activity) adapter.mContext, intent);
    }
}
