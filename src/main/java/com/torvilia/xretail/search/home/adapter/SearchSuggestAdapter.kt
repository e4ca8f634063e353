/*
 * Holds the suggestion rows in the list it is given and changes that list in place. setData
 * replaces all rows and clear empties them, each followed by a full redraw. A tap only posts a
 * SearchRequestEvent on the default EventBus, so the search or navigation is left to whoever
 * subscribes.
 */
package com.torvilia.xretail.search.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.home.params.SearchRequestEvent
import com.torvilia.xretail.search.home.request.model.SearchSuggestItem
import de.greenrobot.event.EventBus

/**
 * 搜索联想词 for the typed keyword: each row shows a suggested word (with its label and right
 * text). A tap searches the word, or opens its target when it has one.
 */
class SearchSuggestAdapter(private val context: Context?, private val items: MutableList<SearchSuggestItem>) :
        RecyclerView.Adapter<SearchSuggestAdapter.SuggestHolder>() {

    /** The keyword these suggestions were asked for. */
    var keyword: String = ""

    fun setData(data: List<SearchSuggestItem>?) {
        // The constructor's list is cleared and refilled, so the caller holding it sees these rows
        // too; null data leaves it empty.
        items.clear()
        if (data != null) {
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestHolder {
        return SuggestHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.xr_search_recycler_item_suggest, parent, false))
    }

    override fun onBindViewHolder(holder: SuggestHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.mKey
        holder.label.text = item.mLabel
        // An empty label or right text hides its view, so a recycled row never keeps a view from
        // an earlier item visible.
        holder.label.visibility = if (TextUtils.isEmpty(item.mLabel)) View.GONE else View.VISIBLE
        holder.rightText.text = item.mRightText
        holder.rightText.visibility = if (TextUtils.isEmpty(item.mRightText)) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            // A null key is sent as an empty string, while the target goes along unchanged, null
            // or not.
            EventBus.getDefault().post(SearchRequestEvent(item.mKey ?: "", item.mTarget))
        }
    }

    override fun getItemCount(): Int = items.size

    class SuggestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById<TextView>(R.id.xr_search_suggest_text)!!
        val label: TextView = itemView.findViewById<TextView>(R.id.xr_search_suggest_label)!!
        val rightText: TextView = itemView.findViewById<TextView>(R.id.xr_search_suggest_right)!!
    }
}
