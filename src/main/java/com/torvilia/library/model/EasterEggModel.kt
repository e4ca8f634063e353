/*
 * Holds a hitokoto text and its from source.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class EasterEggModel(
    val hitokoto: String?,
    val from: String?
) : MineBexBaseModel() {
    fun getTitle(): String {
        // Calling toString on a null hitokoto gives the text "null", not an empty string.
        return hitokoto.toString()
    }
}
