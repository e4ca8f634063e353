package com.torvilia.xretail.brand.home.request.model

import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * @property type String?
 * @property target String?
 * @property title String?
 * @property titleLeaf HBLeafTextModel?
 * @property floatLayer NavigationFloatLayer?
 * @property downDialog NavigationDownDialog?
 * @constructor
 */
data class NavigationModel(
    var type: String?,
    var target: String?,
    var title: String?,
    var titleLeaf: HBLeafTextModel?,
    var floatLayer: NavigationFloatLayer?,
    var downDialog: NavigationDownDialog?
) : MineBexBaseModel() {
    /**
     * The type picks which field is the action. A null or unknown type returns null even when
     * other fields are set. Callers must check the runtime type.
     */
    fun getAction(): Any? {
        return when (type) {
            "target" -> target
            "floatLayer" -> floatLayer
            "downDialog" -> downDialog
            else -> null
        }
    }
}
