package com.valsaro.minebex.event;

/**
 * Posted when the app went to the background (no activity resumed for a second).
 */
public class AppBackgroundEvent {
}
