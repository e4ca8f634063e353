package com.valsaro.minebex.event;

/**
 * Posted when the app comes to the foreground.
 */
public class AppForegroundEvent {
}
