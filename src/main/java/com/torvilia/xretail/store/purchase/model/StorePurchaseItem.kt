package com.torvilia.xretail.store.purchase.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StorePurchaseItem(val iid: String, val title: String, val image: String, val price: Int, val earn: Int, val type: Int) : MineBexBaseModel() {
    companion object {
        const val TYPE_CAN_BUY = "canBuy" //可购买
        const val TYPE_ON_SALE = "onSale"
        const val TYPE_SALE_OUT = "saleOut" //售空
        const val TYPE_FORBIDDEN = "forbidden" //禁止
    }

    /**
     * Types 1, 2 and 3 map to named states; any other value, including 0 or negative, falls back
     * to forbidden.
     */
    val typeName: String
        get() = when (type) {
            1 -> TYPE_CAN_BUY
            2 -> TYPE_ON_SALE
            3 -> TYPE_SALE_OUT
            else -> TYPE_FORBIDDEN
        }

    /** The sale status (canBuy, onSale, saleOut, forbidden), as the list and the adapter read it. */
    val saleStatus: String
        get() = typeName
    val itemType: String
        get() = typeName

    var selected = false

    fun revertSelected() {
        selected = !selected
    }
}
