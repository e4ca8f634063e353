/*
 * Flow layout that places visible children left to right and starts a new row when the next child
 * would pass the width inside the padding. onMeasure and onLayout each run the same row-breaking
 * walk, so the two must be kept in step. Both put horizontalSpace between children in a row and
 * verticalSpace between rows, and GONE children take no space. Child margins are read from
 * MarginLayoutParams, which the three generateLayoutParams overrides provide.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torvilia.xretail.sdk.R;

/**
 * Desc：<p>会自动换行的布局</p>
 */

public class ChangeLineLayout extends ViewGroup {
    private float horizontalSpace = 0;   // 水平间隔
    private float verticalSpace = 0;  // 垂直间隔

    public ChangeLineLayout(Context context) {
        this(context, null);
    }

    public ChangeLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeLineLayout);
        // These are raw pixel values from the XML attributes; both default to 0, so by default
        // children touch.
        horizontalSpace = a.getDimension(R.styleable.ChangeLineLayout_horizontalSpace, 0);
        verticalSpace = a.getDimension(R.styleable.ChangeLineLayout_vertivalSpace, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size measured here is only provisional; setMeasuredDimension at the end overwrites
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取用户设置的WARP_CONTENT时的高度和宽度
        int resultWidth = 0;
        int resultHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 测量子控件时即子控件的宽和高
        int tempWidth = 0;
        int tempHeight = 0;

        int lineWidth = 0;      // 每一行占总的宽度
        int lineHeight = 0;     // 每一行占总的高度
        // Counts children in the current row; used to leave out the gap before a row's first
        // child and to keep that child from wrapping.
        int viewIndex = 0;

        int totalChildViewCount = getChildCount();

        // 遍历每一个孩子
        for (int i = 0; i < totalChildViewCount; i++) {
            View child = getChildAt(i);
            // A GONE child at the end of the list still has to close the open row, or the last
            // row's height would be lost.
            if (child.getVisibility() == View.GONE) {
                // 如果当前控件是最后一个，换行
                if (i == totalChildViewCount - 1) {
                    resultHeight += lineHeight;
                    // 由于是最后一个控件，直接取最大的宽度，不用加左右间隔
                    resultWidth = Math.max(resultWidth, lineWidth);
                }
                continue;
            }

            // Each child is measured against the parent's full specs with no used space, so a
            // child's size does not depend on the row it lands in.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 得到child的真实宽度和高度
            tempWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            tempHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 计算加上这个View之后的宽度，这个horizontalSpace是要加上的间隔
            float tempLineWidth = lineWidth + tempWidth + (viewIndex > 0 ? horizontalSpace : 0);

            // 如果下一个控件将会溢出，则换行
            if (viewIndex > 0 && tempLineWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // 控件超过最大宽度进行换行
                // 对比当前行宽和最大宽度
                resultWidth = Math.max(resultWidth, lineWidth);
                // 累加上一行
                resultHeight += (lineHeight + verticalSpace);

                // 进行下一行的更新
                viewIndex = 0;
                lineWidth = tempWidth;
                lineHeight = tempHeight;
            } else {
                // 不超过则进行当前行的更新
                lineWidth = (int) (lineWidth + tempWidth + (viewIndex > 0 ? horizontalSpace : 0));
                // 最大高度
                lineHeight = Math.max(lineHeight, tempHeight);
            }

            // 最后一个控件
            if (i == totalChildViewCount - 1) {
                // With no children, or only GONE ones, the totals stay 0 and only the padding is
                // reported.
                resultHeight += lineHeight;
                // 因为是最后一个控件，不需要考虑间隔
                resultWidth = Math.max(lineWidth, resultWidth);
            }
            viewIndex++;
        }

        // 考虑padding
        resultWidth += getPaddingLeft() + getPaddingRight();
        resultHeight += getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the spec size; any other mode reports the row totals plus padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resultWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        int lineHeight = 0;

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int childCount = getChildCount();
        int viewIndex = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;

            // 需要换行
            if (viewIndex > 0 && left + childWidth + getPaddingRight() > width) {
                left = getPaddingLeft();
                // The next row starts below the tallest child of the finished row plus the
                // vertical gap, truncated to whole pixels.
                top = (int) (top + (lineHeight + verticalSpace));
                lineHeight = 0;
                viewIndex = 0;
            }
            // 布局控件
            child.layout(left + lp.leftMargin, top + lp.topMargin, left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());

            left += childWidth;
            int childHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            left += (viewIndex == childCount - 1 ? 0 : horizontalSpace);
            lineHeight = Math.max(lineHeight, childHeight);

            viewIndex += 1;
        }
    }

    // 以下三个方法生成MarginLayoutParams，测量子控件时需要margin属性
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies only width and height from p; margins start at 0.
        return new MarginLayoutParams(p);
    }
}
