/*
 * Turns the cell's "items" JSON array into TradePayForItem objects, one per element in array
 * order, by streaming the array through an RxJava Flowable into a collector that fills a new list
 * on each call.
 */
package com.valsaro.minebex.order.hotpotui.cell

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsaro.minebex.hbhotplugui.cell.ItemCell
import com.valsaro.minebex.model.TradePayForItem
import io.reactivex.functions.Consumer
import io.reactivex.Flowable

class OrderPayForOrderCell(jsonObject: JsonObject) : ItemCell<Any>(jsonObject) {
    fun getItems(): List<TradePayForItem> {
        val items = ArrayList<TradePayForItem>()
        // A missing "items" field returns the empty list at once. Otherwise subscribe with no
        // scheduler emits synchronously, so the list is complete when it is returned.
        Flowable.fromIterable(getFieldElement("items")?.asJsonArray ?: return items)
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
