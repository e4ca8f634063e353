/*
 * Hosts the form for creating or editing a self-made product and acts as the view in the publish
 * contract. onViewCreated reads the item id, builds the view binder and wires the publish button,
 * then creates the presenter. setPresenter asks that presenter to load the item by the id as soon
 * as it is attached. Presenter callbacks fill the binder's info, price, stock, distribution and
 * share sections, and the button gathers them back into a model, share area and DistInfo for
 * publish. Distribution rate changes also arrive through EventBus, which is registered when the
 * view is created and unregistered in onDestroy.
 */
package com.torvilia.xretail.store.selfproduct

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.distribution.event.DistRateChangeEvent
import com.torvilia.xretail.store.selfproduct.model.DistInfo
import com.torvilia.xretail.store.selfproduct.model.SelfProductPublishModel
import com.torvilia.xretail.store.selfproduct.model.SyncMomentArea
import com.torvilia.xretail.store.selfproduct.success.SelfPublishSuccessProduct
import com.torvilia.xretail.store.selfproduct.viewbinder.SelfProductPublishHomeViewBinder
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.analyse.annotation.PageParam
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.utils.PriceUtils
import de.greenrobot.event.EventBus

class SelfProductPublishHomeFragment : BaseFragment(), SelfProductPublishContract.SelfProductPublishView {
    @BindView(R.id.merchandise_btn)
    lateinit var btn: View

    @PageParam(value = "iid")
    var itemId: String? = null

    private var presenter: SelfProductPublishContract.SelfProductPublishPresenter? = null

    @BindView(R.id.self_product_publish_tips)
    lateinit var tips: TextView

    var binder: SelfProductPublishHomeViewBinder? = null

    /** The product last loaded (when editing one); the back check and the share setting read getModel(). */
    private var model: SelfProductPublishModel? = null

