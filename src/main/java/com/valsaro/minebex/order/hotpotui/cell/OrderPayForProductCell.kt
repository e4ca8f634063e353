/*
 * Reads a background color and an "items" JSON array from the cell's fields. getItems streams the
 * array through an RxJava Flowable into a collector that builds one TradePayForItem per element,
 * in array order, into a new list.
 */
package com.valsaro.minebex.order.hotpotui.cell

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsaro.minebex.hbhotplugui.cell.ItemCell
import com.valsaro.minebex.model.TradePayForItem
import io.reactivex.functions.Consumer
import io.reactivex.Flowable

class OrderPayForProductCell(jsonObject: JsonObject) : ItemCell<Any>(jsonObject) {

    /**
     * Read once when the cell is built. OrderPayForProductViewHolder treats a negative value as a
     * request to keep the layout's own background.
     */
    val backgroundColor = getIntValueFromFields("background_color")

    fun getItems(): List<TradePayForItem> {
        val items = ArrayList<TradePayForItem>()
        // A missing "items" field streams an empty list, so an empty result comes back.
        Flowable.fromIterable(getFieldElement("items")?.asJsonArray ?: emptyList<JsonElement>())
            .subscribe(ItemCollector(items))
        return items
    }

    private class ItemCollector(private val items: ArrayList<TradePayForItem>) : Consumer<Any> {
        override fun accept(jsonItem: Any) {
            val item = TradePayForItem((jsonItem as JsonElement).asJsonObject)
            items.add(item)
        }
    }
}
