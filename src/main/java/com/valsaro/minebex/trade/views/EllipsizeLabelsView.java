/*
 * Shortens text to fit the measured width times the maximum line count, ending it with an
 * ellipsis. The view listens to its own layout changes, so each layout feeds the current text back
 * through setText and the shortening is redone with the new width.
 */
package com.valsaro.minebex.trade.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaro.android.labels.LabelsView;

public class EllipsizeLabelsView extends LabelsView implements View.OnLayoutChangeListener {
    public EllipsizeLabelsView(Context context) {
        this(context, null);
    }

    public EllipsizeLabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizeLabelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnLayoutChangeListener(this);
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        int width = getMeasuredWidth();
        // A width of 0 means not yet measured, so the text passes through. Text already ending in
        // "…" also passes through, so relayout does not shorten it twice.
        if (width > 0 && text != null && !text.toString().endsWith("…")) {
            android.text.TextPaint textPaint = getPaint();
            int singleLineHeight = (int) textPaint.getTextSize();
            // E.g. 300 px wide, 2 lines and a 40 px text size give room of 300*2-40 = 560 px.
            text = TextUtils.ellipsize(text, textPaint, (float) width * getMaxLines() - singleLineHeight, TextUtils.TruncateAt.END);
        }
        super.setText(text, type);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Re-apply the ellipsizing with the width known after layout
        setText(getText());
    }
}
