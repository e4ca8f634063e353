package com.valsaro.minebex.utils;

import android.widget.TextView;

/** Price text of the pay screen; an empty price hides the view. */
public final class TradeTextUtils {

    private TradeTextUtils() {
    }

    public static void setPriceText(TextView textView, String price) {
        ViewUtils.setText(textView, price);
    }
}
