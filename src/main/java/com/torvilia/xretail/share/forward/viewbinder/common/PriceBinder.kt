/*
 * Binds two strings into the tv_red and tv_blue texts of a price layout, and swaps the img_crose
 * drawable between an enabled and a disabled background whenever the enabled state changes.
 */
package com.torvilia.xretail.share.forward.viewbinder.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torvilia.xretail.share.R

class PriceBinder(root: View) : BaseBinder(root) {
    private var redText: TextView = root.findViewById(R.id.tv_red)
    private var blueText: TextView = root.findViewById(R.id.tv_blue)
    private var closeImage: ImageView = root.findViewById(R.id.img_crose)

    override fun bind(info: List<String>) {
        // At least two entries are needed, so a one-item list leaves both texts as they were.
        if (info.isEmpty() || info.size <= 1) {
            return
        }
        redText.text = info.getOrElse(0) { "" }
        blueText.text = info.getOrElse(1) { "" }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            closeImage.setImageResource(R.drawable.xr_share_img_price_bg)
        } else {
            closeImage.setImageResource(R.drawable.xr_share_img_price_bg_dis)
        }
    }

    companion object
}
