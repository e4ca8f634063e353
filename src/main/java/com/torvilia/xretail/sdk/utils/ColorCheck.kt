/*
 * Reports whether the receiver string parses as an Android color; any exception from parsing
 * yields false.
 */
package com.torvilia.xretail.sdk.utils

import android.graphics.Color

/**
 * 判断字符串是否能转为颜色格式的extensions
 */
fun String.isColor(): Boolean {
    try {
        Color.parseColor(this)
        return true
    } catch (e: Exception) {

    }
    return false
}
