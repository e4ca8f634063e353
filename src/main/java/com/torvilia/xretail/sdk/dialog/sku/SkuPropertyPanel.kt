/*
 * Builds one titled row of radio buttons per SKU kind and keeps their checked and enabled states
 * in step with a stock map keyed by concatenated value ids. render inflates the rows, restores
 * checks from the model and records each kind's buttons in order; click listeners call back
 * through the companion helpers. updateEnabled asks, per button, how much stock remains if its
 * value replaced its kind's current pick, while dispatchSelection looks up the exact stock entry
 * for the current picks and posts it on EventBus.
 */
package com.torvilia.xretail.sdk.dialog.sku

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.torvilia.xretail.sdk.R
import com.torvilia.xretail.sdk.event.SkuSelectEvent
import com.torvilia.xretail.sdk.event.SkuStockEvent
import com.torvilia.xretail.sdk.model.SKUInfo
import com.torvilia.xretail.sdk.model.SkuDialogModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.utils.DensityUtils

import de.greenrobot.event.EventBus

import java.util.regex.Pattern

class SkuPropertyPanel(private val context: Context, private val rootView: ViewGroup, dialog: ProductSkuDialog?) :
    BaseSkuDialogArea(context, rootView, dialog) {

    var selectionListener: SelectionListener? = null

    /**
     * Linked map, so kinds are walked in the order render added them; each list holds that kind's
     * buttons in value order.
     */
    private val buttonsByKind = linkedMapOf<SKUInfo.Kind, ArrayList<RadioButton>>()
    /**
     * Null when the model carries no prior selection, which is what lets selectSingleOption
     * auto-pick.
     */
    private var selectedValues: HashMap<String, SKUInfo.Value>? = null
    private var model: SkuDialogModel? = null

    fun render(newModel: SkuDialogModel?) {
        val target = newModel ?: return
        rootView.removeAllViews()
        model = target
        val info = target.skuInfo
        selectedValues = target.selectedValueMap
        info?.kinds?.forEachIndexed {
                k,
                kind
            ->
            var radioButtons = ArrayList<RadioButton>()
                val tipView = LayoutInflater.from(context)
                    .inflate(R.layout.xsdk_sku_panel_item, rootView, false)
                val title = tipView.findViewById<TextView>(R.id.sku_property_tips)
                val con = tipView.findViewById<ViewGroup>(R.id.item_sku_container)
                ViewHelper.setText(title, kind.kindName)
                kind.values.forEachIndexed {
                        v,
                        value
                    ->
                        val radioButton =
                            LayoutInflater.from(context).inflate(R.layout.xretail_sdk_sku_radio_btn, con,
                                false) as RadioButton
                        radioButton.text = value.valueName
                        // A first guess from hasStock, later recomputed from rawStock by
                        // updateEnabled; with null skuInfo the button starts enabled.
                        radioButton.isEnabled = target.skuInfo?.hasStock(value) ?: true
                        // Sums the label's glyph widths in pixels and converts them to dip; a null
                        // label counts as 0.
                        val itemWidth =
                            DensityUtils.px2dip(
                                context,
                                value.valueName?.toCharArray()?.size?.let {
                                    FloatArray(it)
                                }?.apply { radioButton.paint.getTextWidths(value.valueName, this) }?.sum() ?: 0f
                            )

                        val params =
                            radioButton.layoutParams as LinearLayout.LayoutParams
                        // Labels narrower than 20 dip, such as a single letter, get a fixed 40dp
                        // width; wider ones keep the inflated width. The cast holds only because
                        // inflate took its params from con, a LinearLayout.
                        params.width = if (itemWidth < 20) {
                            DensityUtils.dip2px(40f)
                        } else {
                            params.width
                        }

                        radioButton.layoutParams = params

                        radioButton.setOnClickListener(
                            SkuValueClickListener(
                                value,
                                radioButton,
                                v,
                                con,
                                k,
                                radioButtons,
                                this,
                                target,
                                info
                            )
                        )
                        con.addView(radioButton)

                        // Every button needs its value as tag: the listener, updateEnabled and
                        // dispatchSelection all read it back, the latter two with a non-null cast.
                        radioButton.tag = value
                        // Matches by valueId alone and reports the value's image, with
                        // isDefaultImage true only for the first kind.
                        selectedValues?.forEach {
                            if (value.valueId == it.value.valueId) {
                                radioButton.isChecked = true
                                selectionListener?.onSelected((radioButton.tag as? SKUInfo.Value)?.skuImg, k == 0, v, true)
                            }
                        }

                        radioButtons.add(radioButton)
                }
                buttonsByKind[kind] = radioButtons
                rootView.addView(tipView)

                // These run inside the per-kind loop, each time over every row added so far, so
                // after the last kind all rows are refreshed together.
                updateEnabled(info.rawStock)
                selectSingleOption(info.rawStock, k)
                dispatchSelection(info.rawStock)
        }
    }

    /**
     * 单规格时，设置为默认值
     */
    private fun selectSingleOption(rawStock: HashMap<String, SKUInfo.Stock>?, k: Int) {
        // Any model-supplied map, even an empty one, turns auto-selection off.
        if (selectedValues != null) {
            return
        }
        // Only kinds with exactly one button are touched, and only if it is still enabled, so an
        // out-of-stock sole option stays unchecked; the reported index is always 0.
        buttonsByKind.forEach { entry ->
            if (entry.value.size == 1) {
                val radioButton = entry.value[0]
                if (radioButton.isEnabled) {
                    radioButton.isChecked =
                        true
                    selectionListener?.onSelected(
                        (radioButton.tag as? SKUInfo.Value)?.skuImg,
                        k == 0,
                        entry.value.indexOf(radioButton),
                        true
                    )
                    // Re-run after each auto-check so every button is judged against the grown
                    // selection.
                    updateEnabled(rawStock)
                }
            }
        }
    }

    /**
     * Captures what one button needs at click time; the panel reference reaches the panel's
     * listener, dialog and refresh helpers.
     */
    private class SkuValueClickListener(
        private val value: SKUInfo.Value,
        private val radioButton: RadioButton,
        private val valueIndex: Int,
        private val con: ViewGroup,
        private val k: Int,
        private val radioButtons: ArrayList<RadioButton>,
        private val skuPropertyPanel: SkuPropertyPanel,
        private val model: SkuDialogModel,
        private val skuInfo: SKUInfo
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (v is RadioButton) {
                if (v.isChecked) {
                    // The kind's buttons sit in a plain container: the new value replaces the
                    // kind's previous one.
                    radioButtons.forEach { if (it !== v) it.isChecked = false }
                    // isChecked already holds the post-click state; siblings are unchecked first
                    // so updateEnabled and dispatchSelection see one value per kind.
                    refreshAll(skuPropertyPanel, skuInfo.rawStock)
                } else {
                    refreshEnabled(skuPropertyPanel, skuInfo.rawStock)
                    SkuPropertyPanel.notifySelection(skuPropertyPanel, skuInfo.rawStock)
                    // A null stock lets listeners drop whatever stock was shown for the former
                    // pick.
                    EventBus.getDefault().post(SkuStockEvent(skuPropertyPanel.dialog?.itemId, null))
                }
                EventBus.getDefault().post(SkuSelectEvent(value, v.isChecked))
                skuPropertyPanel.selectionListener?.onSelected(
                    (radioButton.tag as? SKUInfo.Value)?.skuImg,
                    k == 0,
                    valueIndex,
                    v.isChecked
                )
            }
        }
    }

    interface SelectionListener {
        /**
         * index is the value's position within its kind.
         */
        fun onSelected(image: String?, isDefaultImage: Boolean, index: Int, isChecked: Boolean)
    }

    companion object {
        /**
         * 通知外界 sku 选中状态的变化
         */
        fun notifySelection(panel: SkuPropertyPanel, stockList: HashMap<String, SKUInfo.Stock>?) {
            panel.dispatchSelection(stockList)
        }

        /**
         * 刷新按钮状态
         */
        fun refreshEnabled(panel: SkuPropertyPanel, stockList: HashMap<String, SKUInfo.Stock>?) {
            panel.updateEnabled(stockList)
        }


        /**
         * 刷新按钮状态，并通知外界
         */
        fun refreshAll(panel: SkuPropertyPanel, stockList: HashMap<String, SKUInfo.Stock>?) {
            panel.updateEnabled(stockList)
            panel.dispatchSelection(stockList)
        }
    }

    /**
     * Every non-null kindId must parse as an int, or parseInt throws out of this method.
     */
    private fun updateEnabled(stockList: HashMap<String, SKUInfo.Stock>?) {
        val selected = arrayListOf<SKUInfo.Value>()
        buttonsByKind.forEach { entry ->
            entry.value.forEach { radioButton ->
                val value = radioButton.tag as SKUInfo.Value
                if (radioButton.isChecked) {
                    selected.add(value)
                }
            }
        }
        // Example: picks v12 (kind 1) and v34 (kind 2); for kind-2 button v35 the list becomes
        // [v12, v35], giving ".*v12.*v35", which a key like "v12v35" matches. The button stays
        // enabled only if matching stock sums above 0; a null stockList disables every button.
        buttonsByKind.forEach { entry ->
            entry.value.forEach { radioButton ->
                val copiedList = ArrayList(selected)
                val value = radioButton.tag as SKUInfo.Value
                // Dropping the same-kind pick means a kind's own choice never limits its sibling
                // values.
                copiedList.removeAll { TextUtils.equals(it.kind?.kindId, value.kind?.kindId) }
                copiedList.add(value)
                copiedList.sortWith(Comparator { o1, o2 ->
                    (o1.kind?.kindId?.let { Integer.parseInt(it) } ?: 0) -
                        (o2.kind?.kindId?.let { Integer.parseInt(it) } ?: 0)
                })
                val code = copiedList.fold("") { acc, next ->
                    "$acc.*v${next.valueId}"
                }

                var leftCount = 0
                stockList?.forEach {
                    // A failed match is logged and adds nothing to leftCount.
                    try {
                        if (Pattern.matches("$code.*", it.key)) {
                            leftCount += it.value.stock
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                radioButton.isEnabled = leftCount > 0
            }
        }
    }

    private fun dispatchSelection(stockList: HashMap<String, SKUInfo.Stock>?) {
        val selected = arrayListOf<SKUInfo.Value>()
        buttonsByKind.forEach { entry ->
            entry.value.forEach { radioButton ->
                val value = radioButton.tag as SKUInfo.Value
                if (radioButton.isChecked) {
                    selected.add(value)
                }
            }
        }
        // Sorted by numeric kindId, the order updateEnabled uses, so picks v34 (kind 2) and v12
        // (kind 1) build code "v12v34".
        selected.sortWith(Comparator { o1, o2 ->
            (o1.kind?.kindId?.let { Integer.parseInt(it) } ?: 0) -
                (o2.kind?.kindId?.let { Integer.parseInt(it) } ?: 0)
        })
        var code = ""
        var name = ""
        selected.forEach {
            code += "v${it.valueId}"
            name += " \"${it.valueName}\""
        }
        // Exact-key lookup: if no entry has this key, nothing is posted; a found Stock is given
        // the display name in place before it goes out with the dialog's itemId.
        val selectedStock = stockList?.get(code)
        selectedStock?.also {
            it.name = name
            EventBus.getDefault()
                .post(SkuStockEvent(dialog?.itemId, it))
        }
    }
}
