/*
 * Wraps a single nullable target string as a MineBexBaseModel.
 */
package com.torvilia.xretail.store.selfproductguide.model

import com.valsaro.minebex.model.MineBexBaseModel

data class Redirect(
    var target:String?,
) : MineBexBaseModel()
