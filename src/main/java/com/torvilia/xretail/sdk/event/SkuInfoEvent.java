/*
 * Holds a SKU id, name and code. The constructor leaves count unset, so getCount returns 0 until a
 * caller assigns it.
 */
package com.torvilia.xretail.sdk.event;

public final class SkuInfoEvent {

    public String skuId;
    public String name;
    public String code;
    public int count;
    public SkuInfoEvent(String id, String name, String code) {
        this.skuId = id;
        this.name = name;
        this.code = code;
    }

    public final int getCount() {
        return count;
    }
}
