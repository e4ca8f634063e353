/*
 * Recycler adapter that shows ready-made Views: headers added through addHeaderView come first,
 * then the caller's items list. Each row is an empty FrameLayout, and the matching view is moved
 * into it at bind time.
 */
package com.torvilia.xretail.store.home.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * List of the store home: the header views (the store's modules) first, then the items.
 */
class StoreAdapter(
    val context: Context?,
    val activity: Activity?,
    val items: MutableList<View>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headers = ArrayList<View>()

    fun addHeaderView(view: View) {
        headers.add(view)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = headers.size + items.size

    /**
     * Using the position as the view type keeps a holder made for one position from being reused
     * at another.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = FrameLayout(parent.context)
        container.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(container) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items follow the headers: with two headers, position 5 shows items[3].
        val view = if (position < headers.size) headers[position] else items[position - headers.size]
        val container = holder.itemView as FrameLayout
        if (view.parent === container) {
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }
}
