/*
 * Renders the price-setting card of the forward settings list: a title, an optional store-price
 * info panel, a markup summary line and a radio group of price options. bind drives everything: it
 * builds and caches info sub-binders by key on first need, works out a minimum sale price to
 * decide whether the sale-advice hint shows, formats the markup text, and creates or reuses
 * ForwardPriceSettingItem rows. Views created in one bind stay attached and are reused by later
 * binds, so priceItems, binderMap and priceTextView carry state between calls. When the checked
 * radio changes, the checked row is posted on the default EventBus, and getExtraParams and
 * isAvailable later read the checked rows' keys and values.
 */
package com.torvilia.xretail.share.forward.viewbinder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.NestedRadioGroup
import com.torvilia.xretail.share.R
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean.ForwardSettingBaseContent
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean.ForwardSettingEditItemContent
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean.PriceSubItem
import com.torvilia.xretail.share.forward.viewbinder.common.BaseBinder
import com.torvilia.xretail.share.forward.viewbinder.common.LabelTextBinder
import com.torvilia.xretail.share.forward.viewbinder.common.PlainTextBinder
import com.torvilia.xretail.share.forward.viewbinder.common.PriceBinder
import com.torvilia.xretail.share.forward.viewbinder.common.SingleTextBinder
import com.torvilia.xretail.share.forward.viewbinder.item.ForwardPriceSettingItem
import com.torvilia.xretail.share.state.ForwardSettingState
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.utils.DensityUtils
import de.greenrobot.event.EventBus
import io.reactivex.Flowable
import io.reactivex.functions.Predicate
import java.util.Arrays
import java.util.Collections

