/*
 * Reports that the brand with this id was checked or unchecked.
 */
package com.torvilia.xretail.store.batchmanage.event

data class BrandCheckStatusEvent(var checked: Boolean, var id: String)
