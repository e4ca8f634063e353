package com.torvilia.xretail.home.event;

/**
 * Posted when a home tab refreshed its content.
 */
public class HomeRefreshEvent {
}
