/*
 * Defines a callback that receives an item's source and target positions when it moves.
 */
package com.torvilia.xretail.store.selfproduct.adapter

interface ItemMoveListener {
    fun onItemMove(from: Int, to: Int)
}
