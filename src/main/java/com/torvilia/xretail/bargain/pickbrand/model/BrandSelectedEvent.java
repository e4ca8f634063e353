/*
 * Marker event with no fields, posted when a brand row's selection changes.
 */
package com.torvilia.xretail.bargain.pickbrand.model;

public final class BrandSelectedEvent {
}
