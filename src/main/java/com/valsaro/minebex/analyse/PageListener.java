package com.valsaro.minebex.analyse;

/**
 * Told when the page it belongs to starts and stops being shown.
 */
public interface PageListener {
    void onPageStart(PageInfo pageInfo);

    void onPageStop(PageInfo pageInfo);
}
