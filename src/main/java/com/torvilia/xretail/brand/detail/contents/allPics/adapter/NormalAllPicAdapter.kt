/*
 * Shows a list of detail pictures at full screen width, each sized to its own aspect ratio, and
 * opens a preview on tap. images feeds the rows, while imageUrls, iid, pid, waterRemark and
 * preSkuInfo are read only when a picture is tapped, so they must be set before then. The preview
 * starts at the tapped row's position among the non-null URLs.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.sdk.model.ItemBundleData
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

/**
 * The product's pictures on the detail page, one under the other at full width. A tap opens the
 * picture viewer at that picture, with the product's watermark and sku text.
 */
class NormalAllPicAdapter(private val context: Context, list: MutableList<BrandDetailBean.ImageBean>?) :
    RecyclerView.Adapter<NormalAllPicAdapter.PicHolder>() {

    /**
     * A null list becomes an empty one, so the adapter then shows no rows.
     */
    var images: List<BrandDetailBean.ImageBean> = list ?: ArrayList()
    /**
     * URLs handed to the preview; null entries are dropped when a picture is tapped.
     */
    var imageUrls: ArrayList<String?> = ArrayList()
    var iid: String? = null
    var pid: String? = null
    var waterRemark: String? = null
    var preSkuInfo: String? = null

    class PicHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_all_pics_image_item, parent, false)
        return PicHolder(view as ImageView)
    }

    override fun onBindViewHolder(holder: PicHolder, position: Int) {
        val image = images[position]
        // Height follows the picture's own ratio at the screen's width.
        if (image.width > 0 && image.height > 0) {
            val width = DensityUtils.getScreenWidth(context)
            // Example: screen width 1080 and a 800x600 picture give 1080*600/800 = 810 pixels
            // high; integer division rounds down. Pictures lacking either size keep the layout's
            // own size.
            ViewHelper.setSize(holder.image, width, width * image.height / image.width)
        }
        ImageLoader.with(context).load(image.url).into(holder.image)
        holder.image.setOnClickListener {
            val data = ItemBundleData()
            // adapterPosition is read at tap time, so it is the row's current position, not the
            // one it had when bound.
            data.index = holder.adapterPosition
            data.images = imageUrls.filterNotNull()
            data.iid = iid
            data.pid = pid
            data.watermark = waterRemark
            data.skuInfo = preSkuInfo
            data.source = "brand"
            UrlRouter.openImagePreview(data, context)
        }
    }

    override fun getItemCount(): Int = images.size
}
