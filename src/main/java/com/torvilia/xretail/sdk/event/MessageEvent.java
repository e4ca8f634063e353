/*
 * Wraps one message string, stored in a public field exactly as given.
 */
package com.torvilia.xretail.sdk.event;

public final class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
