package com.torvilia.xretail.home.event;

/**
 * Asks the home tabs to load their content again.
 */
public class HomeReloadEvent {
}
