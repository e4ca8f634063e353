package com.torvilia.xretail.sdk.event;

/**
 * Posted when a weex popup page closed.
 */
public class WeexPopupCloseEvent {
}
