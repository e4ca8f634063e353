package com.valsaro.minebex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** A price in hundredths as text: deRound(1250, 100) is "12.5". */
    public static String deRound(int value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    /** Formats a time in milliseconds with pattern. */
    public static String dateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
