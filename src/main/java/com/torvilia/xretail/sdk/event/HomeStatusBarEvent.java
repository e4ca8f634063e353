package com.torvilia.xretail.sdk.event;

/**
 * Asks the home screen to apply its status bar style again.
 */
public class HomeStatusBarEvent {
}
