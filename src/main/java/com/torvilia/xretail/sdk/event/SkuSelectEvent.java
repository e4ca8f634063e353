/*
 * Pairs one SKUInfo.Value with a selected flag, both set at construction in public fields.
 */
package com.torvilia.xretail.sdk.event;

import com.torvilia.xretail.sdk.model.SKUInfo;

public final class SkuSelectEvent {
    public SKUInfo.Value sku;
    public boolean selected;

    public SkuSelectEvent(SKUInfo.Value sku, boolean selected) {
        this.sku = sku;
        this.selected = selected;
    }
}
