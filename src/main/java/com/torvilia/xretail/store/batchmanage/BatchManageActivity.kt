/*
 * Shows one of two batch-management screens, chosen by the router path in the launch extras. Both
 * routes in the @Router annotation open this activity. The matching fragment is created, given the
 * launch extras unchanged, and added to the fragment_attach container.
 */
package com.torvilia.xretail.store.batchmanage

import android.os.Bundle
import android.text.TextUtils
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.store.R
import com.valsaro.minebex.activity.BaseSwipeBackActivity

/**
 * 商品批量管理页面
 */
@Router(value = ["xr/store/batch_manage", "xr/store/batch_manage_brand"], bundleName = "Store")
class BatchManageActivity : BaseSwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(true)
        setContentView(R.layout.store_batch_manage_activity_layout)
        setCenterTitle("批量管理")

        val intent = intent
        // If the "router_target" key is missing, the product route is used, so a plain launch
        // shows BatchManageFragment; a path matching neither route leaves the container empty.
        val hbRouterPath = HBRouter.getString(intent.extras, "router_target", "xr/store/batch_manage")
        if (TextUtils.equals(hbRouterPath, "xr/store/batch_manage")) {
            val fragment = BatchManageFragment()
            fragment.arguments = intent.extras
            // commitAllowingStateLoss lets the add go through even if the activity's state has
            // already been saved.
            supportFragmentManager.beginTransaction().add(R.id.fragment_attach, fragment, "javaClass").commitAllowingStateLoss()
        } else if(TextUtils.equals(hbRouterPath, "xr/store/batch_manage_brand")){
            val fragment = BatchBrandManageFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.fragment_attach, fragment, "javaClass").commitAllowingStateLoss()
        }

    }
}
