/*
 * Returns PageTracker's currentPage on each call without keeping state, so it is null until a
 * tracked page starts and after the last one stops.
 */
package com.valsaro.minebex.analyse;

/**
 * Gives the page shown now.
 */
public final class PageInfoHolder {
    private static final PageInfoHolder INSTANCE = new PageInfoHolder();

    public static PageInfoHolder getInstance() {
        return INSTANCE;
    }

    public PageInfo getCurrentPageInfo() {
        return PageTracker.getInstance().currentPage;
    }
}
