package com.minebex.android.hbautumn.debug;

/**
 * Debug flags of the template engine: templateUpdated is set when a template was replaced from
 * the debug scanner, so screens know to render again.
 */
public final class AutumnDebugState {
    public static volatile boolean templateUpdated;

    private AutumnDebugState() {
    }
}
