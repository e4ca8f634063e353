package com.minebex.app.bbdevsdk.config;

/**
 * Which developer tools are on in this run.
 */
public final class DevFlags {
    /** The layout level page is shown. */
    public static volatile boolean layoutLevelOpen;

    private DevFlags() {
    }
}
