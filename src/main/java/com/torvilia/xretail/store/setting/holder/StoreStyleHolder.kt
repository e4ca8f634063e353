/*
 * Binds the store style row: a title, a preview link and one inflated item per style option in the
 * model's checkbox list. Each bind empties the container and rebuilds the option views, checking
 * the option whose position equals checkIndex. Tapping an option sends its value in an
 * UpdateStoreStyleRequest through the StoreSettingActivity, which shows a loading dialog and is
 * handed a listener to run afterwards.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.StoreSettingActivity
import com.torvilia.xretail.store.setting.model.StoreSetting
import com.torvilia.xretail.store.setting.model.StoreStyleModel
import com.torvilia.xretail.store.setting.request.UpdateStoreStyleRequest
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.utils.DensityUtils

class StoreStyleHolder(context: Context, parent: ViewGroup) : BaseSettingHolder(LayoutInflater.from(context).inflate(R.layout.store_setting_store_style_layout, parent, false)) {
    private val titleView: TextView = itemView.findViewById(R.id.store_style_text)
    private val previewView: TextView = itemView.findViewById(R.id.store_style_preview)
    private val container = itemView.findViewById<ViewGroup>(R.id.store_style_container)
    internal val context = context
    override fun bind(settingModel: StoreSetting?) {
        val model = settingModel?.item as? StoreStyleModel
        ViewHelper.setText(titleView, model?.leftLabel?.title)
        ViewHelper.setText(previewView, model?.rightButton?.title)
        previewView.setOnClickListener {
            UrlRouter.openWithoutParams(model?.rightButton?.target, context)
        }
        // Rebinding would otherwise append a second set of options to those from the previous
        // bind.
        container.removeAllViews()
        // A missing model or list yields an empty list, leaving the container empty.
        val checkBox = model?.checkBox?.checkBoxList ?: arrayListOf()
        var index = 0
        checkBox.forEach {
            val inflate = LayoutInflater.from(context).inflate(R.layout.store_setting_store_style_item_layout, container, false)
            val radioButtonContainer =
                inflate.findViewById<View>(R.id.radio_button_container)
            val radioButton =
                inflate.findViewById<RadioButton>(R.id.radio_button)
            val imageView =
                inflate.findViewById<ImageView>(R.id.style_preview)
            radioButton.text = it.title
            it.preview?.let { preview ->
                // preview image takes 4/15 of the screen width, keeping the icon's aspect ratio
                imageView.layoutParams.width = (DensityUtils.getScreenWidth(context) shl 2) / 15
                // Height keeps the preview's ratio: a 200x300 preview at width 288 gives 288 * 300
                // / 200 = 432.
                imageView.layoutParams.height = imageView.layoutParams.width * preview.height / preview.width
                ImageLoader.with(context).load(preview.url).into(imageView)
            }
            val checkIndex = model?.checkBox?.checkIndex
            // A null checkIndex equals no index, so no option is checked.
            radioButton.isChecked = checkIndex == index
            // The click is taken on the container; the radio button's checked state is not changed
            // here and comes only from checkIndex on a later bind.
            radioButtonContainer.setOnClickListener { view ->
                val activity = context as? StoreSettingActivity
                activity?.apply {
                    // it still refers to the style option, because this click lambda names its
                    // parameter view.
                    val type = it.value.toString()
                    activity.showLoadingDialog()
                    RequestDispatcher.dispatch(UpdateStoreStyleRequest().apply {
                        mEntityParams["type"] = type
                        setRequestListener(StoreSettingActivity.UpdateThenRefreshListener(activity))
                    })

                }
            }
            // Spacers go only before options after the first, so n options get n - 1 spacers.
            if (index != 0) {
                // 10dp spacer between style items
                val margin = LinearLayout(context)
                margin.layoutParams = LinearLayout.LayoutParams(DensityUtils.dip2px(10f), LinearLayout.LayoutParams.WRAP_CONTENT)
                container.addView(margin)
            }
            container.addView(inflate)
            // index counts options only, not spacers, so it lines up with checkIndex.
            index++
        }
    }
}
