package com.torvilia.xretail.sdk.event;

/**
 * Posted after a new home style was fetched from the server.
 */
public class HomeStyleRefreshEvent {
}
