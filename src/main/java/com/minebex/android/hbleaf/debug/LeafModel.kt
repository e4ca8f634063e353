/*
 * Response shape for the leaf debug request: success flag, message and data.
 */
package com.minebex.android.hbleaf.debug

import com.minebex.android.hbleaf.model.HBLeafIconModel
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.valsaro.minebex.model.MineBexBaseModel

data class LeafModel(var success: Boolean?, var message: String?, var data: Data?) : MineBexBaseModel() {
    /**
     * Icons and labels arrive as separate nullable lists.
     */
    data class Data(var icons: List<HBLeafIconModel>?, var labels: List<HBLeafTextModel>?) : MineBexBaseModel()
}
