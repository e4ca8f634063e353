/*
 * Shows a count badge. The constructor fixes the text style and converts the badge sizes from dp
 * to pixels once. setBadge hides the view for counts of 0 or less; otherwise it sizes the pill by
 * digit count and shows the number, capping the text at "99+". Height and background are applied
 * lazily on the first positive count, tracked by styleApplied.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.torvilia.xretail.sdk.R;

/**
 * Desc： 数字角标，数量不大于0时隐藏，超过99显示99+
 */
public class BadgeTextView extends androidx.appcompat.widget.AppCompatTextView {
    private int backgroundResId;
    private int textColor;
    /**
     * Stays 0 until setBadge first shows the badge, then becomes 1, so height and background are
     * not applied again on every update.
     */
    private int styleApplied = 0;
    private int dotSize;
    private int twoDigitWidth;
    private int badgeHeight;
    private int threeDigitWidth;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BadgeTextView);
        backgroundResId = a.getResourceId(R.styleable.BadgeTextView_btv_backgroundResource, R.drawable.xsdk_badge_textview_bg);
        textColor = a.getColor(R.styleable.BadgeTextView_btv_textColor, ContextCompat.getColor(context, R.color.white));
        a.recycle();
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setTextColor(textColor);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setSingleLine();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
        badgeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
        twoDigitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        // Casting truncates: at a density of 1.5, 27 dp is 40.5 and becomes 40 px.
        threeDigitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, metrics);
    }

    public void setBadge(int counts) {
        // Returns before styling, so styleApplied is unchanged and the style is still applied on
        // the next positive count.
        if (counts <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (styleApplied != 1) {
            setHeight(badgeHeight);
            setBackgroundResource(backgroundResId);
            styleApplied = 1;
        }
        // Width follows the digit count: 5 gives a square of badgeHeight (16 dp), 42 gives 20 dp,
        // and 150 gives 27 dp with the text "99+".
        if (counts > 99) {
            setWidth(threeDigitWidth);
            setText("99+");
        } else if (counts > 9) {
            setWidth(twoDigitWidth);
            setText(String.valueOf(counts));
        } else {
            setWidth(badgeHeight);
            setText(String.valueOf(counts));
        }
    }
}
