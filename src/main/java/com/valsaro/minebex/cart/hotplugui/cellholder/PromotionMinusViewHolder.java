/*
 * Shows the amount row of a cart shop block. createView inflates the layout and keeps the prefix,
 * title and right-title text views, and bind fills them from a CartPromotionMinusCell and wires
 * the row tap. The nested factory creates the holder, builds the view and tags it with the holder.
 * bind relies on the views createView stored, so it must follow it.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartPromotionMinusCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;

/**
 * The amount row of a shop block: a prefix, the title (the sum) and the saving on the right.
 */
public final class PromotionMinusViewHolder extends CornerCellHolder {

    private View rootView;
    private TextView titlePrefixView;
    private TextView titleView;
    private TextView rightTitleView;

    /**
     * Read again on each tap, so a tap always dispatches the event of the cell bound last.
     */
    CartPromotionMinusCell cell;

    public PromotionMinusViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_promotion_minus, parent, false);
        titlePrefixView = rootView.findViewById(R.id.tv_title_prefix);
        titleView = rootView.findViewById(R.id.tv_title);
        rightTitleView = rootView.findViewById(R.id.tv_right_title);
        return rootView;
    }

    @Override
    public boolean bind(Object data) {
        // Anything that is not a CartPromotionMinusCell is ignored, leaving the previous content
        // in place, and true is still returned.
        if (data instanceof CartPromotionMinusCell) {
            cell = (CartPromotionMinusCell) data;
            ViewHelper.setHtmlText(titlePrefixView, cell.mTitlePrefix);
            ViewHelper.setHtmlText(titleView, cell.mTitle);
            ViewHelper.setHtmlText(rightTitleView, cell.mRightTitle);
            if (cell.getClickEvent() != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, cell.getClickEvent());
                    }
                });
            } else {
                // Removes a listener from an earlier bind of this holder, so a cell with no event
                // cannot fire the previous cell's event.
                rootView.setOnClickListener(null);
            }
        }
        return true;
    }

    public static final class PromotionMinusViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PromotionMinusViewHolder holder = new PromotionMinusViewHolder(context);
            View view = holder.buildView(parent);
            // The view carries its holder as its tag.
            view.setTag(holder);
            return view;
        }
    }
}
