/*
 * Row view holder for a divider line in the order-detail list. createView inflates the line layout
 * and keeps the line view. bind hands the item to bindLine, which sets the line's height, margins
 * and background colour from an OrderLineCell. The layout params are cast to
 * LinearLayout.LayoutParams, so the line view must sit inside a LinearLayout or the cast throws.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderLineCell;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.NumberUtils;

public final class OrderLineViewHolder extends BaseViewHolder {
    private View lineView;
    private OrderLineCell lineCell;

    public OrderLineViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object object) {
        return bindLine((ItemCell) object);
    }


    @Override
    public final View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_line_item, parent, false);
        lineView = view.findViewById(R.id.v_line_item);
        return view;
    }

    private boolean bindLine(ItemCell cell) {
        if (cell instanceof OrderLineCell) {
            lineCell = (OrderLineCell) cell;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineView.getLayoutParams();

            int height = lineCell.getHeight();
            // A zero or negative height falls back to exactly one raw pixel. A positive height is
            // passed through DensityUtils.dip2px instead.
            if (height <= 0) {
                params.height = 1;
            } else {
                params.height = DensityUtils.dip2px(context, Float.valueOf(height));
            }

            // The margins arrive as strings, are parsed with NumberUtils.parseInt, then converted
            // with DensityUtils.dp2px, in left, top, right, bottom order.
            params.setMargins(DensityUtils.dp2px(NumberUtils.parseInt(lineCell.getMarginLeft())), DensityUtils.dp2px(NumberUtils.parseInt(lineCell.getMarginTop())), DensityUtils.dp2px(NumberUtils.parseInt(lineCell.getMarginRight())), DensityUtils.dp2px(NumberUtils.parseInt(lineCell.getMarginBottom())));
            // Setting the params back on the view is what applies the changed height and margins.
            lineView.setLayoutParams(params);

            String colorStr = lineCell.getColor();
            if (!TextUtils.isEmpty(colorStr)) {
                // A colour without a leading '#' gets one, so "ff0000" becomes "#ff0000". An empty
                // or null colour skips this block and leaves the background unchanged.
                if (colorStr.charAt(0) != '#') {
                    colorStr = "#" + colorStr;
                }
                // A colour parseColor cannot read, such as "#zz", throws inside it. The exception
                // is caught and logged, so a bad value only leaves the old background in place.
                try {
                    lineView.setBackgroundColor(Color.parseColor(colorStr));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
        // Always returns false.
        return false;
    }

    public final static class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderLineViewHolder viewHolder = new OrderLineViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
