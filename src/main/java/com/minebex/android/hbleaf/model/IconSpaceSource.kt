/*
 * Exposes side icons and spacing for a model's text leaf.
 */
package com.minebex.android.hbleaf.model

interface IconSpaceSource {
    val leftIcon: HBLeafIconModel?
    val rightIcon: HBLeafIconModel?
    val space: Float?
}
