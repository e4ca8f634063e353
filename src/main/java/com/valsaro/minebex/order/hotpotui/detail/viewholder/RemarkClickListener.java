/*
 * Opens RemarkDialog for the remark data of the product cell currently bound to an
 * OrderProductViewHolder.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;

import com.valsaro.minebex.trade.remark.RemarkDialog;

final class RemarkClickListener implements View.OnClickListener {

    private OrderProductViewHolder holder;

    RemarkClickListener(OrderProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The remark is read from the holder when clicked, so a later bind changes what the dialog
        // shows.
        RemarkDialog.show(holder.mContext, holder.productCell.mProductRemark);
    }
}
