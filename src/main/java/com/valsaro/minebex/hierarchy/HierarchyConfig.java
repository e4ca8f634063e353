package com.valsaro.minebex.hierarchy;

import android.app.Activity;

/**
 * Limits of the page stack kept by {@link com.valsaro.minebex.activitycache.ActivityCache}.
 */
public abstract class HierarchyConfig {

    /** Whether old pages are closed at all. */
    public abstract boolean isEnabled();

    /** How many pages of this page's class may stay open. */
    public abstract int getCacheLimit(Activity activity);

    /** How many pages may stay open in all. */
    public abstract int getTrimLimit();

    /** Whether the page may be closed to keep within the limits (not while it is finishing). */
    public boolean isCacheable(Activity activity) {
        return !activity.isFinishing();
    }
}
