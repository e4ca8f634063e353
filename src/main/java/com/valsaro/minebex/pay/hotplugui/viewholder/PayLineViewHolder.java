/*
 * Draws a separator line whose thickness, side margins, line colour and background colour come
 * from a PayLineCell. bind delegates to bindCell, which rewrites the line view's layout params and
 * then applies both colours.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayLineCell;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ViewBindUtils;

public final class PayLineViewHolder extends BaseViewHolder {

    private View lineView;
    private LinearLayout backgroundLayout;
    private PayLineCell lineCell;

    public PayLineViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_line_item, parent, false);
        lineView = view.findViewById(R.id.v_line_item);
        backgroundLayout = view.findViewById(R.id.ll_bg);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        // The cast requires an ItemCell, and bindCell ignores any other kind of ItemCell.
        return bindCell((ItemCell) item);
    }

    private boolean bindCell(ItemCell cell) {
        if (cell instanceof PayLineCell) {
            lineCell = (PayLineCell) cell;
            // The cast assumes the line view sits in a LinearLayout in layout_order_line_item.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            int lineHeight = lineCell.getHeight();
            // A zero or negative height becomes exactly 1 pixel, so for example a height of 0
            // still draws a hairline. Positive heights are converted from dp.
            if (lineHeight <= 0) {
                layoutParams.height = 1;
            } else {
                layoutParams.height = DensityUtils.dip2px(mContext, Float.valueOf(lineHeight));
            }
            // The side margins are converted from dp, and the top and bottom margins are forced to
            // 0.
            layoutParams.setMargins(DensityUtils.dip2px(mContext, Float.valueOf(lineCell.getLeftMargin())), 0, DensityUtils.dip2px(mContext, Float.valueOf(lineCell.getRightMargin())), 0);
            // Setting the params back makes the view take the new height and margins.
            lineView.setLayoutParams(layoutParams);
            // The container background and the line colour are set separately, so the margins show
            // the background colour.
            ViewBindUtils.setBackgroundColor(backgroundLayout, lineCell.getBackgroundColor());
            ViewBindUtils.setBackgroundColor(lineView, lineCell.getLineColor());
        }
        return false;
    }

    public static final class PayLineViewHolderFactory implements ViewHolderFactory {


        @Override
        public View create(Context context, ViewGroup parent) {
            PayLineViewHolder viewHolder = new PayLineViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
