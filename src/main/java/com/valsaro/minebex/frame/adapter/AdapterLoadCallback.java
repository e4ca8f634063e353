package com.valsaro.minebex.frame.adapter;

/**
 * Reports a page request's outcome so the adapter can update its footer.
 */
public interface AdapterLoadCallback {
    /**
     * load success
     */
    void onLoadFinished();

    /**
     * load fail
     */
    void onLoadFailed();
}
