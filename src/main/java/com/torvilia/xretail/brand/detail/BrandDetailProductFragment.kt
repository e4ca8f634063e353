/*
 * Shows one product's detail page and the action buttons for it. onViewCreated binds the views and
 * registers with EventBus, then asks BrandDetailProductPresenter to load the product by iid. The
 * presenter answers through the BrandDetailView callbacks. showProduct stores the returned areas
 * in fields and rebuilds the adapter rows. The button module's listener callbacks then use those
 * fields to route, share, open the SKU dialog or post requests. Bus events reload the page,
 * refresh the buttons or update stock until onDestroyView unregisters, so register and unregister
 * must stay paired.
 */
package com.torvilia.xretail.brand.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.R2
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks.ButtonListener
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks.Dismissible
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks.SkuProvider
import com.torvilia.xretail.brand.detail.presenter.BrandDetailProductPresenter
import com.torvilia.xretail.brand.detail.presenter.BrandDetailProductPresenter.BrandDetailActionListener
import com.torvilia.xretail.brand.detail.presenter.BrandDetailView
import com.torvilia.xretail.brand.detail.module.BrandDetailProductButtonModule
import com.torvilia.xretail.brand.detail.request.BrandDetailProductItemDownRequest
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.brand.detail.request.model.BrandResultModel
import com.torvilia.xretail.sdk.RouterUrls
import com.minebex.common.share.event.ShareEvent
import com.torvilia.xretail.sdk.event.CodeEvent
import com.torvilia.xretail.sdk.event.DismissEvent
import com.torvilia.xretail.sdk.event.SkuInfoEvent
import com.torvilia.xretail.sdk.event.SkuStockEvent
import com.torvilia.xretail.sdk.event.SwitchTextEvent
import com.torvilia.xretail.sdk.model.SKUInfo
import com.torvilia.xretail.sdk.model.SkuDialogModel
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.priceswitch.ShowFlag
import com.torvilia.xretail.sdk.share.BBShareInfo
import com.torvilia.xretail.sdk.share.ShareController
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.LimitedEmptyView
import com.torvilia.xretail.sdk.view.TopLayoutManager
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.analyse.annotation.PageParam
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.PreferenceUtils
import de.greenrobot.event.EventBus

class BrandDetailProductFragment : BaseFragment(), ButtonListener, SkuProvider, BrandDetailView {

    /**
     * Read from the "iid" argument in onViewCreated, then replaced by the loaded detail's iid in
     * showProduct. Every request and event match uses the current value.
     */
    @JvmField
    @PageParam("iid")
    var productIid: String? = null

    @BindView(R2.id.empty_view)
    lateinit var mEmptyView: LimitedEmptyView

    @BindView(R2.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Assigned only in showProduct, so it stays null until a product has loaded.
     */
    @PageParam("event_id")
    private var eventId: String? = null

    private lateinit var mBrandDetailProductAdapter: BrandDetailProductAdapter
    private var presenter: BrandDetailProductPresenter? = null
    private var brandDetail: BrandDetailBean? = null
    private lateinit var mButtonModule: BrandDetailProductButtonModule
    private var shareArea: BrandDetailBean.ShareArea? = null
    private var floatingArea: SkuDialogModel? = null
    private var skuArea: SKUInfo? = null
    /**
     * This same map instance is passed to openSkuDialog and returned by getSkuValues.
     */
    private var skuValues = hashMapOf<String, SKUInfo.Value>()
    /**
     * Set only by a SkuStockEvent whose skuCode equals productIid. getStock exposes it.
     */
    private var stock: SKUInfo.Stock? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentView = inflater.inflate(R.layout.brand_detail_product_fragment, container, false)
        return mFragmentView
    }

