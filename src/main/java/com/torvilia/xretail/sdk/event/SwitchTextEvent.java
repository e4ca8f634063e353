/*
 * Mutable holder for a text and an enabled flag, with no constructor of its own.
 */
package com.torvilia.xretail.sdk.event;

public final class SwitchTextEvent {
    public String text;
    public boolean enabled;
}
