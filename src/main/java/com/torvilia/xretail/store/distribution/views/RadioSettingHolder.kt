/*
 * Binds a row that shows the current default discount on a radio button, next to a link that opens
 * the default-setting screen. bindData builds the label from the model's title, value and a
 * derived price, and sets the link text by whether a value is set. It then re-arms the checked
 * listener, which reports the model's value rather than user input when the row becomes selected.
 */
package com.torvilia.xretail.store.distribution.views

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.distribution.model.DistModel
import com.valsaro.minebex.utils.DensityUtils

class RadioSettingHolder(view: View) : DistributionHolder(view) {

    companion object {
        fun create(view: View): RadioSettingHolder = RadioSettingHolder(view)
    }

    private val radioButton: RadioButton = root.findViewById(R.id.radio_button)
    private val targetView: TextView = root.findViewById(R.id.tv_target)

    val root2 = view

    var listener: OnInputChangedListener? = null

    init {
        viewType = 1
    }

    override fun bindData(
        model: DistModel?,
        minLimit: Int,
        maxLimit: Int,
        duplicateSingle: Boolean
    ) {
        super.bindData(model, minLimit, maxLimit, duplicateSingle)

        // Value 0 shows the not-yet-set label. Otherwise the price is ptPrice * value / 100 in
        // integer math, e.g. 10000 * 80 / 100 = 8000, or 0 when the model, its example or its
        // ptPrice is missing.
        val title = if (model != null && model.value == 0) {
            "默认拿货折扣暂未设置"
        } else {
            "${model?.title} ${model?.value}% (${DensityUtils.formatPrice(
                if (model == null || model.example?.ptPrice == null) {
                    0
                } else {
                    model.example!!.ptPrice!! * model.value / 100
                },
                100
            )}元)"
        }
        radioButton.text = title

        targetView.text = if (model != null && model.value == 0) {
            "去设置"
        } else {
            "去修改"
        }
        targetView.setOnClickListener {
            UrlRouter.openWithoutParams(
                RouterUrls.buildSchemeUrl("xr/store/distribution/default_setting"),
                root2.context
            )
        }

        // Clearing the listener first keeps the isChecked change from firing the previous bind's
        // listener with that bind's model value.
        radioButton.setOnCheckedChangeListener(null)
        radioButton.isChecked = model != null && model.selectStatus == 1
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                return@setOnCheckedChangeListener
            }
            listener?.onInputChanged(model?.value?.toString())
        }
    }
}
