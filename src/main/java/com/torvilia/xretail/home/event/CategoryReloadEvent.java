package com.torvilia.xretail.home.event;

/**
 * Asks the home screen to load its categories again.
 */
public class CategoryReloadEvent {
}
