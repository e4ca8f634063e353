/*
 * Carries nullable title, button, target and content strings for an extra dialog.
 */
package com.torvilia.xretail.store.selfproductguide.model

import com.valsaro.minebex.model.MineBexBaseModel

data class ExtraDialog(
    var title:String?,
    var button:String?,
    var target:String?,
    var content:String?,
) : MineBexBaseModel()
