/*
 * Lets callers start, pause and resume a window's countdown without knowing its timer.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings

interface CountdownController {
    fun start()
    fun pause()
    fun resume()
}
