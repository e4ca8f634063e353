/*
 * Lays out text labels left to right and wraps them onto new lines, like a flow layout. setLabels
 * only stores the keywords and the click target; refresh turns them into TextView children.
 * onMeasure and onLayout then walk the children with the same wrapping rule, so the height found
 * while measuring matches where the children are placed.
 */
package com.valsaro.minebex.order.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent search keywords as labels that wrap onto as many lines as they need; a tap on a
 * label reports its keyword. setLabels gives the keywords, refresh shows them.
 */
public class HistoryLabelView extends ViewGroup {

    public interface Alert {
        void onLabelClick(String key);
    }

    private final List<String> labels = new ArrayList<>();
    private Alert alert;

    public HistoryLabelView(Context context) {
        this(context, null);
    }

    public HistoryLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This copies the list and replaces the listener but leaves the children as they are; refresh
     * must be called to show the new labels.
     */
    public void setLabels(List<String> labels, Alert alert) {
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        this.alert = alert;
    }

    /**
     * Every call discards the old children and builds one TextView per stored label in list order.
     * Padding is 8dp on the sides and half that above and below.
     */
    public void refresh() {
        removeAllViews();
        int padding = DensityUtils.dp2px(8);
        for (final String label : labels) {
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setTextSize(13);
            view.setTextColor(0xFF333333);
            view.setBackgroundColor(0xFFF2F2F2);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setSingleLine(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so the listener from the latest setLabels
                    // call gets the tap, and a null listener ignores it.
                    if (alert != null) {
                        alert.onLabelClick(label);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int gap = DensityUtils.dp2px(10);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may use at most the full width of this view, so a very long label is
            // limited to that width instead of widening the view.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // A child wraps only when it would pass the right padding and is not first on its
            // line. Example, no padding, width 300, gap 10: labels 120 and 150 share a line (x
            // 130, 130 + 150 = 280), then x becomes 290 and a 50-wide label wraps.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last line plus that line's tallest child plus the bottom
        // padding, resolved against the parent's height spec.
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same walk as onMeasure, using the laid-out width. Any change to the wrapping rule
        // has to be made in both methods, or children are placed outside the measured height.
        int width = r - l;
        int gap = DensityUtils.dp2px(10);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
