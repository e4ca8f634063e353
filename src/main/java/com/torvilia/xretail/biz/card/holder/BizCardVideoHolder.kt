/*
 * Shows a video card's first frame at a fixed 186dp width, with the height scaled to the image's
 * aspect ratio, and opens the video player on tap. VideoClickListener copies the model into a
 * VideoShareInfo and routes it as a bundle to the video_play path. FrameLoadListener resizes the
 * ImageView once the bitmap arrives.
 */
package com.torvilia.xretail.biz.card.holder

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.sdk.model.VideoShareInfo
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.valsaro.minebex.imageloader.ImageLoadListener
import com.valsaro.minebex.utils.DensityUtils

class BizCardVideoHolder(var context: Context, parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.xretail_biz_card_item_video, parent, false)){

    private val firstFrame = itemView.findViewById<ImageView>(R.id.first_frame)

    /**
     * 186dp converted to pixels once per holder; it is also used as the base for the height
     * calculation.
     */
    private val frameWidth = DensityUtils.dp2px(186f)

    class VideoClickListener(private val holder: BizCardVideoHolder, private val model: BizCardModel?) : View.OnClickListener {
        override fun onClick(view: View) {
            val data = VideoShareInfo()
            model?.let {
                data.videoUrl = it.videoUrl
                // Only the "store" scene adds content, alert, price/product and share-scene
                // fields; other scenes send just videoUrl.
                when (it.scene) {
                    "store" -> {
                        data.content = it.content?.title
                        data.selfSeen = it.selfSeen
                        data.alertText = it.alert?.title
                        data.alertTarget = it.alert?.click?.url
                        it.priceInfo?.let { priceInfo ->
                            data.targetDesc = priceInfo.targetDesc
                            data.pdtTarget = priceInfo.target
                        }
                        // Applied after priceInfo, so when both are present the product's
                        // targetDesc and target win.
                        it.productInfo?.let { productInfo ->
                            data.targetDesc = productInfo.targetDesc
                            data.pdtTarget = productInfo.target
                        }
                        data.shareScene = "store_feed"
                    }
                }
                // Runs only for a non-null model.
                UrlRouter.openUrl("${HBRouter.URL_SCHEME}://xr/base/video_play",
                        data.toBundle(), holder.context)
            }
        }
    }

    class FrameLoadListener(val holder: BizCardVideoHolder) : ImageLoadListener {
        override fun onLoadSuccessed(view: View?, url: String?, result: Any?) {
            (result as? Bitmap)?.let {
                //修改image view高度为固定宽度186，高度为186 * 原图宽高比
                if (it.width > 0) {
                    holder.firstFrame.layoutParams.width = holder.frameWidth
                    // Example: a frameWidth of 558px and a 720x1280 bitmap give a height of
                    // 558*1280/720 = 992 (integer division). A zero-width bitmap skips the resize
                    // but is still shown, and a result that is not a Bitmap is ignored.
                    holder.firstFrame.layoutParams.height = holder.frameWidth * it.height / it.width
                }
                holder.firstFrame.setImageBitmap(it)
            }
        }

        /**
         * Start and failure leave the view unchanged.
         */
        override fun onLoadStarted(view: View?) {
        }

        override fun onLoadFailed(view: View?, url: String?, error: String?) {
        }
    }
}
