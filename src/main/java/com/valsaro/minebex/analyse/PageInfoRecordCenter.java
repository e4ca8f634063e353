/*
 * Hands out PageTracker's currentPage on each call without keeping a copy, so it reflects the
 * newest page started and not yet stopped, or null.
 */
package com.valsaro.minebex.analyse;

/**
 * Gives the page shown now.
 */
public final class PageInfoRecordCenter {
    private static final PageInfoRecordCenter INSTANCE = new PageInfoRecordCenter();

    public static PageInfoRecordCenter getInstance() {
        return INSTANCE;
    }

    public PageInfo getCurrentPageInfo() {
        return PageTracker.getInstance().currentPage;
    }
}
