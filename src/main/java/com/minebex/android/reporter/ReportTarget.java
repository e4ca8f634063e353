package com.minebex.android.reporter;

/**
 * A named target of the {@link Reporter}; flush sends what it holds.
 */
public abstract class ReportTarget {
    public abstract void flush();
}
