package com.valsaro.minebex.utils;

/** Phone numbers made clickable in text (see {@link PhoneLinkSpan}). */
public final class PhoneLinkUtils {

    /** Told which number was tapped. */
    public interface OnPhoneClickListener {
        void onPhoneClick(String phone);
    }

    private PhoneLinkUtils() {
    }
}
