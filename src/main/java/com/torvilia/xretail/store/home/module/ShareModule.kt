/*
 * Builds the share section of the store home screen. It inflates a layout with an empty container
 * for share entries and adds itself to the caller's lifecycle list, whose hooks do nothing here.
 * ShareItemClickListener opens XRStoreShareFragment for one StoreShareData item's type.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.model.StoreShareData
import com.torvilia.xretail.store.home.share.XRStoreShareFragment
import com.valsaro.minebex.activity.BaseActivity

class ShareModule(context: Context, parent: ViewGroup, listeners: ArrayList<ModuleLifecycle>) : BaseModule<List<StoreShareData>>(context) {

    val shareContainer: ViewGroup

    init {
        listeners.add(this)
        // Because attachToRoot is false, parent only supplies the layout params, and the caller
        // must add itemView itself.
        val view = LayoutInflater.from(context).inflate(R.layout.store_share_module, parent, false)
        itemView = view
        shareContainer = itemView.findViewById(R.id.share_container)
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    class ShareItemClickListener(private val data: StoreShareData, private val owner: ShareModule) : View.OnClickListener {
        override fun onClick(view: View) {
            val shareFragment = XRStoreShareFragment.newInstance(data.type)
            // With any host other than BaseActivity the tap does nothing, since the fragment
            // manager comes from it; show() failures are printed rather than thrown.
            if (owner.context is BaseActivity) {
                try {
                    shareFragment.show(owner.context.supportFragmentManager, "StoreShareFragment")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