class ForwardSettingPriceContentViewBinder private constructor(group: ViewGroup, itemType: Int) :
    ForwardSettingViewBinder<ForwardSettingBaseContent>(group, itemType) {

    @BindView(R.id.title)
    lateinit var mTitle: TextView
    @BindView(R.id.forward_price_content)
    lateinit var mForwardPriceContent: TextView
    @BindView(R.id.img_money_index)
    lateinit var mImgMoneyIndex: ImageView
    @BindView(R.id.divider_money_index)
    lateinit var mDividerMoneyIndex: ImageView
    @BindView(R.id.forward_price_container)
    lateinit var mLlForwardPriceContainer: ViewGroup
    @BindView(R.id.ll_store_info)
    lateinit var mLlStoreInfo: ViewGroup
    @BindView(R.id.increase_price_container)
    lateinit var mRadioGroup: NestedRadioGroup
    /**
     * Reused buffer for the markup summary; it is cleared at the start of each rebuild so text
     * from an earlier bind does not carry over.
     */
    private val priceText = StringBuilder()

    /**
     * Radio rows in creation order: slot 0 holds the default retail price row when one was bound,
     * and setting items follow. This code only ever adds rows; later binds rebind them in place.
     */
    private val priceItems = mutableListOf<ForwardPriceSettingItem>()
    /**
     * Info-panel sub-binders keyed "double", "red", "blue" and "gray". Each is inflated on first
     * need, appended to mLlStoreInfo, and afterwards only shown, hidden or rebound.
     */
    private val binderMap = mutableMapOf<String, BaseBinder>()
    /**
     * Optional header above the setting rows; bind adds it to the radio group only while it has no
     * parent, so it is attached at most once.
     */
    private var priceTextView: TextView

    companion object {
        @JvmStatic
        fun create(inflater: LayoutInflater, group: ViewGroup, itemType: Int): ForwardSettingPriceContentViewBinder {
            // The layout is inflated against group for its layout params but not attached; the
            // caller owns adding the view.
            return ForwardSettingPriceContentViewBinder(
                inflater.inflate(R.layout.xr_share_forward_setting_price, group, false) as ViewGroup,
                itemType
            )
        }
    }

    init {
        // Each change of checked radio is routed to onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener { group, checkedId -> onCheckedChanged(group, checkedId) }
        // Inflated once with mRadioGroup as the params parent but left detached until bind decides
        // to show it.
        priceTextView = LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_price_text, mRadioGroup, false) as TextView
    }

    /**
     * group and checkedId are ignored. The method scans priceItems for the first row reporting
     * isChecked, so the posted row follows list order, and the elvis return skips posting when the
     * lookup yields null.
     */
    private fun onCheckedChanged(group: NestedRadioGroup, checkedId: Int) {
        // post the checked price item
        val item: ForwardPriceSettingItem = Flowable.fromIterable(priceItems)
            .filter(Predicate<ForwardPriceSettingItem> { it.isChecked }).blockingFirst(null)
            ?: return

        val content = ForwardSettingState()
        // Subscribers receive the result of copy() on the checked row, wrapped in a fresh
        // ForwardSettingState.
        content.priceItem = item.copy()
        EventBus.getDefault().post(content)
    }

    /**
     * Enabled state reaches the title, the summary text, the money icon, every radio row and every
     * cached info binder; the divider and the containers are not touched.
     */
    override fun setEnabled(enabled: Boolean) {
        mTitle.isEnabled = enabled
        mForwardPriceContent.isEnabled = enabled
        mImgMoneyIndex.isEnabled = enabled
        priceItems.forEach {
            it.setEnabled(enabled)
        }
        binderMap.values.forEach {
            it.setEnabled(enabled)
        }
    }

    override fun bind(baseContent: ForwardSettingBaseContent) {
        // The cast throws ClassCastException for any other content subtype; super.bind runs before
        // any view here is filled.
        val content = baseContent as ForwardSettingEditItemContent
        super.bind(content)
        ViewHelper.setText(mTitle, content.title, View.GONE)
        // The whole info panel is hidden without extra info; its cached children keep whatever
        // state the last bind left them in.
        ViewHelper.setVisible(mLlStoreInfo, content.mExtraInfo != null)
        if (content.mExtraInfo != null) {
            // The three price-info binders follow the null pattern of storePriceInfo and
            // thirdPriceInfo: both present picks "double", only store picks "red", only third
            // picks "blue", and both null picks none.
            if (content.mExtraInfo.storePriceInfo != null && content.mExtraInfo.thirdPriceInfo != null) {
                if (!binderMap.containsKey("double")) {
                    val view = LayoutInflater.from(mLlStoreInfo.context)
                        .inflate(R.layout.xr_share_forward_setting_double_kit, mLlStoreInfo, false)
                    val binder: BaseBinder = PriceBinder(view)
                    mLlStoreInfo.addView(binder.view)
                    binderMap["double"] = binder
                }
            }
            if (content.mExtraInfo.storePriceInfo != null && content.mExtraInfo.thirdPriceInfo == null) {
                if (!binderMap.containsKey("red")) {
                    val view = LayoutInflater.from(mLlStoreInfo.context)
                        .inflate(R.layout.xr_share_forward_setting_red_kit, mLlStoreInfo, false)
                    val binder: BaseBinder = PlainTextBinder(view)
                    mLlStoreInfo.addView(binder.view)
                    binderMap["red"] = binder
                }
            }
            if (content.mExtraInfo.thirdPriceInfo != null && content.mExtraInfo.storePriceInfo == null) {
                if (!binderMap.containsKey("blue")) {
                    val view = LayoutInflater.from(mLlStoreInfo.context)
                        .inflate(R.layout.xr_share_forward_setting_blue_kit, mLlStoreInfo, false)
                    val binder: BaseBinder = LabelTextBinder(view)
                    mLlStoreInfo.addView(binder.view)
                    binderMap["blue"] = binder
                }
            }
            if (content.mExtraInfo.saleAdvice != null) {
                if (!binderMap.containsKey("gray")) {
                    val view = LayoutInflater.from(mLlStoreInfo.context)
                        .inflate(R.layout.xr_share_forward_setting_gray_kit, mLlStoreInfo, false)
                    val binder: BaseBinder = SingleTextBinder(view)
                    mLlStoreInfo.addView(binder.view)
                    binderMap["gray"] = binder
                }
            }
            // Every cached binder is re-evaluated, not only the one just created, so a binder from
            // an earlier bind is hidden once the current null pattern no longer matches it.
            binderMap["double"]?.apply {
                val show = content.mExtraInfo.storePriceInfo != null && content.mExtraInfo.thirdPriceInfo != null
                ViewHelper.setVisible(this.view, show)
                if (show) {
                    this.bind(Arrays.asList(content.mExtraInfo.storePriceInfo, content.mExtraInfo.thirdPriceInfo))
                    this.setEnabled(content.enabled)
                }
            }
            binderMap["red"]?.apply {
                val show = content.mExtraInfo.storePriceInfo != null && content.mExtraInfo.thirdPriceInfo == null
                ViewHelper.setVisible(this.view, show)
                if (show) {
                    this.bind(Collections.singletonList(content.mExtraInfo.storePriceInfo))
                    this.setEnabled(content.enabled)
                }
            }
            binderMap["blue"]?.apply {
                val show = content.mExtraInfo.thirdPriceInfo != null && content.mExtraInfo.storePriceInfo == null
                ViewHelper.setVisible(this.view, show)
                if (show) {
                    this.bind(Collections.singletonList(content.mExtraInfo.thirdPriceInfo))
                    this.setEnabled(content.enabled)
                }
            }
            // minPrice is the lowest sale price under the current pricing mode; here it only
            // decides whether the sale-advice hint shows.
            if (content != null && content.priceRange != null) {
                val thirdPrice = content.mExtraInfo.thirdPrice
                val minPrice = when (content.priceRange.priceType) {
                    "defaultPrice" -> {
                        // With magnify -1 the minimum retail price is taken as it is; otherwise
                        // the minimum wholesale price is scaled up by magnify.
                        if (content.priceRange.magnify == -1) {
                            content.priceRange.minRetailPrice
                        } else {
                            val magnify = content.priceRange.magnify
                            // Example: minWholeSalePrice 5000 and magnify 20 give 5000 * 20 =
                            // 100000, / 10000 = 10, * 100 = 1000, so minPrice is 6000.
                            content.priceRange.minWholeSalePrice + content.priceRange.minWholeSalePrice * magnify / 10000 * 100
                        }
                    }
                    "customPrice" -> {
                        // For customPrice, delta is the full price; for addPrice it is added on
                        // top of the minimum wholesale price. Any other type yields 0.
                        content.priceRange.delta
                    }
                    "addPrice" -> {
                        content.priceRange.delta + content.priceRange.minWholeSalePrice
                    }
                    else -> {
                        0
                    }
                }
                if (binderMap.containsKey("gray")) {
                    binderMap["gray"]?.apply {
                        this.bind(Collections.singletonList(content.mExtraInfo.saleAdvice))
                        this.setEnabled(content.enabled)
                        // The hint shows only when minPrice exceeds thirdPrice by at least
                        // saleAdviceThreshold, e.g. 6000 - 5500 = 500 against a threshold of 300
                        // is shown. Without a priceRange this block is skipped and the gray view
                        // keeps its earlier visibility.
                        ViewHelper.setVisible(this.view, minPrice - thirdPrice >= content.mExtraInfo.saleAdviceThreshold)
                    }
                }
            }
        }
        // The summary container shows only with a price range whose minimum wholesale price is
        // non-zero.
        ViewHelper.setVisible(mLlForwardPriceContainer, content != null && content.priceRange != null && content.priceRange.minWholeSalePrice != 0)
        if (content != null && content.priceRange != null) {
            priceText.delete(0, priceText.length)
            if (TextUtils.equals(content.priceRange.priceType, "defaultPrice")) {
                if (content.priceRange.magnify == -1) {
                    // Markup is retail minus wholesale at each end: 6000 - 5000 = 1000 and 9000 -
                    // 7500 = 1500 give "1000~1500" after formatting, and equal ends give a single
                    // value.
                    val minMax = content.priceRange.minRetailPrice - content.priceRange.minWholeSalePrice
                    val maxMax = content.priceRange.maxRetailPrice - content.priceRange.maxWholeSalePrice
                    if (minMax == maxMax) {
                        priceText.append(DensityUtils.formatPrice(minMax, 100)).append('元')
                    } else {
                        priceText.append(DensityUtils.formatPrice(Math.min(minMax, maxMax), 100)).append('~').append(
                            DensityUtils.formatPrice(
                                Math.max(minMax, maxMax),
                                100
                            )
                        ).append('元')
                    }
                } else {
                    // Markup is wholesale * magnify / 100 in doubles: 5050 with magnify 20 gives
                    // 1010.0.
                    val minMax = content.priceRange.minWholeSalePrice * (content.priceRange.magnify / 100.0) / 100.0 * 100.0
                    val minMin = content.priceRange.minWholeSalePrice
                    val maxMax = content.priceRange.maxWholeSalePrice * (content.priceRange.magnify / 100.0) / 100.0 * 100.0
                    val maxMin = content.priceRange.maxWholeSalePrice
                    // The marked-up price is truncated to Int and floored to a multiple of 100:
                    // 5050 + 1010 = 6060 becomes 6000, so the shown markup is 6000 - 5050 = 950.
                    val min3yuan = Math.floor((minMax + minMin).toInt() / 100.0).toInt() * 100
                    val max3yuan = Math.floor((maxMax + maxMin).toInt() / 100.0).toInt() * 100
                    // A single value is shown when both ends round to the same price; otherwise a
                    // min~max range.
                    if (min3yuan == max3yuan) {
                        priceText.append(DensityUtils.formatPrice(min3yuan - content.priceRange.minWholeSalePrice, 100)).append('元')
                    } else {
                        priceText.append(DensityUtils.formatPrice(min3yuan - content.priceRange.minWholeSalePrice, 100)).append('~').append(
                            DensityUtils.formatPrice(
                                max3yuan - content.priceRange.maxWholeSalePrice,
                                100
                            )
                        ).append('元')
                    }
                }
            } else if (TextUtils.equals(content.priceRange.priceType, "customPrice")) {
                // The markup is clamped at zero: delta 4000 against wholesale 5000 gives -1000,
                // shown as 0.
                val add = content.priceRange.delta - content.priceRange.minWholeSalePrice
                val min0yuan = if (add > 0) add else 0
                priceText.append(DensityUtils.formatPrice(min0yuan, 100)).append('元')
            } else if (TextUtils.equals(content.priceRange.priceType, "addPrice")) {
                // For addPrice the delta is itself the markup.
                priceText.append(DensityUtils.formatPrice(content.priceRange.delta, 100)).append('元')
            }
            mForwardPriceContent.text = priceText.toString()
        }
        var index = 0
        // The default row reuses slot 0 if any row exists, otherwise it is created and appended to
        // the radio group.
        if (content.defaultRetailPrice != null) {
            var binderChinese: ForwardPriceSettingItem
            if (priceItems.size != 0) {
                binderChinese = priceItems[0]
            } else {
                binderChinese = ForwardPriceSettingItem.create(context, mRadioGroup)
                mRadioGroup.addView(binderChinese.view)
                priceItems.add(binderChinese)
            }
            // The row gets the current price range before bind so it can use it while binding.
            content.defaultRetailPrice.rangeCopy = content.priceRange
            binderChinese.bind(content.defaultRetailPrice)
            binderChinese.setEnabled(content.enabled)
            // the default price item always occupies the first slot
            index = 1
        }
        for (setting in content.mSettings) {
            // A fresh horizontal row is built for each setting on every bind. It holds children
            // only when newly created items with layoutType 1 were put into it.
            val layout1 = LinearLayout(context)
            layout1.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layout1.orientation = LinearLayout.HORIZONTAL

            // The header is added only for a non-empty setting title, while it has no parent, and
            // when both mode checks pass.
            if (StringUtils.isNotEmpty(setting.title) && priceTextView.parent == null && isModeThree() && isModeTwo()) {
                ViewHelper.setText(priceTextView, setting.title, View.GONE)
                mRadioGroup.addView(priceTextView)
            }
            for ((i, item) in setting.items.withIndex()) {
                var binderChinese1: ForwardPriceSettingItem
                // Rows are matched by slot i + index, which restarts at index for each setting. An
                // existing row at that slot is rebound in place and keeps its current parent.
                if (i + index < priceItems.size) {
                    binderChinese1 = priceItems[i + index]
                } else {
                    binderChinese1 = ForwardPriceSettingItem.create(context, mRadioGroup)
                    // Rows with sub-items span the full width.
                    if(StringUtils.isNotEmpty(item.subItems)) {
                        val params = binderChinese1.view.layoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        binderChinese1.view.layoutParams = params
                    }
                    // Only new rows are placed: layoutType 0 goes straight into the radio group
                    // and 1 into the setting's row. Any other value leaves the view detached, but
                    // it is still tracked in priceItems.
                    if(item.layoutType == 0){
                        mRadioGroup.addView(binderChinese1.view)
                    }
                    else if(item.layoutType == 1){
                        layout1.addView(binderChinese1.view)
                    }
                    priceItems.add(binderChinese1)
                }
                item.rangeCopy = content.priceRange
                binderChinese1.bind(item)
                binderChinese1.setEnabled(content.enabled)
            }

            // The row is attached to the radio group only while it has no parent and holds items.
            if(layout1.parent == null && layout1.childCount > 0){
                mRadioGroup.addView(layout1.rootView)
            }
        }
    }

    override fun getExtraParams(): Map<String, Any?> {
        // Keys are typed nullable here because item.key and subItem.key go in as they are; the map
        // is cast back on return.
        val map = mutableMapOf<String?, Any?>()
        priceItems.forEach { item ->
            if(item.isChecked){
                // A plain checked row stores its value under its own key and records that key as
                // addPriceType, with its type as addPriceBase.
                if(item.key != "multiSubs"){
                    map[item.key] = item.value
                    map["addPriceType"] = item.key
                    map["addPriceBase"] = item.type
                }
                else if(item.key == "multiSubs"){
                    // For multiSubs every sub-item with a non-zero selectedStatus adds its value.
                    // If several qualify, addPriceType ends up as the last one's key.
                    item.copy().subItems.forEach {subItem->
                        if(subItem.selectedStatus != 0) {
                            map[subItem.key] = subItem.value
                            map["addPriceType"] = subItem.key
                            map["addPriceBase"] = item.type
                        }
                    }
                }
            }
        }
        // The cast is unchecked, so a null key put into the map above stays in the returned map.
        @Suppress("UNCHECKED_CAST")
        return map as Map<String, Any?>
    }

    /**
     * Returns true after a toast at the first checked row that fails: a custom price below the
     * row's minPrice, or a multiSubs row with no sub-item of status 1. Otherwise it returns false.
     */
    override fun isAvailable(): Boolean {
        priceItems.forEach { item ->
            if (item.isChecked) {
                // toInt throws NumberFormatException if the value's text is not an integer.
                if (TextUtils.equals(item.key, "customPrice")
                        && item.value.toString().toInt() < item.copy().minPrice) {
                    ToastUtil.showToast("自定义售价无效，请重新设置")
                    return true
                }
                else if(TextUtils.equals(item.key, "multiSubs")){
                    // EMPTY_INSTANCE is a sentinel default; the identity check below detects that
                    // no sub-item has selectedStatus 1. getExtraParams accepts any non-zero
                    // status.
                    val checkSubItem = Flowable.fromIterable(item.copy().subItems)
                        .filter(Predicate<PriceSubItem> { subItem -> subItem.selectedStatus == 1 })
                        .blockingFirst(PriceSubItem.EMPTY_INSTANCE)
                    if(checkSubItem === PriceSubItem.EMPTY_INSTANCE){
                        ToastUtil.showToast("请设置改价类型")
                        return true
                    }
                }
            }
        }
        return false
    }
}
