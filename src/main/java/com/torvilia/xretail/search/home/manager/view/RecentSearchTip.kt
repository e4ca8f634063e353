/*
 * Shows the stored search history of one scene as tappable words in a tip view that is added to
 * container at construction. refresh reads a JSON list of strings from the scene's preference key
 * and rebuilds the words. The clear button removes that key and refreshes, which hides the tip.
 */
package com.torvilia.xretail.search.home.manager.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.SearchHistoryKey
import com.torvilia.xretail.search.home.params.SearchRequestEvent
import com.valsaro.minebex.utils.JsonUtils
import com.valsaro.minebex.utils.PreferenceUtils
import de.greenrobot.event.EventBus

/**
 * 最近搜索：the history words of the search scene (kept by the search page, newest first). A tap
 * searches the word again; the clear button forgets the history. Hidden while there is none.
 */
class RecentSearchTip(private val context: Context?, container: ViewGroup, layoutRes: Int, private val searchScene: String) {

    private val tipView: View = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
    private val wordsContainer: ViewGroup = tipView.findViewById<ViewGroup>(R.id.xr_search_tip_words)!!

    init {
        container.addView(tipView)
        tipView.findViewById<View>(R.id.xr_search_tip_clear)?.setOnClickListener {
            // With the key removed, the refresh that follows finds no history and hides the tip.
            PreferenceUtils.remove(container.context, SearchHistoryKey.historyKey(searchScene))
            refresh()
        }
    }

    fun refresh() {
        val ctx = context ?: tipView.context
        val history: List<String>? = JsonUtils.fromJson<List<String>?>(
                PreferenceUtils.getString(ctx, SearchHistoryKey.historyKey(searchScene)),
                object : TypeToken<List<String>>() {}.type)
        wordsContainer.removeAllViews()
        // A null history and an empty list both hide the tip, and the old words are already
        // removed, so nothing stale stays behind.
        if (history.isNullOrEmpty()) {
            tipView.visibility = View.GONE
            return
        }
        tipView.visibility = View.VISIBLE
        for (word in history) {
            val wordView = LayoutInflater.from(ctx).inflate(R.layout.xr_search_tip_word_item, wordsContainer, false) as TextView
            wordView.text = word
            // Each history word posts an event carrying only the word, with no target.
            wordView.setOnClickListener { EventBus.getDefault().post(SearchRequestEvent(word)) }
            wordsContainer.addView(wordView)
        }
    }
}
