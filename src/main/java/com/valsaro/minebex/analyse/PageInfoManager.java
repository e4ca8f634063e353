package com.valsaro.minebex.analyse;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The PageInfo of each tracked page object (activity or fragment), kept while the object lives.
 */
public final class PageInfoManager {
    private static PageInfoManager instance;
    private final Map<Object, PageInfo> pages = new WeakHashMap<>();

    public static synchronized PageInfoManager getInstance() {
        if (instance == null) {
            instance = new PageInfoManager();
        }
        return instance;
    }

    public synchronized PageInfo getPageInfo(Object page) {
        return page == null ? null : pages.get(page);
    }

    synchronized void putPageInfo(Object page, PageInfo info) {
        pages.put(page, info);
    }
}
