/*
 * Declares no members, so it holds no constants and no behavior.
 */
package com.torvilia.xretail.store.purchase.model2;

public final class PurchaseConstants {
}
