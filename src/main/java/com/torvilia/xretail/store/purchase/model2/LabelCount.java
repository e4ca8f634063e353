/*
 * Mutable holder that pairs a text label with an integer count.
 */
package com.torvilia.xretail.store.purchase.model2;

public final class LabelCount {
    public String label;
    public int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
