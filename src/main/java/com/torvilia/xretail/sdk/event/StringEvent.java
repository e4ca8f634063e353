/*
 * Wraps one text string, set at construction in a public field.
 */
package com.torvilia.xretail.sdk.event;

public final class StringEvent {
    public String text;

    public StringEvent(String text) {
        this.text = text;
    }
}
