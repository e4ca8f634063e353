package com.torvilia.xretail.share.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Accepts an edit only when the whole text stays a whole number between min and max. */
public class NumberRangeInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public NumberRangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            long value = Long.parseLong(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // not a number: the edit is refused below
        }
        return "";
    }
}
