/*
 * Carries a button type, an operation type string and a list index.
 */
package com.torvilia.xretail.store.pdtmgr.event

data class BrandStatusChangeEvent(var buttonType: Int, var optType: String, var index: Int)
