package com.torvilia.xretail.brand.detail.contents.allPics

/**
 * The same mark as [VHTag], as the Kotlin holders write it (the type may be given without its name).
 * Read by reflection in BaseBrandDetailProductContent.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class VHTypeTag(val type: VHTagType = VHTagType.ALL)
