/*
 * Holds a button's nullable title and operation type as a MineBexBaseModel.
 */
package com.torvilia.xretail.store.selfproductguide.model

import com.valsaro.minebex.model.MineBexBaseModel

data class ButtonInfoBean(
    var title:String?,
    var operateType:String?,
) : MineBexBaseModel()