    /**
     * ButterKnife must bind before mEmptyView and mRecyclerView are touched. The adapter must
     * exist before loadProduct, because showProduct writes into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, mFragmentView)
        EventBus.getDefault().register(this)

        // Null when there are no arguments. "" when arguments exist but lack the key.
        productIid = arguments?.getString("iid", "")
        mButtonModule = BrandDetailProductButtonModule(mFragmentView.findViewById(R.id.brand_detail_product_fragment_buttons_module), this@BrandDetailProductFragment)
        mBrandDetailProductAdapter = BrandDetailProductAdapter(activity, null)

        // Defaults to true, so the footer shows until the preference is written as false.
        val showSwitchButton = PreferenceUtils.getBoolean(context, "brand_switch_button_status", true)
        mBrandDetailProductAdapter.showFooter(showSwitchButton)
        mBrandDetailProductAdapter.setListener(this)
        val layoutManager = TopLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mBrandDetailProductAdapter
        mEmptyView.setup()

        presenter = BrandDetailProductPresenter(this)
        presenter?.loadProduct(productIid)
    }

    /**
     * Rows are added in a fixed order by type code: 5, 6, 0, 1, 2, 3, 4. Example: a detail with
     * only storeArea and non-empty recommends gives rows 6, 0, 3. Row 0 is always added, even when
     * detail is null.
     */
    override fun showProduct(detail: BrandDetailBean?) {
        // brandDetail must be set before showButtonArea, which reads its earnMoney.
        brandDetail = detail
        productIid = detail?.iid
        eventId = detail?.eventId
        skuArea = detail?.mSkuArea
        floatingArea = detail?.mFloattingArea
        shareArea = detail?.mShareArea
        reFillIdTags()
        mBrandDetailProductAdapter.clear()
        if (detail?.eventAreaNew != null) {
            mBrandDetailProductAdapter.add(BrandDetailWrappedBean(5, detail))
        }
        if (detail?.storeArea != null){
            mBrandDetailProductAdapter.add(BrandDetailWrappedBean(6, detail))
        }
        mBrandDetailProductAdapter.add(BrandDetailWrappedBean(0, detail))
        if (detail?.mReputationArea != null) {
            mBrandDetailProductAdapter.add(BrandDetailWrappedBean(1, detail))
        }
        if (detail?.mMaterialArea != null) {
            mBrandDetailProductAdapter.add(BrandDetailWrappedBean(2, detail))
        }
        if (detail?.mRecommends?.isNotEmpty() == true) {
            mBrandDetailProductAdapter.add(BrandDetailWrappedBean(3, detail))
        }
        if (detail?.mEventArea != null) {
            mBrandDetailProductAdapter.add(BrandDetailWrappedBean(4, detail))
        }
        showButtonArea(detail?.mButtonArea)
        mEmptyView.visibility = View.GONE
    }

    /**
     * Opens the store tool for the currently loaded iid and eventId.
     */
    override fun onSelect() {
        UrlRouter.openStoreTool(false, false, productIid, null, eventId, this@BrandDetailProductFragment.context)
    }

    override fun onDeselect() {
        presenter?.let { detailPresenter ->
            val iid = productIid
            // cancel a still running item-down request before starting a new one
            detailPresenter.itemDownRequest?.takeIf { !it.isFinish }?.finish()
            // The new request is kept on the presenter so the next call can find it and finish it
            // if it is still running.
            detailPresenter.itemDownRequest = BrandDetailProductItemDownRequest()
            detailPresenter.itemDownRequest?.setRequestListener(BrandDetailActionListener(detailPresenter))
            // With a null iid the request is sent without an iid.
            if (iid != null) {
                detailPresenter.itemDownRequest?.setIid(iid)
            }
            RequestDispatcher.send(detailPresenter.itemDownRequest)
        }
    }

    /**
     * Returns early unless shareArea passes StringUtils.isNotEmpty. Otherwise it copies every
     * shareArea field into ShareData.
     */
    override fun onAdd() {
        if (!StringUtils.isNotEmpty(shareArea)) return
        val shareData = BBShareInfo.ShareData().apply {
            mChannel = shareArea?.channel
            mLineNum = 4
            mDesc = shareArea?.desc
            mTitle = shareArea?.title
            mIcon = shareArea?.icon
            mLink = shareArea?.shareUrl
            mTemplateName = shareArea?.templateName
            mTemplateData = shareArea?.templateData
            needCopyText = shareArea?.needCopyText
            mCopyLink = shareArea?.copyLink
            // Falls back to false when shareArea or its flag is null.
            isBaicangShare = shareArea?.useBeicangShare ?: false
            kvs = HashMap()
        }
        // Nothing is shown if the fragment is detached from its activity.
        activity?.let { ProductShareDialog(it, shareArea?.header).share(shareData) }
    }

    /**
     * Share panel whose header shows the share area's header title and content. A null header
     * passes null text to ViewHelper.setText.
     */
    private class ProductShareDialog(context: Context, private val header: BrandDetailBean.ShareAreaHeader?) : ShareController(context) {

        override fun createHeaderView(): View {
            return LayoutInflater.from(activity).inflate(R.layout.xretail_sdk_share_floating_header, null).apply {
                ViewHelper.setText(findViewById<TextView>(R.id.tv_share_header_titile), header?.title)
                ViewHelper.setText(findViewById<TextView>(R.id.tv_share_header_content), header?.content)
            }
        }
    }

    override fun onRemove() {
        // Example: mSceneType 2 with a non-empty brandDetail gives 1, while mSceneType 3 gives 0.
        // The value travels to the SKU dialog in a Bundle under "newOneOnly".
        val newOneOnly = if (StringUtils.isNotEmpty(brandDetail) && brandDetail?.mSceneType == 2) 1 else 0
        UrlRouter.openSkuDialog(productIid, eventId, floatingArea, skuArea, skuValues, Bundle().apply { putInt("newOneOnly", newOneOnly) }, activity)
    }

