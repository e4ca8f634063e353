/*
 * Models the delivery-detail reply as one nullable section for each part of the page, plus the
 * shipping companies the user can pick from. DeliverGoodsView hands each section to its matching
 * setter, and the chosen Company's code becomes the company_code of the ship request. Every field
 * is nullable, so any code that reads these models must handle null at each level, nested lists
 * included.
 */
package com.valsaro.minebex.delivergoods.models

import com.valsaro.minebex.model.MineBexBaseModel

data class DeliverGoodsData(
        val addressCell: AddressCell?,
        val shipmentCell: ShipmentCell?,
        val productCell: ProductCell?,
        val orderInfoCell: OrderInfoCell?,
        val buttonCell: ButtonCell?,
        val shipmentCompany: List<Company>?
) : MineBexBaseModel() {

    // 地址信息cell
    data class AddressCell(
            val icon: String?,
            val name: String?,
            val phone: String?,
            val address: String?
    ) : MineBexBaseModel()

    // 发货信息cell
    data class ShipmentCell(
        val title: String?,
        val editHint: String?,
        val chooseTip: String?
    ) : MineBexBaseModel()

    // 商品列表cell
    data class ProductCell(
            val productList: List<Product>?,
            val msgPrefix: String?,
            val msgContent: String?
    ) : MineBexBaseModel()

    // 订单信息cell
    data class OrderInfoCell(
            val row1: String?,
            val row2: String?,
            val copy: Copy?
    ) : MineBexBaseModel() {

        data class Copy(
                val btn: String?,
                val content: String?
        ) : MineBexBaseModel()
    }

    // 按钮cell
    data class ButtonCell(
            val text: String?
    ) : MineBexBaseModel()

    data class Product(
            val img: String?,
            val title: String?,
            val price: Int?,
            val num: Int?
    ) : MineBexBaseModel()

    /**
     * Only code is sent by the ship request; name is not read by any of the requests here.
     */
    data class Company(
            val name: String?,
            val code: String?
    ) : MineBexBaseModel()
}
