/*
 * Adds a leaf type and click event to the compatible model and binds them to a holder view: click
 * falls back to a navigation event built from target, and applyClick installs or clears a
 * listener.
 */
package com.minebex.android.hbleaf.model

import android.text.TextUtils
import android.view.View
import com.minebex.android.hbleaf.R
import com.minebex.android.hbleaf.event.LeafEvent
import com.minebex.android.hbleaf.view.LeafModelHolder
import com.google.gson.annotations.SerializedName

/**
 * leaf 数据模型的基础类
 */
open class HBLeafModel : HBLeafCompatibleModel() {
    @SerializedName("leafType")
    var leafType: String? = null


    @SerializedName("click")
    var click: LeafEvent? = null
        get() {
            // Without an explicit click, a non-empty target becomes a navigation event
            return field ?: if (!TextUtils.isEmpty(target)) LeafEvent().also {
                it.leafType = "navigation"
                it.url = target
            } else null
        }

    /**
     * 对于view 设置点击事件
     */
    fun applyClick(view: LeafModelHolder){
        // Holders that are not Views are left untouched in either branch.
        if(click!=null){
            (view as? View)?.setOnClickListener {
                    // click is re-read on each tap, so a target-based event is rebuilt every time.
                    click?.handleClick(view as View)
            }
            (view as? View)?.setTag(R.id.hb_leaf_action_proxy, null)
        }else{
            (view as? View)?.setOnClickListener(null)
            (view as? View)?.isClickable = false
        }
    }
}
