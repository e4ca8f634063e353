package com.valsaro.minebex.event;

/**
 * Posted when analytics sees the app stop (sys_stop).
 */
public class SysStopEvent {
}
