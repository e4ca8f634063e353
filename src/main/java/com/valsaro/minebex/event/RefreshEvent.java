package com.valsaro.minebex.event;

/**
 * Asks the time-limited sale pages to refresh.
 */
public class RefreshEvent {
}
