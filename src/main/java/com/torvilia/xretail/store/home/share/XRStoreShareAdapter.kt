/*
 * Pages a list of bitmaps in a ViewPager, inflating one picture item per page and sizing its image
 * to fit the screen, then tagging the page with its position. The cancel listener is read when
 * each page is built, so it must be set before pages are instantiated.
 */
package com.torvilia.xretail.store.home.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.torvilia.xretail.store.R
import com.valsaro.minebex.utils.DensityUtils

class XRStoreShareAdapter(private val context: Context?, private val bitmaps: List<Bitmap?>?, private val fullWidth: Boolean) : PagerAdapter() {
    private var itemListener: View.OnClickListener? = null
    var cancelListener: View.OnClickListener? = null

    override fun getCount(): Int {
        return bitmaps?.size ?: 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bitmap = bitmaps?.get(position)
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(R.layout.store_save_multi_picture_to_local_item, container, false)
        val imageView = rootView.findViewById<ImageView>(R.id.iv_picture)
        val cancelView = rootView.findViewById<View>(R.id.iv_cancel)
        // Pages are 70% of the screen width when fullWidth is set, else 64%; a 1080 px screen
        // gives 756 or 691 px.
        val ratio = if (fullWidth) 0.7f else 0.64f
        val imageWidth = (DensityUtils.getScreenWidth(context) * ratio).toInt()
        val layoutParams = imageView.layoutParams
        // Null or zero-sized bitmaps keep the item layout's own size and show no image, which also
        // keeps the divisions below off zero.
        if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
            var maxHeight = DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(200f)
            // The height cap is the screen height minus 200 dp, and on Lollipop and above also
            // minus the status bar, for which the context is cast to Activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) maxHeight -= DensityUtils.getStatusBarHeight(context as Activity)
            // With a 756 px width and a 1000x2000 bitmap the scaled height is 1512; under a 1400
            // cap the height becomes 1400 and the width 700, keeping the aspect ratio.
            if (imageWidth * bitmap.height / bitmap.width > maxHeight) {
                layoutParams.height = maxHeight
                layoutParams.width = maxHeight * bitmap.width / bitmap.height
            } else {
                layoutParams.width = imageWidth
                layoutParams.height = imageWidth * bitmap.height / bitmap.width
            }
            imageView.setImageBitmap(bitmap)
        }
        cancelView.setOnClickListener(cancelListener)
        rootView.setOnClickListener(itemListener)
        rootView.setTag(R.id.share_position, position)
        container.addView(rootView)
        return rootView
    }
}
