/*
 * Shows one title line on a white row, with its text color and text background taken from the
 * cell. The constructor inflates the layout and finds the text view. setItemCell sets the title
 * and applies both parsed colors, and leaves the view unchanged for any other cell type. A nested
 * factory builds the view and tags it with itself.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagCommonTextCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.ClipboardUtils;

public final class AsTagCommonTextView extends RelativeLayout implements ItemViewHolder {

    private TextView textView;

    private AsTagCommonTextCell cell;

    public AsTagCommonTextView(Context context) {
        this(context, null);
    }

    private AsTagCommonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AsTagCommonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // White fills the row itself, while the cell's back color set during binding applies only
        // to the text view, so the two can differ around the text.
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.as_tagcommontext_view, this);

        textView = (TextView) findViewById(R.id.tv_as_tagcommontext);
    }

    @Override
    public final void setItemCell(ItemCell itemCell) {
        if (itemCell instanceof AsTagCommonTextCell) {
            cell = (AsTagCommonTextCell) itemCell;

            textView.setText(cell.getTitle());
            textView.setTextColor(ClipboardUtils.parseColor(cell.getTextColor()));
            textView.setBackgroundColor(ClipboardUtils.parseColor(cell.getBackColor()));
        }
    }

    @Override
    public final View getView() {
        return this;
    }

    /**
     * The tag lets code that receives only the created View fetch this holder with
     * getTag(R.id.tag_refund_view).
     */
    public final static class AsTagCommonTextViewFactory implements ViewHolderFactory {
        @Override
        public final View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder commonTextView = new AsTagCommonTextView(context);
            View childrenView = commonTextView.getView();
            childrenView.setTag(R.id.tag_refund_view, commonTextView);
            return childrenView;
        }
    }
}
