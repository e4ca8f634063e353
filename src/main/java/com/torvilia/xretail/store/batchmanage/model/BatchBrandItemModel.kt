/*
 * Holds a brand-management response: success and message wrap optional page data carrying paging
 * fields, brand rows and brand types; all classes extend MineBexBaseModel.
 */
package com.torvilia.xretail.store.batchmanage.model

import com.minebex.android.hbleaf.model.HBLeafIconModel
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * Desc 品牌管理model
 *
 */
class BatchBrandItemModel(
        var success: Boolean,
        var message: String?,
        var data: PdtBrandManageData?
): MineBexBaseModel() {

    /**
     * Both lists may be null.
     */
    data class PdtBrandManageData(
            var hasMore: Boolean,
            var page: Int,
            var pageSize: Int,
            var brandList: MutableList<PdtBrandModel>?,
            var brandType: MutableList<BrandType>?): MineBexBaseModel()

    /**
     * Every field but selected is nullable; selected has no default, so callers must pass it.
     */
    data class PdtBrandModel(
            var brandLogo: HBLeafIconModel?,
            var eventId: String?,
            var brandName: HBLeafTextModel?,
            var itemsDesc: String?,
            var settingDesc: HBLeafTextModel?,
            var id: String?,
            /**
             * 前端自定义字段，用于标记item选中或未选中的状态
             */
            var selected: Boolean): MineBexBaseModel()

    /**
     * subType is the value the radio listeners post in count events.
     */
    data class BrandType(
            var checked: Boolean,
            var subType: Int,
            var title: String?,
            var count: Int
    ): MineBexBaseModel()
}
