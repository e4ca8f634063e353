package com.torvilia.xretail.sdk.event;

/**
 * Posted when the home screen stops; its presenters stop their work.
 */
public class HomeStopEvent {
}
