/*
 * Lays children out in a single row and sets to GONE the first visible child that would overflow
 * the available width, along with every visible child after it. The measured width is the sum of
 * the fitting children and their margins plus padding, and the height is the tallest of them plus
 * padding; an EXACTLY spec in either direction takes the given size instead.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SingleLineLinearLayout extends LinearLayout {

    public SingleLineLinearLayout(Context context) {
        super(context);
    }

    public SingleLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

		/*
         * 记录每一行的宽度和高度
		 */
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        boolean newLine = false;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Children that are already GONE are skipped, including ones hidden by an earlier
            // pass, so they stay hidden on later measures even if more width becomes available.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // After the first overflow, every later visible child is hidden without being
            // measured.
            if (newLine) {
                child.setVisibility(View.GONE);
                continue;
            }

            // 测量每一个child的宽和高
            measureChild(child, MeasureSpec.makeMeasureSpec(
                            widthSize - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin, widthMode),
                    heightMeasureSpec);

            // 当前子空间实际占据的宽度
            int childWidth = 0;
            if (child.getVisibility() != GONE) {
                childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Example: a width of 300 with padding of 10 on each side and children 120, 120 and 70
            // wide gives lineWidth 240 after two children; the third gives 310 + 20 > 300, so it
            // and all the children after it are hidden.
            int newLineWidth = lineWidth + childWidth;
            // 放不下的child及其后面的child都隐藏
            newLine = newLineWidth + getPaddingLeft() + getPaddingRight() > widthSize;
            if (newLine) {
                child.setVisibility(GONE);
                continue;
            }
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            lineWidth = newLineWidth;
        }

        // Only one row is ever kept, so the width is that row's width plus padding.
        width = Math.max(lineWidth, width);
        // 加上最后一行
        width += getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : height);

    }
}
