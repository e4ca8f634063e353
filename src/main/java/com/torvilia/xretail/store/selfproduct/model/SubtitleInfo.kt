/*
 * Pairs a subtitle with a target; both are nullable, and neither has a default.
 */
package com.torvilia.xretail.store.selfproduct.model

import com.valsaro.minebex.model.MineBexBaseModel

data class SubtitleInfo(
        var subtitle: String?,
        var target: String?
) : MineBexBaseModel()
