package com.torvilia.xretail.sdk.event;

/**
 * Posted when the home style changed; pages that follow it restyle.
 */
public class HomeStyleChangeEvent {
}
