/*
 * Lets the user pick either a default or a custom share rate for one product, and reports the
 * choice through EventBus. onCreate reads the product and any preselected rate from the intent and
 * builds the view holders. It then constructs the presenter, whose init calls setPresenter; that
 * fills the product card and starts loadRate, and the response comes back in showShareSettings.
 * Models hold rates as whole percent while the intent, server, presenter and events use
 * hundredths, so values are divided or multiplied by 100 at each boundary. Saving posts a
 * DistRateChangeEvent and finishes the screen.
 */
package com.torvilia.xretail.store.distribution.sharesetting

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.distribution.event.DistRateChangeEvent
import com.torvilia.xretail.store.distribution.model.DistModel
import com.torvilia.xretail.store.distribution.model.ProductInfo
import com.torvilia.xretail.store.distribution.model.ShareDistModel
import com.torvilia.xretail.store.distribution.views.DistributionHolder
import com.torvilia.xretail.store.distribution.views.InputHolder
import com.torvilia.xretail.store.distribution.views.PriceDescHolder
import com.torvilia.xretail.store.distribution.views.ProductInfoHolder
import com.torvilia.xretail.store.distribution.views.RadioSettingHolder
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import de.greenrobot.event.EventBus
import io.reactivex.Flowable

@Router(bundleName = "Store", value = ["xr/store/distribution/share_setting"])
class ShareSettingActivity : BaseSwipeBackActivity(), ShareSettingContract.ShareSettingView {

    /**
     * Set only through setPresenter, which the presenter's init calls; until then it is null and
     * the save button does nothing.
     */
    private var presenter: ShareSettingContract.ShareSettingPresenter? = null

    var defaultItemView: RadioSettingHolder? = null
    var customItemView: InputHolder? = null

    var defaultModel: DistModel? = null
    var customModel: DistModel? = null

    var productInfo: ProductInfo? = null

    private var productInfoView: ProductInfoHolder? = null

    private var defaultDescView: PriceDescHolder? = null
    private var customDescView: PriceDescHolder? = null

    /**
     * Bounds passed to the holders when they rebind; replaced by the server's minValue and
     * maxValue when those are present.
     */
    var minRate: Int = 10
    var maxRate: Int = 100

    /**
     * Preselected rate and type from the intent, where -1 means the caller passed none; rateType 0
     * selects default and 1 selects custom.
     */
    private var rate: Int? = 0
    private var rateType: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        productInfo = intent.getParcelableExtra("productInfo")
        rate = intent.getIntExtra("rate", -1)
        rateType = intent.getIntExtra("rateType", -1)

        setContentView(R.layout.store_distribution_share_setting)

        findViewById<ImageView>(R.id.back_icon).setOnClickListener {
            IntentLauncher.finishActivity(this)
        }

        // Sends the selected row's value scaled back to hundredths, with type 0 for default and 1
        // for custom, so a displayed 15 is sent as 1500. If neither model is selected, nothing is
        // sent.
        findViewById<AdvancedTextView>(R.id.merchandise_btn).setOnClickListener {
            defaultItemView?.run {
                if (model?.selectStatus == 1) {
                    presenter?.let {
                        productInfo?.iid
                        it.saveRate(model?.value?.times(100), 0)
                    }
                }
            }
            customItemView?.run {
                if (model?.selectStatus == 1) {
                    presenter?.let {
                        productInfo?.iid
                        it.saveRate(model?.value?.times(100), 1)
                    }
                }
            }
        }

        productInfoView = ProductInfoHolder.create(findViewById(R.id.store_distribution_product_info))
        defaultItemView = RadioSettingHolder.create(findViewById(R.id.store_distribution_text_setting_item_default))
        // Choosing the default row clears the custom selection and rebinds that row with the rate
        // bounds, then marks default as selected. Input that is not a whole number is stored as 0.
        defaultItemView?.listener = object : DistributionHolder.OnInputChangedListener {
            override fun onInputChanged(input: String?) {
                customModel?.selectStatus = 0
                customItemView?.bindData(customModel, minRate, maxRate)
                customDescView?.bindData(customModel, minRate, maxRate)

                defaultModel?.selectStatus = 1
                defaultModel?.value = input?.toIntOrNull() ?: 0
                defaultItemView?.bindData(defaultModel)
                defaultDescView?.bindData(defaultModel)
            }
        }
        customItemView = InputHolder.create(findViewById(R.id.store_distribution_edit_setting_item_custom))
        // Mirror of the default listener: selecting custom deselects default.
        customItemView?.listener = object : DistributionHolder.OnInputChangedListener {
            override fun onInputChanged(input: String?) {
                defaultModel?.selectStatus = 0
                defaultItemView?.bindData(defaultModel, minRate, maxRate)
                defaultDescView?.bindData(defaultModel, minRate, maxRate)

                customModel?.selectStatus = 1
                customModel?.value = input?.toIntOrNull() ?: 0
                customItemView?.bindData(customModel)
                customDescView?.bindData(customModel)
            }
        }
        defaultDescView = PriceDescHolder.create(findViewById(R.id.store_distribution_desc_view_default))
        customDescView = PriceDescHolder.create(findViewById(R.id.store_distribution_desc_view_custom))

