/*
 * Lays out the group's children left to right and starts a new row whenever the next child, with
 * its horizontal margins and the group's horizontal padding, would pass the available width.
 * onMeasure runs the wrapping pass to add up row heights and find the widest row. onLayout repeats
 * the same wrapping test against the final width and places each child inside its margins. Every
 * child's layout params are cast to MarginLayoutParams, so each child must carry margin-aware
 * params.
 */
package com.torvilia.xretail.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * 自动换行的Radio
 */
public class ChangeLineRadioGroup extends RadioGroup {

    public ChangeLineRadioGroup(Context context) {
        super(context);
    }

    public ChangeLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Children are measured first so that the measured widths and heights read in the loop
        // below are current.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.MarginLayoutParams margin;
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        View child;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            margin = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;

            // Wrap test, for example widthSize 300, padding 10 + 10, lineWidth 200, childWidth 90:
            // 200 + 90 + 20 = 310 > 300, so this child opens a new row. A first child wider than
            // the row also takes this branch, adding the empty row height of 0.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight,
                    child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin);
            }

            // The last row is never closed by a wrap, so its height and width are added here; with
            // no children the loop never runs and only padding remains.
            if (i == count - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // Under EXACTLY the spec size wins; under AT_MOST or UNSPECIFIED the computed content size
        // is reported without being clamped to the spec.
        setMeasuredDimension(
            widthMode == MeasureSpec.EXACTLY ? widthSize : width,
            heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        ViewGroup.MarginLayoutParams lineParam;
        int i = 0;

        while (i < count) {
            View child = getChildAt(i);
            lineParam = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // Same wrap rule as onMeasure, but checked against the laid-out width r - l; left
            // already includes the left padding, so only the right padding is added here.
            if (left
                + lineParam.leftMargin
                + child.getMeasuredWidth()
                + lineParam.rightMargin
                + getPaddingRight() > r - l) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + lineParam.topMargin + lineParam.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight,
                    child.getMeasuredHeight() + lineParam.topMargin + lineParam.bottomMargin);
            }

            int childLeft = left + lineParam.leftMargin;
            int childTop = top + lineParam.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                childTop + child.getMeasuredHeight());

            // Advances past the child's full margin box so the next child starts after this
            // child's right margin.
            left += lineParam.leftMargin + child.getMeasuredWidth() + lineParam.rightMargin;
            i++;
        }
    }
}
