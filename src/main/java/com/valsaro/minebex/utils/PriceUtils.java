package com.valsaro.minebex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices kept in hundredths (cents): formatPrice(1250, 100) is "12.5", (1200, 100) is "12",
 * (1205, 100) is "12.05". At most two decimals, trailing zeros dropped.
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    private static String format(BigDecimal value, int divisor) {
        BigDecimal result = value.divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (result.signum() == 0) {
            return "0";
        }
        return result.toPlainString();
    }

    public static String formatPrice(int value, int divisor) {
        return format(BigDecimal.valueOf(value), divisor);
    }

    public static String formatPrice(long value, int divisor) {
        return format(BigDecimal.valueOf(value), divisor);
    }

    public static String formatPrice(float value, int divisor) {
        return format(new BigDecimal(Float.toString(value)), divisor);
    }

    public static String formatPrice(double value, int divisor) {
        return format(BigDecimal.valueOf(value), divisor);
    }

    /** Throws NumberFormatException when value is not a number. */
    public static String formatPrice(String value, int divisor) {
        return format(new BigDecimal(value.trim()), divisor);
    }

    /** The number in text, or 0 when it is empty or not a number. */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /** Price text in whole units ("12.5") to hundredths (1250); 0 when it is not a number. */
    public static int parsePrice(String text) {
        try {
            return new BigDecimal(text.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
