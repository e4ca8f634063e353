/*
 * Renders a single clickable title row for an OrderComplainCell. The title is set as HTML text and
 * coloured from the cell's colour string, and a tap anywhere on the row dispatches the cell's
 * click event. bind delegates to bindCell and returns false for any input. The nested factory
 * creates a holder and tags its view with it.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderComplainCell;

/**
 * 投诉入口
 */

public final class OrderComplainViewHolder extends BaseViewHolder {
    /**
     * Root of the inflated layout, kept so bindCell can attach the row-wide click listener to it.
     */
    private View rootView;
    private TextView titleView;

    public OrderComplainViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_complain, parent, false);
        titleView = rootView.findViewById(R.id.tv_title);
        return rootView;
    }

    @Override
    public final boolean bind(Object itemCell) {
        return bindCell((ItemCell) itemCell);
    }

    private boolean bindCell(ItemCell data) {
        if (data instanceof OrderComplainCell) {
            final OrderComplainCell complainCell = (OrderComplainCell) data;

            ViewHelper.setHtmlText(titleView, complainCell.mLeftText);

            // 没有颜色值时使用默认灰色
            try {
                // Color.parseColor takes strings such as #RRGGBB or #AARRGGBB. For example,
                // "#FF0000" gives opaque red.
                if (!TextUtils.isEmpty(complainCell.mLeftTextColor)) {
                    titleView.setTextColor(Color.parseColor(complainCell.mLeftTextColor));
                } else {
                    // 0xFF8F8F8F is fully opaque, with red, green and blue each set to 0x8F (143).
                    titleView.setTextColor(0xFF8F8F8F);
                }
            } catch (Exception e) {
                // An unparsable colour string makes parseColor throw IllegalArgumentException. It
                // is caught and printed, and the text keeps the colour it had before this bind.
                e.printStackTrace();
            }

            // The listener captures the local complainCell, so each bind's listener dispatches the
            // event of the cell from that bind.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    EventCenter.dispatch(context, complainCell.getClickEvent());
                }
            });
        }
        return false;
    }


    public static final class OrderComplainViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderComplainViewHolder holder = new OrderComplainViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
