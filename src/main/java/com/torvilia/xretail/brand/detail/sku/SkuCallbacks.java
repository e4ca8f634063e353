/*
 * Groups the callback contracts used by the SKU selection code: button actions, dismissing, and a
 * provider of the current stock and chosen SKU values.
 */
package com.torvilia.xretail.brand.detail.sku;

import com.torvilia.xretail.sdk.model.SKUInfo;

import java.util.HashMap;

public interface SkuCallbacks {

    public interface ButtonListener {
        void onAdd();

        void onClear();

        void onDeselect();

        void onRemove();

        void onSelect();
    }

    public interface Dismissible {
        void dismiss();
    }

    /**
     * MainButton reads getStock on each EmptyEvent and falls back to its last bind when this
     * returns null.
     */
    public interface SkuProvider {
        SKUInfo.Stock getStock();

        HashMap<String, SKUInfo.Value> getSkuValues();

        void onRemove();
    }
}
