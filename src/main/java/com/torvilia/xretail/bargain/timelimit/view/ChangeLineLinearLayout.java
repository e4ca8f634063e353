/*
 * Picks its orientation on every measure pass. It measures each child against the available width,
 * sums the children's measured widths plus horizontal margins, and switches to vertical when that
 * sum exceeds the width spec's size. The normal LinearLayout measurement then runs with the chosen
 * orientation.
 */
package com.torvilia.xretail.bargain.timelimit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 子View总宽度超出可用宽度时改为竖直排列的线性布局
 */
public class ChangeLineLinearLayout extends LinearLayout {
    public ChangeLineLinearLayout(Context context) {
        this(context, null);
    }

    public ChangeLineLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeLineLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measureMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int childCount = getChildCount();
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // LinearLayout's own layout params extend MarginLayoutParams, so children given this
            // layout's params pass the cast.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child
                    .getLayoutParams();
            // Each child may use the parent width minus padding and its own margins, in the
            // parent's mode. Example: width 300, padding 10 and 10, margins 5 and 5 leave 270.
            int childMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth
                            - getPaddingLeft() - getPaddingRight()
                            - lp.leftMargin - lp.rightMargin,
                    measureMode); // 测量View
            measureChild(child, childMeasureSpec, heightMeasureSpec);
            // Padding is not added to the total. Example: two 140-wide children with 5 and 5
            // margins sum to 300, which does not exceed 300, so the layout stays horizontal.
            totalWidth = totalWidth + child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
        }
        if (totalWidth > measuredWidth) {
            setOrientation(VERTICAL);
        } else {
            setOrientation(HORIZONTAL);

        }
        // Runs after setOrientation so the final measurement, which measures the children again,
        // uses the new orientation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
