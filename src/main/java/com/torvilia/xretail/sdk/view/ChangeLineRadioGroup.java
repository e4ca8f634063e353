/*
 * RadioGroup that flows its children into wrapping rows instead of a single line. onMeasure breaks
 * rows by adding margin-inclusive child widths against the width less padding, and stacks the
 * tallest child of each row. onLayout repeats the same break rule to place the children, so both
 * methods must change together. No spacing is added beyond margins, and GONE children are skipped.
 * The MarginLayoutParams casts rely on RadioGroup's layout params extending that class.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class ChangeLineRadioGroup extends RadioGroup {


    public ChangeLineRadioGroup(Context context) {
        super(context);
    }

    public ChangeLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int cCount = getChildCount();
        int tempHeightMax = 0;
        int tempHeightTotal = 0;
        int tempWidthTotal = 0;
        int tempWidthMax = 0;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                // A trailing GONE child closes the last row, the same way the visible branch below
                // does.
                if (i == cCount - 1) {
                    tempHeightTotal += tempHeightMax;
                    tempWidthMax = Math.max(tempWidthTotal, tempWidthMax);
                }
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            // Only the margins are taken off the available width; the parent's mode is kept, and
            // the height spec is passed through unchanged.
            int widthSpec = MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, widthMode);
            measureChild(childView, widthSpec, heightMeasureSpec);
            int cWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            // There is no first-in-row check, so a child wider than the space starts a new row
            // even at the start of one, and the empty row adds 0 height. Example with 200 px, no
            // padding and three 80x40 children: the totals are 80 and 160, the third makes 240 and
            // wraps, and the group ends up 160 wide and 80 tall.
            if (tempWidthTotal + cWidth + getPaddingLeft() + getPaddingRight() > width) {
                tempWidthMax = Math.max(tempWidthTotal, tempWidthMax);
                tempHeightTotal += tempHeightMax;
                tempHeightMax = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                tempWidthTotal = cWidth;
            } else {
                tempHeightMax = Math.max(tempHeightMax, childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                tempWidthTotal += cWidth;
            }
            if (i == cCount - 1) {
                tempHeightTotal += tempHeightMax;
                tempWidthMax = Math.max(tempWidthTotal, tempWidthMax);
            }
        }
        tempWidthMax += getPaddingLeft() + getPaddingRight();
        tempHeightTotal += getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the spec size; otherwise the computed totals plus padding are used.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : tempWidthMax, heightMode == MeasureSpec.EXACTLY ? height : tempHeightTotal);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int outWidth = getPaddingLeft();
        int outHeight = getPaddingTop();
        int outHeightMax = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            if (lp.leftMargin + outWidth + view.getMeasuredWidth() + lp.rightMargin + getPaddingRight() > r - l) {
                outWidth = getPaddingLeft();
                // Moves down by the tallest height of the row just finished, and the new child's
                // height starts the next row's maximum.
                outHeight += outHeightMax;
                outHeightMax = getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                outHeightMax = Math.max(outHeightMax, view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            int childLeft = lp.leftMargin + outWidth;
            int childTop = lp.topMargin + outHeight;
            view.layout(childLeft, childTop, view.getMeasuredWidth() + childLeft, view.getMeasuredHeight() + childTop);
            outWidth += lp.leftMargin + view.getMeasuredWidth() + lp.rightMargin;
        }
    }
}
