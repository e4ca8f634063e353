package com.valsaro.minebex.utils;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public final class TextSpanUtils {

    private TextSpanUtils() {
    }

    /**
     * Turns the characters start (inclusive) to end (exclusive) of the view's text into a link
     * that starts intent; the range is cut to the text's length.
     */
    public static void setLinkSpan(final Intent intent, TextView textView, int start, int end) {
        CharSequence text = textView.getText();
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.getContext().startActivity(intent);
            }
        }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
