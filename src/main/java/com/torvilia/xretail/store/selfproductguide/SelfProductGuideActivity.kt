/*
 * Hosts the guide screen routed at xr/store/self_product/guide. onCreate inflates the layout and
 * wires the back icon and the agreement checkbox. It then sends the guidepage GET, and
 * SelfProductGuideRequest uses the reply to fill the views and install the click listeners.
 */
package com.torvilia.xretail.store.selfproductguide

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.store.R
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotations.PageTrack
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest

@PageTrack(pageName = "商品批量上架页", trackEnabled = true)
@Router(value = ["xr/store/self_product/guide"], bundleName = "Store")
class SelfProductGuideActivity : BaseSwipeBackActivity() {
    /**
     * Agreement state that MerchandiseButtonListener reads at click time. It starts false on every
     * creation, so after recreation the box must be ticked again.
     */
    var agreeChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.store_merchandise_guide_activity)
        val activity = this@SelfProductGuideActivity
        findViewById<ImageView>(R.id.back_icon).setOnClickListener {
            IntentLauncher.finishActivity(activity)
        }
        findViewById<LinearLayout>(R.id.ll_vip_choose).setOnClickListener {
            // Each tap flips the flag and swaps the checkbox drawable to match it.
            agreeChecked = !agreeChecked
            ImageLoader.with(activity).placeholder(if (agreeChecked) R.drawable.store_ic_checkbox_enable_checked
            else R.drawable.store_ic_checkbox_enable).into(findViewById<ImageView>(R.id.img_cb))
        }
        RequestDispatcher.send(SelfProductGuideRequest(this).withRequestType(NetRequest.RequestType.GET)
                .withApiMethod("xretail.self.storeitem.guidepage"))
    }
}
