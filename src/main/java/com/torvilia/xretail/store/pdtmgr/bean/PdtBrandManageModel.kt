/*
 * Models a brand management response: success and message wrap nested data holding counts, paging
 * state and a brand list whose entries carry button configurations.
 */
package com.torvilia.xretail.store.pdtmgr.bean

import com.minebex.android.hbleaf.model.HBLeafIconModel
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 商品品牌管理model
 *
 */
data class PdtBrandManageModel(
    var success: Boolean,
    var message: String?,
    var data: PdtBrandManageData?
) : MineBexBaseModel() {
    /**
     * Counts and paging fields are non-nullable; the menu, brand list and emptyInfo may be null.
     */
    data class PdtBrandManageData(
        var onsaleNum:Int, // 上架宝贝数
        var offsaleNum:Int, // 下架宝贝数
        var hasMore:Boolean,
        var page:Int,
        var pageSize:Int,
        var topRightMenu:TopRightMenu?,
        var brandList: List<PdtBrandModel>?,
        var emptyInfo:EmptyInfo?
    ):MineBexBaseModel()
    /**
     * Buttons are split into mainBtns and moreBtns lists, both nullable.
     */
    data class PdtBrandModel(
        var brandLogo:HBLeafIconModel?, // 品牌logo
        var eventId:String?, // 埋点id
        var brandName:HBLeafTextModel?, // 品牌名称
        var itemsDesc:String?,
        var mainBtns: List<BtnConfig>?, // 主按钮
        var moreBtns: List<BtnConfig>?, // 更多按钮
        var settingDesc:HBLeafTextModel?,
        var id: String?, // 品牌id
        var target: String?
    ):MineBexBaseModel(
    )
    /**
     * Extends HBLeafTextModel with a type that defaults to -1.
     */
    data class BtnConfig(
        var type: Int = -1
    ):HBLeafTextModel()
}
