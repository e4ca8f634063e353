/*
 * Shows a looping ad banner whose auto scroll follows the screen lifecycle. Construction registers
 * the module in the shared lifecycle list, inflates its layout and attaches a LoopHolder to the
 * banner container; onResume and onPause then turn auto scroll on and off.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvilia.xretail.sdk.widget.loopholder.LoopHolder
import com.torvilia.xretail.store.R
import com.valsaro.minebex.ad.Ads

/**
 * @des 轮播图
 */
class LoopAdsModule(context: Context?, parent: ViewGroup, listener: ArrayList<ModuleLifecycle>) : BaseModule<List<Ads>>(context) {
    val loopHolder: LoopHolder

    override fun onResume() {
        loopHolder.enableAutoScroll()
    }

    override fun onPause() {
        loopHolder.disableAutoScroll()
    }

    override fun onDestroy() {
    }

    /**
     * itemView has to be inflated before the banner container can be found, and loopHolder is a
     * val, so this block is its only assignment.
     */
    init {
        listener.add(this)
        itemView = LayoutInflater.from(context).inflate(R.layout.store_home_loop_ads_module, parent, false)
        val context1 = itemView.context
        val fl_banner_view = itemView.findViewById<View>(R.id.fl_banner_container) as ViewGroup
        loopHolder = LoopHolder.createAttached(context1, fl_banner_view)
        loopHolder.setHeight(90)
    }
}
