/*
 * Holds an order section: title, label, target and entries.
 */
package com.torvilia.xretail.store.home.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreOrderModel(
        var title: String?,
        var label: String?,
        var target: String?,
        var items: List<Item>
) : MineBexBaseModel() {

    /**
     * Here target is non-null and badge is a plain Int.
     */
    data class Item(
            var name: String?,
            var icon: String?,
            var target: String,
            var badge: Int
    ) : MineBexBaseModel()
}
