/*
 * Holds the views of a QR code settings row. Its nested click listener, once set on a view, asks
 * the hosting settings activity to start picking a QR code image, and does nothing under any other
 * context.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.StoreSettingActivity
import com.torvilia.xretail.store.setting.startQrCodePick

class StoreWXQRCodeHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView? = view.findViewById(R.id.wechat_qrcode_text)
    val descView: TextView? = view.findViewById(R.id.wechat_qrcode_desc)
    /**
     * The view is cast directly, so building the holder fails if this id is missing or does not
     * belong to an ImageView.
     */
    val qrCodeImage: ImageView = view.findViewById<View>(R.id.wechat_qrcode_img) as ImageView


    class WXQRCodeClickListener(private val holder: StoreWXQRCodeHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            val activity = holder.context
            if (activity is StoreSettingActivity) {
                activity.startQrCodePick()
            }
        }
    }

}
