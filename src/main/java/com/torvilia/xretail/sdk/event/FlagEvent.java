/*
 * Wraps one public boolean, set at construction and free to change.
 */
package com.torvilia.xretail.sdk.event;

public final class FlagEvent {
    public boolean flag;

    public FlagEvent(boolean b) {
        this.flag = b;
    }
}
