/*
 * Draws a blank strip with rounded bottom corners, in a color taken from the cell. The constructor
 * inflates the layout and finds its single ImageView. setItemCell builds a new GradientDrawable on
 * every bind with the parsed color and the corner radii, and sets it as that image's background.
 * Other cell types leave the view unchanged. A nested factory builds the view and tags it with
 * itself.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagBottomBlankCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.ClipboardUtils;
import com.valsaro.minebex.utils.DensityUtils;

public final class AsTagBottomBlankView extends LinearLayout implements ItemViewHolder {

    private ImageView imageView;
    private AsTagBottomBlankCell cell;

    public AsTagBottomBlankView(Context context) {
        this(context, null);
    }

    private AsTagBottomBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AsTagBottomBlankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.as_tag_bottom_blank, this);
        imageView = (ImageView) findViewById(R.id.iv_tag_bottom_blank);
    }

    @Override
    public final void setItemCell(ItemCell itemCell) {
        if (itemCell instanceof AsTagBottomBlankCell) {
            cell = (AsTagBottomBlankCell) itemCell;
            // A new drawable is made on each bind, so no background state is shared between
            // rebinds or between views.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ClipboardUtils.parseColor(cell.getBackColor()));
            // The radius is converted from 8 dp to pixels; setCornerRadii takes x and y radius
            // pairs in the order top-left, top-right, bottom-right, bottom-left, so the four
            // leading zeros keep the top corners square.
            float radius = DensityUtils.dp2px(8f);
            // round only the bottom corners
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            imageView.setBackgroundDrawable(gradientDrawable);
        }
    }

    @Override
    public final View getView() {
        return this;
    }

    public final static class AsTagBottomBlankViewFactory implements ViewHolderFactory {
        @Override
        public final View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder blankView = new AsTagBottomBlankView(context);
            View childrenView = blankView.getView();
            childrenView.setTag(R.id.tag_refund_view, blankView);
            return childrenView;
        }
    }
}
