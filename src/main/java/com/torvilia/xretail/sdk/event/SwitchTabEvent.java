package com.torvilia.xretail.sdk.event;

/**
 * Asks the home screen to switch to the tab whose category id is the message.
 */
public class SwitchTabEvent {
    public String message;

    public SwitchTabEvent(String message) {
        this.message = message;
    }
}
