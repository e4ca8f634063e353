/*
 * Adds hot-product results to the home callback; the model is null when the request failed.
 */
package com.torvilia.xretail.home.presenter

import com.torvilia.xretail.home.model.HotProductModel

interface HotProductCallback : HomeDataCallback {
    fun onHotProducts(model: HotProductModel?)
}
