/*
 * Grid adapter for a card's media. When the card has a video URL it shows one full-width video
 * item built from the first frame. Otherwise it shows one image item per image URL. The URL list
 * is rebuilt from `cardModel` on every count and bind, so reassigning the card takes effect on the
 * next notify.
 */
package com.torvilia.xretail.biz.card.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.torvilia.xretail.biz.card.holder.BizCardImageHolder
import com.torvilia.xretail.biz.card.holder.BizCardImageHolder.ImageClickListener
import com.torvilia.xretail.biz.card.holder.BizCardVideoHolder
import com.torvilia.xretail.biz.card.holder.BizCardVideoHolder.FrameLoadListener
import com.torvilia.xretail.biz.card.holder.BizCardVideoHolder.VideoClickListener
import com.torvilia.xretail.biz.model.BizCardModel
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

class BizCardContentAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Read on each adapter call; assign it, then notify the adapter.
     */
    var cardModel: BizCardModel? = null
    /**
     * Overwritten by every resolveImageUrls call, so it only mirrors the latest card state.
     */
    private var imageUrls: MutableList<String?>? = ArrayList()

    companion object {

        private const val VIEW_TYPE_IMAGE_NORMAL = 2

        private const val VIEW_TYPE_VIDEO = 1

    }

    /**
     * An empty video URL yields a copy of the images, and null images give a count of 0. Otherwise
     * the list holds only the first frame, which leaves it empty if there is no frame.
     */
    private fun resolveImageUrls(): MutableList<String?>? {
        imageUrls = if (cardModel?.videoUrl.isNullOrEmpty()) {
            cardModel?.imgs?.toMutableList()
        } else {
            val urls = ArrayList<String?>()
            cardModel?.videoFirstFrame?.run {
                urls.add(this)
            }
            urls
        }
        return imageUrls
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only a GridLayoutManager or no manager is expected; with none, no span lookup is
        // installed.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager?
        layoutManager?.let {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                override fun getSpanSize(position: Int): Int {
                    return when (this@BizCardContentAdapter.getItemViewType(position)) {
                        VIEW_TYPE_VIDEO -> it.spanCount
                        VIEW_TYPE_IMAGE_NORMAL -> {
                            // With spanCount 6, three images take 2 spans each, so three fit per
                            // row. Exactly four images take 3 spans each, forming a 2x2 grid.
                            if (this@BizCardContentAdapter.itemCount != 4) {
                                it.spanCount / 3
                            } else {
                                it.spanCount / 2
                            }
                        }
                        else -> it.spanCount / 2
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_VIDEO -> BizCardVideoHolder(context, parent)
            VIEW_TYPE_IMAGE_NORMAL -> BizCardImageHolder(context, parent)
            else -> BizCardImageHolder(context, parent)
        }
    }

    override fun getItemCount(): Int {
        return resolveImageUrls()?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is BizCardImageHolder) {
            val card = cardModel
            val imgUrl = resolveImageUrls()?.get(position)
            // A single image is fixed at 187dp. Otherwise the width is a third of what remains
            // after the margins: at 1080px and density 3, (1080-108-174-24)/3 = 258px.
            val width: Int = if (this@BizCardContentAdapter.itemCount == 1) {
                DensityUtils.dpToPx(187F)
            } else {
                (DensityUtils.getScreenWidth(holder.context) - DensityUtils.dpToPx(12F) * 3 - DensityUtils.dpToPx(58F) -
                        (DensityUtils.dpToPx(4.0f) shl 1)) / 3
            }
            // Missing layout params only skip the sizing; a missing image view ends the bind.
            holder.image?.also {
                it.layoutParams?.apply {
                    this.height = width
                    this.width = width
                }
            }?.also {
                ImageLoader.with(holder.context).defaultOptions().load(imgUrl).into(it)
                it.setOnClickListener(ImageClickListener(holder, imgUrl, card))
            } ?: return
        } else if (holder is BizCardVideoHolder) {
            val card = cardModel
            val videoFrame = resolveImageUrls()?.get(position)

            // The frame is fetched rather than loaded into a view; FrameLoadListener receives the
            // result.
            ImageLoader.with(holder.context)
                    .defaultOptions()
                    .load(videoFrame)
                    .listener(FrameLoadListener(holder))
                    .fetch()
            holder.itemView.setOnClickListener(VideoClickListener(holder, card))
        }
    }

    /**
     * Every position gets the same type, chosen only by whether the card has a video URL.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            !TextUtils.isEmpty(cardModel?.videoUrl) -> VIEW_TYPE_VIDEO
            else -> VIEW_TYPE_IMAGE_NORMAL
        }
    }


}
