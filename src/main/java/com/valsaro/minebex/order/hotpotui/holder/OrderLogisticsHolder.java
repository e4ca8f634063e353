/*
 * Shows a logistics warning line, an icon plus text, for an order. onCreateView inflates the
 * layout and keeps the two views, and onBindData hands off to bindCell. bindCell loads the cell's
 * icon and sets its title when the cell is an OrderLogisticsCell, and returns false in every case.
 * The Creator ties holder and view together through the view tag.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.cell.OrderLogisticsCell;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.utils.DensityUtils;

public final class OrderLogisticsHolder extends CornerCellHolder {
    private ImageView warningIcon;
    private TextView warningContent;

    public OrderLogisticsHolder(Context context) {
        super(context);
    }

    @Override
    public final View onCreateView(ViewGroup viewGroup) {
        // Inflates with the parent's context rather than mContext; attachToRoot false returns the
        // root unattached.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_list_logistics_view, viewGroup,
                false);
        warningIcon = (ImageView) view.findViewById(R.id.img_warning_icon);
        warningContent = (TextView) view.findViewById(R.id.tv_warning_content);
        return view;
    }

    @Override
    public final boolean onBindData(Object itemcell) {
        return bindCell((ItemCell) itemcell);
    }

    private boolean bindCell(ItemCell itemCell) {
        if (itemCell instanceof OrderLogisticsCell) {
            OrderLogisticsCell cell = (OrderLogisticsCell) itemCell;
            // Reads the cell's public mIcon and mTitle fields directly; the size passed with the
            // icon is the result of DensityUtils.dp2px(12.0F), not a raw 12.
            ViewHelper.loadIcon(warningIcon, mContext, cell.mIcon, DensityUtils.dp2px(12.0F));
            ViewHelper.setText(warningContent, cell.mTitle, View.GONE);
        }
        // A non-matching or null cell leaves the warning icon and text from an earlier bind
        // unchanged.
        return false;
    }

    public static final class Creator implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup viewGroup) {
            OrderLogisticsHolder holder = new OrderLogisticsHolder(context);
            View view = holder.createView(viewGroup);
            view.setTag(holder);
            return view;
        }
    }
}
