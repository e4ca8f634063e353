package com.torvilia.xretail.search.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.valsaro.minebex.FooterViewHelper

/**
 * A page-wise filled result list of the search page: an optional header on top, the items of
 * every loaded page, and the end footer of the page's FooterProvider once there is no more to load.
 * Binding near the end asks the load-more helper for the next page; onLoadFinished allows the next.
 */
abstract class SearchPageAdapter<T>(protected val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Items of every page loaded since the last refresh. */
    val data: MutableList<T> = ArrayList()

    /** The page appended last; null after a new first page is asked for. */
    var listCache: List<T>? = null

    var headerView: View? = null

    private var loadMoreHelper: AutoLoadMoreListView.OnLoadMoreHelper? = null
    private var footerProvider: FooterViewHelper.FooterProvider? = null
    private var loading = false

    fun setOnLoadMoreHelper(helper: AutoLoadMoreListView.OnLoadMoreHelper?) {
        loadMoreHelper = helper
    }

    fun setFooterListener(provider: FooterViewHelper.FooterProvider?) {
        footerProvider = provider
    }

    fun onLoadFinished() {
        loading = false
    }

    /** Forgets every page, for a new first page. */
    fun refresh() {
        data.clear()
        listCache = null
        loading = false
        notifyDataSetChanged()
    }

    fun appendData(list: List<T>?) {
        if (list != null) {
            data.addAll(list)
            listCache = list
        }
    }

    protected abstract fun getItemType(item: T): Int

    protected abstract fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    protected abstract fun bindItemHolder(holder: RecyclerView.ViewHolder, item: T, position: Int)

    /** Whether the item fills a whole row of a grid. */
    protected open fun isFullSpan(item: T): Boolean = true

    private fun headerCount(): Int = if (headerView != null) 1 else 0

    private fun showFooter(): Boolean =
            data.isNotEmpty() && footerProvider?.isFooterEnabled() == true && loadMoreHelper?.canLoadMore() != true

    override fun getItemCount(): Int = headerCount() + data.size + if (showFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        val index = position - headerCount()
        return when {
            index < 0 -> TYPE_HEADER
            index >= data.size -> TYPE_FOOTER
            else -> getItemType(data[index])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> FixedHolder(detach(headerView!!))
            TYPE_FOOTER -> FixedHolder(footerProvider?.createFooterView(context ?: parent.context, parent) ?: View(parent.context))
            else -> createItemHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index = position - headerCount()
        if (index < 0 || index >= data.size) {
            return
        }
        bindItemHolder(holder, data[index], index)
        // The last rows ask for the next page, once at a time.
        if (!loading && index >= data.size - 4 && loadMoreHelper?.canLoadMore() == true) {
            loading = true
            loadMoreHelper?.onLoadMore()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val index = position - headerCount()
                val full = index < 0 || index >= data.size || isFullSpan(data[index])
                return if (full) layoutManager.spanCount else 1
            }
        }
    }

    private fun detach(view: View): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    private class FixedHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_HEADER = -1
        private const val TYPE_FOOTER = -2
    }
}
