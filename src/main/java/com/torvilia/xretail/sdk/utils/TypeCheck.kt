/*
 * Type-and-emptiness checks that return true only for a non-empty String or a List with at least
 * one element; null and every other type yield false.
 */
package com.torvilia.xretail.sdk.utils

import android.text.TextUtils

/**
 * 判断一个对象是非空字符串类型
 */
fun isNonEmptyString(o: Any?): Boolean {
    try {
        return o is String && !TextUtils.isEmpty(o)
    } catch (e: Exception) {
        return false
    }
}

/**
 * 判断一个对象是否是size>0的list
 */
fun isNonEmptyList(o: Any?): Boolean {
    try {
        return o is List<*> && o.size > 0
    } catch (e: Exception) {
        return false
    }
}
