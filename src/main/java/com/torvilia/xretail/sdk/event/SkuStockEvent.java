/*
 * Pairs a SKU code string with a SKUInfo.Stock, both stored as given in public fields.
 */
package com.torvilia.xretail.sdk.event;

import com.torvilia.xretail.sdk.model.SKUInfo;

public final class SkuStockEvent {
    public String skuCode;
    public SKUInfo.Stock stock;

    public SkuStockEvent(String skuCode, SKUInfo.Stock stock) {
        this.skuCode = skuCode;
        this.stock = stock;
    }
}
