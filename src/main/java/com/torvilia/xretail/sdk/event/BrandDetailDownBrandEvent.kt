/*
 * Wraps an event id in a MineBexBaseModel data class, compared by id.
 */
package com.torvilia.xretail.sdk.event

import com.valsaro.minebex.model.MineBexBaseModel

data class BrandDetailDownBrandEvent(val eventId: String) : MineBexBaseModel()
