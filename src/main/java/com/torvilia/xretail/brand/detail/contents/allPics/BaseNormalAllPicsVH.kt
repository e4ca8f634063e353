/*
 * Shared base for the all-pictures content holders. It exposes the selected stock from allPicsVH
 * and the chosen SKU values from skuSelection as computed properties, so subclasses read the
 * current state on every access rather than a cached copy.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import android.content.Context
import android.view.View
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks
import com.torvilia.xretail.sdk.model.SKUInfo
import com.torvilia.xretail.sdk.utils.StringUtils

abstract class BaseNormalAllPicsVH(val viewContext: Context?, view: View?) : BaseBrandDetailProductContent(viewContext, view) {
    var allPicsVH: NormalAllPicsVH? = null
    var skuSelection: SkuCallbacks.SkuProvider? = null
    protected val tagType: Boolean get() = StringUtils.isValid(mData) && mData.mSceneType == 2
    protected val stock: SKUInfo.Stock? get() = allPicsVH?.selectedStock
    /** The same stock under the name the price holders use. */
    protected val stock2: SKUInfo.Stock? get() = stock
    protected val skuValueMap: HashMap<String, SKUInfo.Value>
        get() {
            // With no selection provider set, this returns a new empty map, so callers never
            // receive null.
            return skuSelection?.getSkuValues() ?: HashMap()
        }

    @JvmField
    var enabled: Boolean = true
}
