/*
 * Wraps one public, mutable String in a final class, and the constructor stores whatever value it
 * is given.
 */
package com.torvilia.xretail.brand.event;

public final class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
