/*
 * Image view that shows an icon model. Setting `model` binds it as the leaf model, sizes the view
 * to the model's width and height converted to pixels, loads its url and shows the view. A null
 * model hides the view instead. The backing field is then taken back from the shared leaf model,
 * so both always agree.
 */
package com.minebex.android.hbleaf.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.minebex.android.hbleaf.action.LeafAction
import com.minebex.android.hbleaf.model.HBLeafIconModel
import com.minebex.android.hbleaf.model.HBLeafModel
import com.minebex.android.hbleaf.util.HBLeafUtils
import com.torvilia.xretail.sdk.widget.imageview.XRoundedImageView
import com.valsaro.minebex.imageloader.ImageLoader

/**
 * 动态图标
 */
class HBLeafIconView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : XRoundedImageView(context, attrs, defStyleAttr)
        , LeafModelHolder {
    private var leafModel: HBLeafModel? = null

    override var mLeafModel: HBLeafModel?
        get() = leafModel
        set(value) {
            leafModel = value
        }
    var model: HBLeafIconModel? = null
        set(value) {
            setLeafModel(value)
            if (value != null) {
                // The view must already have layout params, for example by being inflated in a
                // parent, or writing width here fails.
                val p = layoutParams
                p.width = HBLeafUtils.toPx(context, value.width)
                p.height = HBLeafUtils.toPx(context, value.height)
                layoutParams = p

                ImageLoader.with(context).load(value.url).into(this)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }

            // Read back through a safe cast, so a null model leaves the field null.
            field = mLeafModel as? HBLeafIconModel
        }

    /**
     * Stored as a view tag by the holder interface, not kept as a field.
     */
    fun setLeafActionProxy(listener: LeafAction) {
        bindActionProxy(listener)
    }

    fun setLeafModel(model: HBLeafModel?) {
        bindLeafModel(model)
    }
}
