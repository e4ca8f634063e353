package com.valsaro.android.hbhybrid;

/**
 * A screen hosting a hybrid page: actions that wait for the screen's events register as listeners.
 */
public interface HybridWebCallback {
    void addListener(HybridListener listener);

    void removeListener(HybridListener listener);

    /** Removes every listener of exactly this class. */
    void removeAllSpecifyListener(Class clazz);
}
