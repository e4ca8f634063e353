/*
 * Drops any typed text once the field already ends with a decimal point followed by two digits and
 * the edit is after that point.
 */
package com.torvilia.xretail.sdk.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 小数点后限制两位
 */
public final class DecimalPlacesInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            //小数点后已有两位时不允许继续输入
            if (dest.length() >= 3 && dest.charAt(dest.length() - 3) == '.' && dstart > dest.length() - 3) {
                // Example: dest "3.14" has '.' at index 1 and dstart 4 > 1, so "" discards the
                // input; null keeps it as typed.
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
