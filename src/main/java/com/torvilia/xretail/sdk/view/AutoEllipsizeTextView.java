package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Desc：能自适应宽度的TextView
 */
public class AutoEllipsizeTextView extends AppCompatTextView {
    public AutoEllipsizeTextView(Context context) {
        this(context, null);
    }

    public AutoEllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        if (width > 0) {
            // After the normal measure, cut the text to the measured width less horizontal padding
            // with a trailing ellipsis, then shrink the width to that cut text's pixel width plus
            // padding; a measured width of 0 keeps the normal result.
            final int horizontalPadding = getCompoundPaddingLeft() + getCompoundPaddingRight();
            CharSequence ellipsisText = TextUtils.ellipsize(getText(), getPaint(), width - horizontalPadding, TextUtils.TruncateAt.END);
            int textWidth = (int) Math.ceil(getPaint().measureText(ellipsisText.toString()));
            setMeasuredDimension(textWidth + horizontalPadding, getMeasuredHeight());
        }
    }
}
