package com.minebex.common.analyse;

/**
 * Switch for automatic page and click tracking.
 */
public final class AutoTracker {
    private volatile boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
