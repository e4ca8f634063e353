/*
 * Empty marker posted on the EventBus after each subcategory toggle.
 */
package com.torvilia.xretail.bargain.pickcate.model;

public final class CateSelectEvent {
}
