/*
 * Manages the product info section: a four-column grid of images that can be reordered by
 * dragging, plus title and comment fields with live length counters. Drag callbacks swap entries
 * in the adapter's own data list and then notify the grid, so getImages returns the order the user
 * sees. updateImages replaces the list as a whole, and the getters read the views directly when
 * the model is built.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.SimpleTextWatcher
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.selfproduct.adapter.ItemMoveListener
import com.torvilia.xretail.store.selfproduct.adapter.SelfProductPublishImageAdapter
import com.torvilia.xretail.store.selfproduct.adapter.SelfProductPublishTouchCallBack
import java.util.Collections

class SelfProductPublishHomeViewBinderInfo(val rootView: View) {
    companion object {
    }

    private var imageAdapter: SelfProductPublishImageAdapter? = null

    init {
        ButterKnife.bind(this, rootView)
        val layoutManager = GridLayoutManager(rootView.context, 4)
        this.rvPics.layoutManager = layoutManager
        // Built with null data; the images arrive later through updateImages.
        imageAdapter = SelfProductPublishImageAdapter(rootView.context, null)
        this.rvPics.adapter = imageAdapter

        val itemTouchHelper = ItemTouchHelper(SelfProductPublishTouchCallBack(object: ItemMoveListener{
            override fun onItemMove(moveFromIndex: Int, moveToIndex: Int) {
                // The swap happens before notifyItemMoved so that the backing list stays in the
                // same order as the displayed grid.
                Collections.swap(this@SelfProductPublishHomeViewBinderInfo.imageAdapter?.getData(), moveFromIndex, moveToIndex)
                this@SelfProductPublishHomeViewBinderInfo.imageAdapter?.notifyItemMoved(moveFromIndex, moveToIndex)
            }
        }))
        itemTouchHelper.attachToRecyclerView(this.rvPics)
        this.editTitle.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's full text length rather than count, so the counter stays
                // correct for inserts, deletions and pastes alike.
                val len = this@SelfProductPublishHomeViewBinderInfo.editTitle.text.length
                ViewHelper.setText(this@SelfProductPublishHomeViewBinderInfo.tvTitleCounter, len.toString())
                this@SelfProductPublishHomeViewBinderInfo.tvTitleCounter.setTextColor(rootView.context.resources.getColor(if (len == 0) R.color.text_main_99 else R.color.text_main_33))
            }
        })
        this.editComment.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Uses the same counter logic as the title, applied to the comment field and its
                // counter.
                val len = this@SelfProductPublishHomeViewBinderInfo.editComment.text.length
                ViewHelper.setText(this@SelfProductPublishHomeViewBinderInfo.tvContentCounter, len.toString())
                this@SelfProductPublishHomeViewBinderInfo.tvContentCounter.setTextColor(rootView.context.resources.getColor(if (len == 0) R.color.text_main_99 else R.color.text_main_33))
            }
        })
    }

    @BindView(R.id.input_title)
    lateinit var editTitle: EditText

    @BindView(R.id.edit_comment)
    lateinit var editComment: EditText

    @BindView(R.id.rv_pics)
    lateinit var rvPics: RecyclerView

    @BindView(R.id.title_tv_total)
    lateinit var tvTitleTotal: TextView

    @BindView(R.id.content_tv_total)
    lateinit var tvContentTotal: TextView

    @BindView(R.id.title_tv_counter)
    lateinit var tvTitleCounter: TextView

    @BindView(R.id.content_tv_counter)
    lateinit var tvContentCounter: TextView


    fun updateImages(list: List<String>?) {
        // A null or empty list returns early, so images already shown are kept rather than
        // cleared.
        if (list.isNullOrEmpty()) {
            return
        }

        // Clear followed by addAll replaces the contents, so a full data-set change is signaled
        // instead of per-item moves.
        imageAdapter?.clear()
        imageAdapter?.addAll(list)
        imageAdapter?.notifyDataSetChanged()
    }

    fun getImages(): List<String>? {
        // Returns the adapter's list in its current, drag-adjusted order.
        return imageAdapter?.getData()
    }

    /**
     * Both getters return the raw text; an empty field yields an empty string, not null.
     */
    fun getTitle() = editTitle.text.toString()

    fun getComment() = editComment.text.toString()

}
