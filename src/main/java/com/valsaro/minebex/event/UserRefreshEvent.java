package com.valsaro.minebex.event;

/**
 * Asks the user pages to load the user again.
 */
public class UserRefreshEvent {
}
