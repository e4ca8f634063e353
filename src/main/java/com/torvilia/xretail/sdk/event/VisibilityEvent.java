/*
 * Holds one boolean visibility flag, set at construction in a private field.
 */
package com.torvilia.xretail.sdk.event;

public final class VisibilityEvent {
    private boolean visible;

    public VisibilityEvent(boolean b) {
        this.visible = b;
    }
}
