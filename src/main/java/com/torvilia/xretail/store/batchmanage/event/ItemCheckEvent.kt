/*
 * Reports a product iid together with its new checkbox state.
 */
package com.torvilia.xretail.store.batchmanage.event

class ItemCheckEvent(val iid: String, val checked: Boolean)
