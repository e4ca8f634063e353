/*
 * Lets an ItemTouchHelper drag items to reorder them and reports each accepted move to an optional
 * ItemMoveListener. Swiping is turned off.
 */
package com.torvilia.xretail.store.selfproduct.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class SelfProductPublishTouchCallBack(private val listener: ItemMoveListener?) :
    ItemTouchHelper.Callback() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val layoutManager = recyclerView.layoutManager
        // Grid and staggered-grid layouts allow dragging in all four directions, while any other
        // layout allows only up and down.
        val flags =
            if (layoutManager is GridLayoutManager || layoutManager is StaggeredGridLayoutManager) {
                ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
            } else {
                ItemTouchHelper.DOWN or ItemTouchHelper.UP
            }
        // The swipe flags are 0, so items can be dragged but never swiped, which is why onSwiped
        // is empty.
        return makeMovementFlags(flags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // An item can only move over an item of the same view type. Returning false stops the move
        // across types.
        if (viewHolder.itemViewType != target.itemViewType) {
            return false
        }
        // Forwards the adapter positions of both holders. The move is still accepted when no
        // listener is set.
        listener?.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
