package com.valsaro.minebex.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters of a URL the app signs itself (login pages, web pages).
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, String value) {
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
        return this;
    }

    public RequestParams add(String key, String value) {
        return put(key, value);
    }

    /**
     * k=v pairs joined with &amp;. forSign: in key order with the values as they are (the text the
     * signature is computed from); otherwise in the order added with URL-encoded values.
     */
    public String toQueryString(boolean forSign) {
        Map<String, String> source = forSign ? new TreeMap<>(params) : params;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(forSign ? entry.getKey() : encode(entry.getKey())).append('=')
                    .append(forSign ? entry.getValue() : encode(entry.getValue()));
        }
        return sb.toString();
    }

    public String build(boolean forSign) {
        return toQueryString(forSign);
    }

    public String buildString(boolean forSign) {
        return toQueryString(forSign);
    }

    public String toSignString(boolean forSign) {
        return toQueryString(forSign);
    }

    public String toParamString(boolean forSign) {
        return toQueryString(forSign);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
