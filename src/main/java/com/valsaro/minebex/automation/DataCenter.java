package com.valsaro.minebex.automation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The automation data kept for each page; a page drops its data when it closes.
 */
public final class DataCenter {

    private static final DataCenter INSTANCE = new DataCenter();

    private final Map<Object, Object> pageData = new WeakHashMap<>();

    private DataCenter() {
    }

    public static DataCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void removeData(Object page) {
        pageData.remove(page);
    }
}