    companion object Factory {
        /**
         * Copies each pair into the argument Bundle as a string, with first as the key. A repeated
         * key keeps the last value. A null second is stored as null, so an "iid" pair with no
         * value leaves itemId null in onViewCreated.
         */
        fun newInstance(list: List<Pair<String, String?>>): SelfProductPublishHomeFragment {
            val fragment = SelfProductPublishHomeFragment()
            val bundle = Bundle()
            for (pair in list) {
                bundle.putString(pair.first, pair.second)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.store_merchandise_fragment, container, false)
        ButterKnife.bind(this, mFragmentView)
        // This registration lets onEventMainThread below receive DistRateChangeEvent; it is undone
        // in onDestroy.
        EventBus.getDefault().register(this)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before the presenter is created at the end of this method, because
        // setPresenter calls loadModel(itemId) at once.
        itemId = arguments?.getString("iid", null)
        binder = SelfProductPublishHomeViewBinder(view.findViewById(R.id.merchandise_scrolling), this)

        // Does nothing while no presenter has been set. If the binder is null, the model, area and
        // distInfo are all null. If only the share section is missing, the area defaults to
        // selected=false and momentId=0.
        btn.setOnClickListener {
            presenter?.let {
                it.publish(binder?.buildModel(),
                        binder?.let { (it.shareBinder?.cbShare?.isChecked ?: false) to (it.shareBinder?.share ?: 0) }
                                ?.let {
                                    SyncMomentArea(
                                            selected = it.first,
                                            momentId = it.second
                                    )
                                },
                        itemId,
                        binder?.let { DistInfo(rate = it.distBinder?.rate, rateType = it.distBinder?.rateType) })
            }
        }

        // The fragment keeps no reference to this object; the presenter field is filled only
        // through setPresenter.
        SelfProductPublishPresenterImpl(this)
    }

    fun getModel(): SelfProductPublishModel? {
        return binder?.buildModel()
    }

    override fun setPresenter(presenter: SelfProductPublishContract.SelfProductPublishPresenter) {
        this.presenter = presenter
        // Loading starts here, so the item shown depends on the itemId at the moment the presenter
        // is attached; a null itemId is passed through unchanged.
        this.presenter?.loadModel(itemId)
    }

    override fun showDistInfo(info: DistInfo?) {
        binder?.updateDist(info)
    }

    /**
     * Title, comment and images are set even when model is null. Price, stock and distribution
     * price are applied only when both the value and its sub-binder exist.
     */
    override fun showModel(model: SelfProductPublishModel?) {
        this.model = model
        binder?.iid = model?.iid
        binder?.infoBinder?.editTitle?.setText(model?.title)
        binder?.infoBinder?.editComment?.setText(model?.desc)
        binder?.updateImages(model?.imgs)
        binder?.let {
            val price = model?.price
            val skuBinder = it.skuBinder
            if (skuBinder != null && price != null) {
                // prices are kept in cents
                skuBinder.etPrice.setText(PriceUtils.formatPrice(price, 100))
            }
        }
        binder?.let {
            val stock = model?.stock
            val skuBinder = it.skuBinder
            if (skuBinder != null && stock != null) {
                skuBinder.etStock.setText(stock.toString())
            }
        }
        binder?.let {
            val ptPrice = model?.ptPrice
            val distBinder = it.distBinder
            if (distBinder != null) {
                // A missing ptPrice becomes 0, which skips writing the distribution price field,
                // while a ptPrice of 1250 is written through formatPrice(1250, 100). The setting
                // text is refreshed in both cases.
                distBinder.price = ptPrice ?: 0
                if (distBinder.price != 0) {
                    distBinder.etPrice.setText(PriceUtils.formatPrice(distBinder.price, 100))
                }
                distBinder.updateSettingText()
            }
        }
    }

    override fun showShareArea(area: SyncMomentArea?) {
        // Returns without any change when the share section is absent; a null area hides the
        // section instead.
        val shareBinder = binder?.shareBinder ?: return
        if (area == null) {
            ViewHelper.setVisible(shareBinder.rootView, false)
            return
        }
        ViewHelper.setVisible(shareBinder.rootView, true)
        shareBinder.cbShare.isChecked = area.selected ?: false
        ViewHelper.setText(shareBinder.tvTitle, area.title)
        ViewHelper.setText(shareBinder.tvInfo, area.desc)
        // Storing the id back on the binder lets the publish click send the same momentId that was
        // shown.
        shareBinder.share = area.momentId
    }

    override fun showLoading() {
        // The host activity must be a BaseActivity for this cast; without an attached activity the
        // call does nothing.
        if (activity != null) {
            (activity as BaseActivity).showLoadingDialog("加载中...", false)
        }
    }

    override fun hideLoading() {
        if (activity != null) {
            (activity as BaseActivity).dismissLoadingDialog()
        }
    }

    override fun showError(msg: String?) {
        if (msg != null) {
            ToastUtil.showToast(msg)
        }
        // The dialog is dismissed even when msg is null, so an error without text still ends the
        // loading state.
        if (activity != null) {
            (activity as BaseActivity).dismissLoadingDialog()
        }
    }

    override fun onPublishSuccess(iid: String?) {
        // The event is posted before the activity check, so listeners hear of the product even
        // when no success page is opened.
        EventBus.getDefault().post(SelfPublishSuccessProduct(iid))
        if (activity != null) {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/store/self_product/success?iid=$iid"), activity)
            IntentLauncher.finishActivity(activity)
        }
    }

    override fun showTitle(title: String?) {
        // Title and subtitle are written only when the host is SelfProductPublishHomeActivity; in
        // any other host these calls have no effect.
        if (activity is SelfProductPublishHomeActivity) {
            (activity as SelfProductPublishHomeActivity).let {
                ViewHelper.setText(it.title, title)
            }
        }
    }

    override fun showSubtitle(subtitleText: String?, subtitleUrl: String?) {
        if (activity is SelfProductPublishHomeActivity) {
            (activity as SelfProductPublishHomeActivity).let {
                ViewHelper.setText(it.subtitle, subtitleText)
                // Each call replaces the previous listener, so the subtitle opens the most
                // recently given URL.
                it.subtitle.setOnClickListener(SelfProductPublishHomeActivity.UrlClickListener(it, subtitleUrl))
            }
        }
    }

    override fun showTips(tips: String?) {
        ViewHelper.setText(this.tips, tips)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The greenrobot EventBus naming delivers this on the main thread. It goes through the same
     * updateDist path as showDistInfo, passing only the event's rate and type.
     */
    fun onEventMainThread(event: DistRateChangeEvent) {
        binder?.updateDist(DistInfo(rate = event.rate, rateType = event.type))
    }
}
