package com.torvilia.xretail.store.distribution.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DistModel(
        var selectStatus: Int = 0, // 0不选中 1选中 外部标志位
        var title: String?, // 每档梯度名称
        var value: Int = 0, // 每档梯度的参考值
        var type: String?, // 奖励方案代码 M10=10 （每卖出一单，给分销员成交金额的10%作为奖励） Y1000=1000 （每卖出一单，给分销员1000元作为奖励）
        var example: DistSettingItemModel? // 举例数据
) : MineBexBaseModel(){
    companion object{
        /**
         * Exposed to Java as a static field. It is one shared instance with var fields, so
         * changing it changes every holder.
         */
        @JvmField
        val EMPTY_INSTANCE = DistModel(title = "", type = null, example = null)
    }
}