        // Must come after every holder is created, because the constructor calls setPresenter at
        // once, which writes to productInfoView and starts the load whose result binds the other
        // holders.
        ShareSettingPresenterImpl(this)
        EventBus.getDefault().register(this)
    }

    override fun setPresenter(presenter: ShareSettingContract.ShareSettingPresenter) {
        this.presenter = presenter

        // Hidden when no product was passed. Prices are in hundredths and formatted by
        // DensityUtils; a zero price or stock shows a not-set text instead.
        productInfoView?.run {
            val product = productInfo
            ViewHelper.setVisible(root, product != null)
            if (product != null) {
                product.url?.let { url ->
                    ImageLoader.with(root.context)
                        .load(url)
                        .into(productImage)
                }
                priceView.text = if (product.price == 0) "当前小店零售价 未设置" else "零售价¥${DensityUtils.formatPrice(product.price, 100)}元"
                wholePriceView.text = if (product.ptPrice == 0) "当前小店拿货价 未设置" else "拿货价¥${DensityUtils.formatPrice(product.ptPrice, 100)}元"
                stockView.text = if (product.stock == 0) "当前小店库存 未设置" else "库存${product.stock}件"
            }
        }
        presenter.loadRate(productInfo?.iid)
    }

    override fun showShareSettings(model: ShareDistModel?) {
        // Server bounds win when present; otherwise the current values, 10 and 100 at start, stay.
        minRate = model?.minValue ?: minRate
        maxRate = model?.maxValue ?: maxRate

        // Server values arrive in hundredths, so 2500 becomes 25. findModelByType never returns
        // null, so both models are non-null from here on.
        defaultModel = findModelByType(model?.settings, "default")
        defaultModel?.run {
            defaultModel?.value = defaultModel?.value?.div(100) ?: 0
        }

        customModel = findModelByType(model?.settings, "custom")
        customModel?.run {
            customModel?.value = customModel?.value?.div(100) ?: 0
        }

        // An intent-supplied type overrides the server's selection, and the intent rate replaces
        // the selected model's value; for example, rateType 1 with rate 3000 selects custom with
        // value 30.
        if (rateType != -1) {
            defaultModel?.selectStatus = if (rateType == 0) 1 else 0
            customModel?.selectStatus = if (rateType == 1) 1 else 0

            defaultModel?.run {
                if (selectStatus == 1) defaultModel?.value = rate?.div(100) ?: 0
            }
            customModel?.run {
                if (selectStatus == 1) customModel?.value = rate?.div(100) ?: 0
            }
        }

        defaultModel?.example?.price = productInfo?.price ?: 0
        defaultModel?.example?.ptPrice = productInfo?.ptPrice ?: 0
        customModel?.example?.price = productInfo?.price ?: 0
        customModel?.example?.ptPrice = productInfo?.ptPrice ?: 0

        defaultItemView?.bindData(defaultModel)
        defaultDescView?.bindData(defaultModel)

        // Only the custom input gets the bounds on this first bind.
        customItemView?.bindData(customModel, minRate, maxRate)
        customDescView?.bindData(customModel)
    }

    /**
     * Returns the first setting whose type matches, or DistModel.EMPTY_INSTANCE if none does.
     * A null list counts as empty, since Flowable.fromIterable rejects null.
     */
    private fun findModelByType(options: List<DistModel>?, type: String): DistModel {
        return Flowable.fromIterable(options ?: emptyList())
                .filter { TextUtils.equals(it.type, type) }
                .blockingFirst(DistModel.EMPTY_INSTANCE)
    }

    /**
     * EventBus delivers onEventMainThread calls on the main thread. The event rate is in
     * hundredths and is divided by 100. Type 0 selects default, 1 selects custom, and any other
     * type clears both. This activity posts the same event in onSaveSettings while it is still
     * registered, so it also receives its own save.
     */
    fun onEventMainThread(event: DistRateChangeEvent) {
        defaultModel?.selectStatus = if (event.type == 0) 1 else 0
        defaultModel?.run {
            if (selectStatus == 1) defaultModel?.value = event.rate / 100
        }

        customModel?.selectStatus = if (event.type == 1) 1 else 0
        customModel?.run {
            if (selectStatus == 1) customModel?.value = event.rate / 100
        }

        defaultItemView?.bindData(defaultModel)
        defaultDescView?.bindData(defaultModel)

        customItemView?.bindData(customModel)
        customDescView?.bindData(customModel)
    }

    /**
     * A null rate or type is posted as 0, and then the screen finishes.
     */
    override fun onSaveSettings(rate: Int?, rateType: Int?) {
        ToastUtil.showToast("保存成功")
        EventBus.getDefault().post(DistRateChangeEvent(rate ?: 0, rateType ?: 0))
        IntentLauncher.finishActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
    }
}
