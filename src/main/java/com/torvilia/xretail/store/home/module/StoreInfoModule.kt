/*
 * Binds the store card to a view supplied by the caller, and does not register for lifecycle
 * calls. The card holds the avatar, name, VIP level, preview text and share button. Three listener
 * classes cover its actions. PreviewClickListener opens the model's preview target,
 * ShareClickListener opens XRStoreShareFragment, and SettingClickListener opens a fixed settings
 * route.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.model.StoreModel
import com.torvilia.xretail.store.home.share.XRStoreShareFragment
import com.valsaro.minebex.activity.BaseActivity

class StoreInfoModule(context: Context, view: View) : BaseModule<StoreModel>(context) {

    val avatar: ImageView
    val storeName: TextView
    val vipLevel: ImageView
    val previewText: TextView
    val shareButton: View

    init {
        // itemView is set before the lookups because each one searches inside the supplied view.
        itemView = view

        avatar = itemView.findViewById(R.id.store_avatar)
        storeName = itemView.findViewById(R.id.store_name)
        vipLevel = itemView.findViewById(R.id.store_vip_level)
        previewText = itemView.findViewById(R.id.store_preview_text)
        shareButton = itemView.findViewById(R.id.store_share)

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    /**
     * 预览店铺点击事件
     */
    class PreviewClickListener(private val owner: StoreInfoModule, private val model: StoreModel) : View.OnClickListener {
        override fun onClick(view: View) {
            // The target comes from the StoreModel bound when the listener was created, so it does
            // not follow later model changes.
            UrlRouter.openWithoutParams(model.storePreviewTarget, owner.context)
        }
    }

    /**
     * 分享店铺点击事件
     */
    class ShareClickListener(private val owner: StoreInfoModule) : View.OnClickListener {
        override fun onClick(view: View) {
            // Unlike ShareModule's item listener, this takes no type from data and passes a fixed
            // argument. It shows the fragment only for a BaseActivity host and prints show()
            // failures.
            val shareFragment = XRStoreShareFragment.newInstance("")
            if (owner.context is BaseActivity) {
                try {
                    shareFragment.show(owner.context.supportFragmentManager, "StoreShareFragment")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 设置店铺
     */
    class SettingClickListener(private val owner: StoreInfoModule) : View.OnClickListener {
        override fun onClick(view: View) {
            // Needs no model, so the route is the same for every store.
            UrlRouter.openWithoutParams("xretail://xr/store/setting", owner.context)
        }
    }

}
