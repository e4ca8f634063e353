/*
 * Wrapping layout for SKU option buttons that can limit how many rows count toward its height.
 * onMeasure flows children left to right and starts a new row when the next child would pass the
 * available width. A row's height is added only while its row number stays within maxLineCount.
 * onLayout places all children with the same wrap rule, so rows past the limit lie below the
 * measured height. setMaxLineCount triggers a new measure.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选择规格布局，可限制显示的最大行数
 */
public class SKUChangeLineRadioGroup extends ChangeLineRadioGroup {

    /**
     * Rows beyond this count add no height. With the default of 0, every row is over the limit, so
     * the content height is 0 until setMaxLineCount is called.
     */
    private int maxLineCount;
    /**
     * Holds the number of rows counted during the last onMeasure; it is reset at the start of each
     * pass.
     */
    private int lineCount;

    public SKUChangeLineRadioGroup(Context context) {
        super(context);
    }

    public SKUChangeLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLineCount(int maxLineCount) {
        this.maxLineCount = maxLineCount;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        lineCount = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = 0;
            // Each child is measured against the inner width minus its own margins, and the
            // parent's width mode is kept.
            measureChild(child, MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin, widthMode),
                    heightMeasureSpec);
            childWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // On a wrap, lineCount counts the row just finished, and that row's height is added
            // only if the row is within the limit.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                maxWidth = Math.max(lineWidth, maxWidth);
                lineWidth = childWidth;
                lineCount++;
                // For example, maxLineCount 2 with three rows each 40 px high: the first two wraps
                // add 40 each, the final row is counted at the last child as row 3 and adds 0, so
                // the height is 80.
                if( lineCount > maxLineCount){
                    lineHeight = 0;
                }
                height += lineHeight;
                lineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // The last row is never ended by a wrap, so it is counted and added here. With no
            // children the loop does not run, and the height stays at the padding alone.
            if (i == cCount - 1) {
                lineCount++;
                height += lineCount > maxLineCount ? 0 : lineHeight;
                maxWidth = Math.max(lineWidth, maxWidth);
            }
        }

        int measuredWidth = getPaddingLeft() + getPaddingRight() + maxWidth;
        int measuredHeight = getPaddingTop() + getPaddingBottom() + height;
        // An EXACTLY spec wins over the computed size, so a fixed height ignores the row limit.
        measuredWidth = (widthMode == MeasureSpec.EXACTLY) ? widthSize : measuredWidth;
        measuredHeight = (heightMode == MeasureSpec.EXACTLY) ? heightSize : measuredHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // This uses the same wrap test as onMeasure but against the actual width r - l, so
            // rows match the measured ones when the two widths agree.
            if (lp.leftMargin + left + width + lp.rightMargin + getPaddingRight() > r - l) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + width, ct + height);
            // The next child starts after this child's right margin.
            left += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }
    }
}
