/*
 * Wraps one title string, set at construction in a public field.
 */
package com.torvilia.xretail.sdk.event;

public final class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
