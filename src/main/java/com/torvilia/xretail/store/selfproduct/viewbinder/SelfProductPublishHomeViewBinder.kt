/*
 * Wraps the publish screen's root view and splits it into four section binders, each built on its
 * own child container. The fragment uses it as one entry point: it passes image and distribution
 * data down to the sections and collects their current inputs into one SelfProductPublishModel.
 * The section binders are created eagerly in init, so the child views they reference must already
 * exist in the inflated layout.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder

import android.view.View
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.selfproduct.SelfProductPublishHomeFragment
import com.torvilia.xretail.store.selfproduct.model.DistInfo
import com.torvilia.xretail.store.selfproduct.model.SelfProductPublishModel

class SelfProductPublishHomeViewBinder(private val rootView: View, private val parent: SelfProductPublishHomeFragment) {

    /**
     * No section fills this value; it must be set from outside before buildModel, which passes it
     * as the model's first argument.
     */
    var iid: String? = null

    var infoBinder: SelfProductPublishHomeViewBinderInfo? = null
    var skuBinder: SelfProductPublishHomeViewBinderSku? = null
    var distBinder: SelfProductPublishHomeViewBinderDist? = null
    var shareBinder: SelfProductPublishHomeViewBinderShare? = null

    init {
        infoBinder = SelfProductPublishHomeViewBinderInfo(rootView.findViewById(R.id.store_merchandise_fragment_product_info))
        skuBinder = SelfProductPublishHomeViewBinderSku(rootView.findViewById(R.id.store_merchandise_fragment_product_sku), parent)
        distBinder = SelfProductPublishHomeViewBinderDist(rootView.findViewById(R.id.store_merchandise_fragment_product_cms), parent)
        shareBinder = SelfProductPublishHomeViewBinderShare(rootView.findViewById(R.id.store_merchandise_fragment_product_share), parent)
    }


    fun updateImages(list: List<String>?) {
        infoBinder?.updateImages(list)
    }

    fun updateDist(info: DistInfo?) {
        distBinder?.bindInfo(info)
    }

    /**
     * Each section is read at call time, so the model reflects what is on screen now; the sku
     * price is in hundredths, or null when the text does not parse.
     */
    fun buildModel():SelfProductPublishModel {
        return SelfProductPublishModel(iid,
            //info data
            infoBinder?.getImages(),
            infoBinder?.getTitle(),
            infoBinder?.getComment(),
            //sku data
            skuBinder?.getPrice(),
            skuBinder?.getStock(),
        //dist data
            distBinder?.price)
    }
}
