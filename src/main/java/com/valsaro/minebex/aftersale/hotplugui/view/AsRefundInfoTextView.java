/*
 * Shows a single block of refund information text in colors supplied by the cell. The constructor
 * inflates the layout and finds the background container and the text view. setItemCell parses the
 * cell's background and text color strings, applies them and sets the text. Other cell types are
 * ignored and leave the view as it was. A nested factory builds the view and tags it with itself,
 * so the holder can be read back from the view.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.aftersale.hotplugui.cell.AsRefundInfoTextCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.ClipboardUtils;

public final class AsRefundInfoTextView extends LinearLayout implements ItemViewHolder {

    private View backgroundView;
    private TextView textView;

    private AsRefundInfoTextCell cell;

    public AsRefundInfoTextView(Context context) {
        this(context, null);
    }

    private AsRefundInfoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AsRefundInfoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.as_refund_info_text_view, this);

        backgroundView = findViewById(R.id.rl_refund_info_text);
        textView = (TextView) findViewById(R.id.tv_refund_info_text);
    }

    @Override
    public final void setItemCell(ItemCell itemCell) {
        if (itemCell instanceof AsRefundInfoTextCell) {
            cell = (AsRefundInfoTextCell) itemCell;
            // The color goes on the inner container found by id, not on this view, so any part of
            // the layout outside that container keeps its own background.
            backgroundView.setBackgroundColor(ClipboardUtils.parseColor(cell.getBackColor()));
            textView.setTextColor(ClipboardUtils.parseColor(cell.getTextColor()));
            textView.setText(cell.getText());
        }
    }

    @Override
    public final View getView() {
        return this;
    }

    /**
     * createView does not use viewGroup; the new view is not attached to any parent here.
     */
    public final static class AsRefundInfoTextViewFactory implements ViewHolderFactory {
        @Override
        public final View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder blankView = new AsRefundInfoTextView(context);
            View childrenView = blankView.getView();
            childrenView.setTag(R.id.tag_refund_view, blankView);
            return childrenView;
        }
    }

}
