/*
 * Loads hot search words through a server request and shows them as tappable words in a tip view
 * added to container, hidden until words arrive. refresh finishes any request still running before
 * dispatching a new one. Its success callback hands the title and the items to bind, which
 * rebuilds the words or hides the tip.
 */
package com.torvilia.xretail.search.home.manager.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.home.params.SearchRequestEvent
import com.torvilia.xretail.search.home.request.SearchRecommendWordRequest
import com.torvilia.xretail.search.home.request.model.SearchRecommendModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import de.greenrobot.event.EventBus

/**
 * 热门搜索：the hot words of the server (xretail.search.hotwords.get) under their title. A tap
 * searches the word, or opens its target when it has one. Hidden while there are none.
 */
class RecommendSearchTip(private val context: Context?, container: ViewGroup, layoutRes: Int, private val searchScene: String) {

    private val tipView: View = LayoutInflater.from(container.context).inflate(layoutRes, container, false)
    private val titleView: TextView? = tipView.findViewById(R.id.xr_search_tip_title)
    private val wordsContainer: ViewGroup = tipView.findViewById<ViewGroup>(R.id.xr_search_tip_words)!!
    private var request: SearchRecommendWordRequest? = null

    init {
        container.addView(tipView)
        tipView.visibility = View.GONE
    }

    fun refresh() {
        // A request still in flight is finished before the field is replaced, so only the latest
        // request is kept.
        if (request != null && request?.isFinish == false) {
            request?.finish()
        }
        request = SearchRecommendWordRequest().apply {
            setRequestListener(object : RequestListener<SearchRecommendModel> {
                override fun onSuccess(model: SearchRecommendModel?) {
                    val result = model?.mSearchRecommendResult
                    // Items count only when the model reports success; otherwise bind gets null
                    // and hides the tip, even though the title is passed.
                    bind(result?.mSearchRecommendTitle, if (model?.success == true) result?.mSearchRecommendItems else null)
                }

                override fun onError(e: Exception?) {
                    // A failed request leaves the tip as it was.
                    e?.printStackTrace()
                }

                override fun onComplete() {}
            })
        }
        RequestDispatcher.dispatch(request)
    }

    private fun bind(title: String?, items: List<com.torvilia.xretail.search.home.request.model.SearchRecommendItem>?) {
        wordsContainer.removeAllViews()
        // Null or empty items hide the tip after the old words are cleared.
        if (items.isNullOrEmpty()) {
            tipView.visibility = View.GONE
            return
        }
        tipView.visibility = View.VISIBLE
        // An empty title keeps whatever text the title view already had.
        if (!title.isNullOrEmpty()) {
            titleView?.text = title
        }
        val ctx = context ?: tipView.context
        for (item in items) {
            // Items without a keyword are skipped; if every item lacks one, the tip stays visible
            // with no words.
            val keyword = item.keyword ?: continue
            val wordView = LayoutInflater.from(ctx).inflate(R.layout.xr_search_tip_word_item, wordsContainer, false) as TextView
            wordView.text = keyword
            // The item's target travels with the keyword in the event.
            wordView.setOnClickListener { EventBus.getDefault().post(SearchRequestEvent(keyword, item.target)) }
            wordsContainer.addView(wordView)
        }
    }
}
