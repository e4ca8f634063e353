package com.valsaro.minebex.event;

/**
 * Posted by the home screen when it is shown again; open pages refresh their state.
 */
public class BusEvent {
}
