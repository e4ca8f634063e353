package com.valsaro.android.hbhybrid;

/**
 * How a HybridAction answers the page: error null on success, with ret as the result (a String, a JSONObject or
 * JSONArray, or null).
 */
public interface HybridCallback {
    void actionDidFinish(HybridActionError error, Object ret);
}
