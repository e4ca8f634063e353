/*
 * Exposes price, prefix styling and scale for price text.
 */
package com.minebex.android.hbleaf.model

interface PriceTextSource {
    val price: Int?
    val prefix: String?
    val prefixSize: Float?
    val prefixWeight: Int?
    val scale: Float
}
