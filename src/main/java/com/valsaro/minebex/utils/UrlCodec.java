/*
 * Static wrapper for URLDecoder.decode; an unknown charset name throws
 * UnsupportedEncodingException back to the caller.
 */
package com.valsaro.minebex.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UrlCodec {

    private UrlCodec() {
    }

    public static String decode(String text, String charset) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, charset);
    }
}
