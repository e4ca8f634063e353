/*
 * Click listener that shares the bound cell's image through ShareHelper. It is built in image mode
 * with saving enabled and launched on the holder's activity.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;

import com.minebex.common.share.util.ShareHelper;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderOfficialAccountsCell;

final class OrderOfficialAccountsClickListener implements View.OnClickListener {
    private OrderOfficialAccountsViewHolder holder;
    private OrderOfficialAccountsCell cell;

    OrderOfficialAccountsClickListener(OrderOfficialAccountsViewHolder viewHolder, OrderOfficialAccountsCell orderOfficialAccountsCell) {
        this.holder = viewHolder;
        // The cell is fixed when the listener is made, so each bind installs a new listener
        // carrying that bind's image URL.
        this.cell = orderOfficialAccountsCell;
    }

    @Override
    public final void onClick(View v) {
        ShareHelper.Builder builder = new ShareHelper.Builder();
        builder.imageUrl = cell.getImgUrl();
        builder.imageMode = true;
        builder.saveEnabled = true;
        builder.build().share(holder.activity, 2, 0, null);
    }
}
