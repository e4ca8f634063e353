/*
 * Shows the goods-picking screen. It sets the layout and title, then places a
 * MaterialPublishSelectedFragment in frame_content and hands it every intent extra as a key/value
 * pair.
 */
package com.torvilia.xretail.brand.material.publish

import android.os.Bundle
import android.util.Pair
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.brand.R
import com.valsaro.minebex.activity.BaseSwipeBackActivity

/**
 * 选择商品页
 */
@Router(bundleName = "Brand", value = ["xr/product/material/activity/publish_select"])
class MaterialPublishSelectedActivity : BaseSwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.brand_detail_material_selecte_goods_activity)
        setCenterTitle("添加商品")

        // A fragment already in the container, such as one restored after recreation, is kept, so
        // no second one is added.
        val materialPublishSelectedFragment = supportFragmentManager.findFragmentById(R.id.frame_content)
        val params = ArrayList<Pair<String, String?>>()
        intent?.extras?.keySet()?.forEach {
            // Bundle.getString returns null for extras that are not strings, so such keys arrive
            // with a null value.
            params.add(Pair(it, intent?.extras?.getString(it)))
        }
        if (materialPublishSelectedFragment == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frame_content, MaterialPublishSelectedFragment.newInstance(params))
                commitAllowingStateLoss()
            }
        }
    }
}
