/*
 * Builds a price label from an intro string and a price in hundredths, enlarging only the integer
 * digits that come right after the intro.
 */
package com.valsaro.minebex.trade.navigation;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * Desc: 价格格式化，整数部分使用单独的字号
 */
public final class PriceFormatter {

    public static CharSequence formatPrice(String priceIntro, int price, float mainPriceTextSize) {
        String priceStr = priceIntro + DensityUtils.formatFraction(price, 100);

        // Digit count of the integer part: price 1234 gives 12, so 2. The span assumes
        // formatFraction's text starts with exactly these digits.
        int dotNum = String.valueOf(price / 100).length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceStr);
        // A size of zero or less falls back to 30. The size is converted from dp to pixels and
        // applied as an absolute pixel size.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(AppContext.getApplication(), mainPriceTextSize <= 0 ? 30 : mainPriceTextSize)),
                priceIntro.length(),
                priceIntro.length() + dotNum,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
