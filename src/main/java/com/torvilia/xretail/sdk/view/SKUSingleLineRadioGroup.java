/*
 * Single-row layout for SKU option buttons that hides whatever does not fit. onMeasure adds
 * children left to right and sets GONE the first one that would pass the width, along with every
 * child after it. onLayout places the remaining visible children in one row at the top padding and
 * hides any that still overflow the actual width. The measured height is that of the tallest child
 * kept, including its margins.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 选择规格布局，单行显示，放不下的子 view 隐藏
 */

public class SKUSingleLineRadioGroup extends RadioGroup {


    public SKUSingleLineRadioGroup(Context context) {
        super(context);
    }

    public SKUSingleLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps a single row. The first non-GONE child that does not fit, and every non-GONE child after
     * it, are set GONE during measuring. Nothing here makes them visible again, so a later, wider
     * pass does not restore them; the caller must reset visibility.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int width = 0;
        int height = 0;
        int lineHeight = 0;
        boolean isOverWidth = false;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // GONE children take no width here; INVISIBLE ones keep their space.
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = 0;
            // Once one child overflows, every later child is hidden without being measured, even
            // one narrow enough to fit.
            if (isOverWidth) {
                child.setVisibility(GONE);
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin, widthMode),
                        heightMeasureSpec);
                childWidth += (child.getVisibility() == GONE ? 0 : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                // For example, width 300, no padding, and children 120, 120 and 100 wide: the
                // first two fit for 240, the third would reach 340, so it becomes GONE and the
                // content width is 240.
                if (width + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                    isOverWidth = true;
                    child.setVisibility(GONE);
                } else {
                    width += childWidth;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
            }
        }
        width = Math.max(width, maxWidth);
        // There is only one row, so the height is just the tallest kept child plus its margins.
        height += lineHeight;

        int measuredWidth = getPaddingLeft() + getPaddingRight() + width;
        int measuredHeight = getPaddingTop() + getPaddingBottom() + height;
        // An EXACTLY spec overrides the content size whether it is larger or smaller.
        measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : measuredWidth;
        measuredHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : measuredHeight;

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
            // The check runs against the actual width, so it can hide further children when the
            // final width is smaller than the measured one.
            boolean isOverWidth = lp.leftMargin + left + width + lp.rightMargin + getPaddingRight() > r - l;
            if (isOverWidth) {
                child.setVisibility(GONE);
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // GONE children get no position and do not advance left, so visible ones pack
            // together, and every child shares the same top.
            if (child.getVisibility() != GONE) {
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + width, ct + height);
                left += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            }
        }
    }
}
