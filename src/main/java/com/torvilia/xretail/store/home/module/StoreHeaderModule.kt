/*
 * Builds the store header by inflating one layout and wiring two sub-modules into parts of it:
 * StoreInfoModule for the store card and StatisticsModule for the figures panel. Only the header
 * joins the caller's lifecycle list, so the sub-modules get no lifecycle calls through it. During
 * construction, the header block is pushed down below the status bar.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.minebex.android.hbpoplayer.utils.StatusBarUtils
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.model.StoreHomeModel
import com.valsaro.minebex.utils.DensityUtils

class StoreHeaderModule(context: Context, parent: ViewGroup, listeners: ArrayList<ModuleLifecycle>) : BaseModule<StoreHomeModel.StoreData>(context) {

    val headImage: ImageView
    val titleImage: ImageView
    val infoContainer: View
    private val headerContainer: View

    val storeModule: StoreInfoModule
    val statisticsModule: StatisticsModule

    init {
        listeners.add(this)
        val view = LayoutInflater.from(context).inflate(R.layout.store_info_module, parent, false)
        itemView = view
        headImage = itemView.findViewById(R.id.store_head_bg)
        titleImage = itemView.findViewById(R.id.store_title_img)
        infoContainer = itemView.findViewById(R.id.container_store_info)
        headerContainer = itemView.findViewById(R.id.store_header_container)
        storeModule = StoreInfoModule(context, itemView.findViewById(R.id.store_module))
        statisticsModule = StatisticsModule(context, itemView.findViewById(R.id.statistics_info_module))

        // The top margin set below is the status bar height plus dip2px(40f), and before Lollipop
        // the height stays 0. For example, a 72 px bar and a dip2px result of 120 give 192. The
        // cast needs headerContainer to carry MarginLayoutParams.
        var statusHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusHeight = StatusBarUtils.getStatusBarHeight(context)
        }
        (headerContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusHeight + DensityUtils.dip2px(40f)

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

}
