/*
 * A ClickableSpan holding one phone number: a click forwards the number to the listener, and
 * drawing keeps the link paint with underline on.
 */
package com.valsaro.minebex.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** An underlined phone number in text; a tap passes the number to the listener. */
public final class PhoneLinkSpan extends ClickableSpan {

    private final String phone;
    private final PhoneLinkUtils.OnPhoneClickListener listener;

    public PhoneLinkSpan(String phone, PhoneLinkUtils.OnPhoneClickListener listener) {
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span still draws as a link, but a tap does nothing.
        if (listener != null) {
            listener.onPhoneClick(phone);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent applies the paint's link color before the underline is set.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
