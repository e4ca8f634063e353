/*
 * Renders one selectable price option as a radio button plus a price editor chosen by the item's
 * key, with a tips popup and a sub-panel for multiSubs items. Rows come only from create, and the
 * constructor binds views through ButterKnife before using them. bind stores the item as data and
 * builds the editor and dual-price holder once, then reuses them. setEnabled forwards state to the
 * radio and any built holders, while copy, key, value and type read data, so bind must run first.
 */
package com.torvilia.xretail.share.forward.viewbinder.item

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton

import butterknife.BindView
import butterknife.ButterKnife

import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.AnchorDialog
import com.torvilia.xretail.share.R
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean
import com.torvilia.xretail.share.forward.viewbinder.item.price.BasePriceTypeItem
import com.torvilia.xretail.share.forward.viewbinder.item.price.DualPriceHolder
import com.torvilia.xretail.share.forward.viewbinder.item.price.EditPriceTypeItem
import com.torvilia.xretail.share.forward.viewbinder.item.price.NoOpPriceHolder
import com.torvilia.xretail.share.forward.viewbinder.item.price.TextPriceTypeItem

open class ForwardPriceSettingItem private constructor(view: View) : BaseSettingItem<ForwardSettingBean.PriceItem>() {

    @BindView(R.id.radio_button)
    lateinit var radioButton: RadioButton

    @BindView(R.id.img_share_tips)
    lateinit var imgTips: ImageView

    @BindView(R.id.fl_container_price)
    lateinit var container: FrameLayout

    @BindView(R.id.ll_sub_container)
    lateinit var subContainer: ViewGroup

    private var priceEditor: BasePriceTypeItem? = null

    private var multiSubItem: DualPriceHolder? = null

    init {
        ButterKnife.bind(this, view)
        this.view = view
        // A fresh id stops several rows inflated from one layout from sharing the same radio id.
        radioButton.id = View.generateViewId()
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        radioButton.isEnabled = enabled
        // The holders are built in bind, so before the first bind they are null and skipped.
        priceEditor?.setEnabled(enabled)
        multiSubItem?.setEnabled(enabled)
    }

    override fun bind(item: ForwardSettingBean.PriceItem) {
        data = item
        // Only selectedStatus 1 checks the button; any other value leaves it unchecked.
        radioButton.isChecked = item.selectedStatus == 1
        ViewHelper.setText(radioButton, item.text, 8)
        // The editor type comes from the first bound item's key; later binds keep that editor and
        // only pass it the new item.
        if (priceEditor == null) {
            // A null key throws here. addPrice, increasePercent and customPrice get an editable
            // field, multiSubs an empty placeholder, and every other key the text variant.
            priceEditor = when (item.key!!) {
                "addPrice",
                "increasePercent" -> EditPriceTypeItem.create(view.context, container, this)
                "customPrice" -> EditPriceTypeItem.create(view.context, container, this)
                "multiSubs" -> {
                    val emptyView = LayoutInflater.from(view.context)
                            .inflate(R.layout.xr_share_common_edit_price_setting_item_empty, container, false)
                    NoOpPriceHolder(emptyView, this)
                }
                else -> TextPriceTypeItem.create(view.context, container, this)
            }
            container.addView(priceEditor!!.view)
        }
        priceEditor!!.setPriceItem(item)
        ViewHelper.setVisible(imgTips, StringUtils.isNotEmpty(item.tips))
        // The listener is replaced on each bind, so it shows the latest item's tips.
        imgTips.setOnClickListener {
            val tips = item.tips
            val view = imgTips
            val im = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            // The keyboard is closed first and the popup shown 500 ms later, after the layout has
            // had time to settle.
            im.hideSoftInputFromWindow(view.windowToken, 0)
            view.postDelayed({
                val dialog = AnchorDialog(this@ForwardPriceSettingItem.view.context, true)
                dialog.setContent(tips)
                dialog.showAt(view)
                dialog.show()
            }, 500)
        }

        // This runs before the early return, so the panel also hides when a reused row is no
        // longer multiSubs.
        ViewHelper.setVisible(subContainer, TextUtils.equals(item.key, "multiSubs"))
        // Without sub-items nothing more is built, and an existing holder keeps its earlier item.
        if (!StringUtils.isNotEmpty(item.subItems)) {
            return
        }
        if (multiSubItem == null) {
            val subView = LayoutInflater.from(view.context)
                    .inflate(R.layout.xr_share_common_edit_price_setting_multi_sub_item, subContainer, false)
            multiSubItem = DualPriceHolder(subView, this)
            subContainer.addView(multiSubItem!!.view)
        }
        multiSubItem!!.setPriceItem(item)
    }

    fun copy(): ForwardSettingBean.PriceItem {
        val priceItem = ForwardSettingBean.PriceItem()
        priceItem.apply {
            // Selection is read from the radio's current state rather than the bound value, so
            // user changes are captured. All other fields come from data and throw before bind.
            selectedStatus = if (isChecked) 1 else 0
            key = data!!.key
            value = data!!.value
            text = data!!.text
            inputShow = data!!.inputShow
            unit = data!!.unit
            type = data!!.type
            maxPrice = data!!.maxPrice
            minPrice = data!!.minPrice
            subItems = data!!.subItems
        }
        return priceItem
    }

    fun setChecked(checked: Boolean) {
        radioButton.isChecked = checked
    }

    open val isChecked: Boolean
        get() = radioButton.isChecked

    val key: String?
        get() = data!!.key

    val value: String?
        get() = data!!.value

    val type: String?
        get() = data!!.type

    companion object {
        /**
         * The layout is inflated without attaching it to parent, so the caller must add the row
         * itself.
         */
        fun create(context: Context, parent: ViewGroup): ForwardPriceSettingItem {
            val root = LayoutInflater.from(context).inflate(R.layout.xr_share_common_price_setting_item, parent, false)
            return ForwardPriceSettingItem(root)
        }
    }
}
