package com.torvilia.xretail.sdk.utils

/**
 * The receiver forms of the checks in TypeCheck.kt: a non-empty String, a List with items.
 */
fun Any?.isNonEmptyString(): Boolean = isNonEmptyString(this)

fun Any?.isNonEmptyList(): Boolean = isNonEmptyList(this)
