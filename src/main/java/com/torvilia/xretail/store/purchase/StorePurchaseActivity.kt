/*
 * Hosts the batch shelving screen: it inflates the layout, makes the back icon navigate back and
 * reads the event id from the launching intent's extras. It then places a StorePurchaseFragment
 * that carries that id into the container. The fragment later reaches back through the public
 * title field to show the page title.
 */
package com.torvilia.xretail.store.purchase

import android.os.Bundle
import android.util.Pair
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.store.R
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotation.PageParam
import com.valsaro.minebex.analyse.annotation.PageTrack

@PageTrack(name = "商品批量上架页", autoTrack = true)
@Router(bundleName = "Store", value = ["xr/product/batch/shelve"])
class StorePurchaseActivity: BaseSwipeBackActivity() {

    @BindView(R.id.back_icon)
    lateinit var backIcon: ImageView

    /**
     * Public because StorePurchaseFragment.setTitle writes the loaded title into this view.
     */
    @BindView(R.id.title)
    lateinit var title: TextView

    @PageParam(key = "event_id")
    private var eventId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)

        setContentView(R.layout.store_purchase_activity)

        ButterKnife.bind(this)

        backIcon.setOnClickListener {
            IntentLauncher.goBack(this)
        }

        eventId = HBRouter.getString(intent?.extras, "eventId")

        // The fragment is added only when the container is empty, so after recreation the fragment
        // the manager restored is kept and no second copy is stacked.
        if (supportFragmentManager.findFragmentById(R.id.purchase_container) == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.purchase_container, StorePurchaseFragment.newInstance(arrayListOf(Pair("eventId", eventId))))
                    .commitAllowingStateLoss()
        }
    }
}
