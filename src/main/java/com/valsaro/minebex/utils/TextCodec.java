package com.valsaro.minebex.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 text of the message channel. */
public final class TextCodec {

    private TextCodec() {
    }

    /** The UTF-8 text whose Base64 form is text. */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