    /**
     * Posts the current iid to "xretail.agent.store.up". The loading dialog shown here is
     * dismissed only in onRequestComplete.
     */
    override fun onClear() {
        showLoadingDialog()
        RequestDispatcher.send(object : RequestTerminator<BrandResultModel>() {

            override fun onRequestSuccess(baseModel: BrandResultModel?) {
                // A null model is handled as an error, so the failure toast appears.
                val resultModel = baseModel as BrandResultModel? ?: run { onRequestError(null);return }
                // The product reloads only on success, but the server message is toasted in both
                // cases.
                if (resultModel.success) {
                    presenter?.loadProduct(productIid)
                }
                ToastUtil.showToast(resultModel.message)
            }

            override fun onRequestError(e: Exception?) {
                ToastUtil.showToast("推广失败，请重试")
            }

            override fun onRequestComplete() {
                dismissLoadingDialog()
            }

        }.withApiMethod("xretail.agent.store.up")
                .withRequestType(NetRequest.RequestType.POST)
                .withEntityParam("iid", productIid))

    }

    /**
     * Calls the SkuInfoEvent handler directly rather than posting to the bus, so the same
     * button-refresh check runs.
     */
    override fun onItemDownSuccess() {
        onEventMainThread(SkuInfoEvent(productIid, eventId, "singleDown"))
    }

    /**
     * The empty view's button opens the home scheme URL and finishes the host activity.
     */
    override fun showError(content: String) {
        mEmptyView.show(content, R.string.brand_detail_empty_go_home) {
            UrlRouter.open(RouterUrls.buildSchemeUrl("xr/home"), activity)
            activity?.finish()
        }
    }

    /**
     * The empty view's click retries loading the same iid.
     */
    override fun showEmpty() {
        mEmptyView.show(View.OnClickListener { presenter?.loadProduct(productIid) })
    }

    /**
     * earnMoney comes from the last detail stored by showProduct and is null before any load.
     */
    override fun showButtonArea(buttonArea: BrandDetailBean.ButtonArea?) {
        mButtonModule.renderButtons(buttonArea, brandDetail?.earnMoney)
    }

    /**
     * Toggles the footer and redraws every row, because showFooter alone is followed by a full
     * notify here.
     */
    fun onEventMainThread(evt: ShowFlag) {
        mBrandDetailProductAdapter.showFooter(evt.value)
        mBrandDetailProductAdapter.notifyDataSetChanged()
    }

    /**
     * Refreshes only when the button module asks for it, after a 1000 ms delay. mEmptyView serves
     * only as the handler for the post.
     */
    fun onEventMainThread(codeEvent: CodeEvent) {
        if (mButtonModule.buttonRefresh) {
            mEmptyView.postDelayed(Runnable { presenter?.refreshButton(productIid) }, 1000)
        }
    }

    /**
     * After 200 ms, toasts only if the host is a BaseActivity that is not paused. Other hosts get
     * no toast.
     */
    fun onEventMainThread(event: SwitchTextEvent) {
        mEmptyView.postDelayed(Runnable {
            val activity = activity as? BaseActivity
            if (activity != null && !activity.isPause) {
                ToastUtil.showToast(event.text)
            }
        }, 200)
    }

    /**
     * Keeps the stock only when the event's skuCode equals the loaded iid.
     */
    fun onEventMainThread(skuStock: SkuStockEvent) {
        if (StringUtils.isNotEmpty(skuStock.skuCode) && productIid == skuStock.skuCode) {
            stock = skuStock.stock
        }
    }

    /**
     * Hosts that do not implement Dismissible ignore the event.
     */
    fun onEventMainThread(event: DismissEvent) {
        (activity as? Dismissible)?.dismiss()
    }

    fun onEventMainThread(event: SkuInfoEvent) {
        // With a null productIid this becomes contains(""), which is true for any skuId.
        if (event.skuId.contains(productIid ?: "")) {
            if (mButtonModule.buttonRefresh) {
                presenter?.refreshButton(productIid)
            }
        }
    }

    /**
     * Any share event reloads the whole product.
     */
    fun onEventMainThread(shareEvent: ShareEvent) {
        presenter?.loadProduct(productIid)
    }

    /**
     * SkuProvider accessor returning the stock from the last matching SkuStockEvent, or null.
     */
    override fun getStock(): SKUInfo.Stock? {
        return stock
    }

    override fun getSkuValues(): HashMap<String, SKUInfo.Value> {
        return skuValues
    }

    /**
     * Unregisters the bus to mirror onViewCreated. It then resets and empties the main buttons so
     * a recreated view starts with none.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        mBrandDetailProductAdapter.release()
        if (mButtonModule.mainButtons.isNotEmpty()) {
            mButtonModule.mainButtons.forEach { button ->
                button.reset()
            }
            mButtonModule.mainButtons.clear()
        }
    }

    companion object {

        /**
         * Stores the iid under the same "iid" key that onViewCreated reads back.
         */
        fun newInstance(iid: String): BrandDetailProductFragment {
            return BrandDetailProductFragment().apply {
                arguments = Bundle().apply { putString("iid", iid) }
            }
        }
    }
}
