package com.torvilia.xretail.sdk.event;

/**
 * Asks the dismissible screen showing a product to close.
 */
public class DismissEvent {
}
