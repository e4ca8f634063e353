/*
 * Builds the shown text from two stored strings and two colours. Every setter stores its value and
 * calls render, which rebuilds the whole spannable from scratch, so the setters may be called in
 * any order. Integer amounts go through PriceUtils.formatPrice before they are stored, and a null
 * string leaves that part out. Text set directly with setText is replaced by the next setter call.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valsaro.minebex.utils.PriceUtils;

/**
 * Shows a price as a small currency tag followed by the amount, e.g. "¥19.9", and optionally the
 * struck-through original price after it. Amounts are in cents (1990 is ¥19.9); a String amount is
 * shown as given.
 */
public class PriceTextView extends AppCompatTextView {
    /**
     * Currency sign put before both the price and the original price.
     */
    private static final String TAG = "¥";

    private String mPrice;
    private String mOriginPrice;
    private int mTagColor;
    private int mPriceColor;

    public PriceTextView(Context context) {
        this(context, null);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both colours start as the text colour from the style and attributes, so without
        // setTagColor or setPriceTextColor the price looks like ordinary text.
        mTagColor = getCurrentTextColor();
        mPriceColor = getCurrentTextColor();
    }

    public void setPrice(int cents) {
        setPrice(PriceUtils.formatPrice(cents, 100));
    }

    public void setPrice(String price) {
        mPrice = price;
        render();
    }

    /** The original price, shown struck through after the price (cents). */
    public void setOrigiPrice(int cents) {
        // An amount of 0 or less clears the original price, so it is not shown.
        mOriginPrice = cents > 0 ? PriceUtils.formatPrice(cents, 100) : null;
        render();
    }

    public void setOrigiPrice(String price) {
        mOriginPrice = price;
        render();
    }

    public void setTagColor(int color) {
        mTagColor = color;
        render();
    }

    public void setPriceTextColor(int color) {
        mPriceColor = color;
        render();
    }

    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (mPrice != null) {
            text.append(TAG);
            text.setSpan(new ForegroundColorSpan(mTagColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The sign is drawn at 70% of the text size, rounded to whole pixels: 20px text gives
            // a 14px sign.
            text.setSpan(new AbsoluteSizeSpan(Math.round(getTextSize() * 0.7f)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = text.length();
            text.append(mPrice);
            text.setSpan(new ForegroundColorSpan(mPriceColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mOriginPrice != null) {
            // The space is added only when a price comes first, so an original price alone has no
            // leading space; price "19.9" and original "29.9" give "¥19.9 ¥29.9".
            if (text.length() > 0) {
                text.append(' ');
            }
            int start = text.length();
            text.append(TAG).append(mOriginPrice);
            // The strike and the small size cover the sign and the amount together; there is no
            // colour span, so this part keeps the view's text colour.
            text.setSpan(new StrikethroughSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(Math.round(getTextSize() * 0.7f)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
