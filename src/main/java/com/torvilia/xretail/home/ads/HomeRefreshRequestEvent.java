package com.torvilia.xretail.home.ads;

/**
 * Asks the home tab to load its first page again.
 */
public class HomeRefreshRequestEvent {
}
