/*
 * A final class with no fields or methods, so its instances carry no data beyond their type.
 */
package com.torvilia.xretail.brand.event;

public final class EmptyEvent {
}
