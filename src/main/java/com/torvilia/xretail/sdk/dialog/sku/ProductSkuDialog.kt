/*
 * Shows a bottom-anchored dialog where the user picks a product's SKU and quantity, then opens
 * either a cart-replace link or the main button's target link for the chosen stock. Arguments
 * supply the item id, row, event id, starting quantity, cd_id and, optionally, a ready model.
 * Without a model, the dialog fetches one with a GET request, binds it only when the response
 * reports success, and dismisses itself on a request error. bindSku hands the model to four panel
 * helpers (info, quantity, property selection, main button), each created in onCreateView with
 * this dialog as its owner. The chosen stock arrives as a SkuStockEvent on EventBus and is kept in
 * selectedStock, which the main-button handler and both navigation helpers read.
 */
package com.torvilia.xretail.sdk.dialog.sku

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.sdk.R
import com.torvilia.xretail.sdk.event.SkuStockEvent
import com.torvilia.xretail.sdk.event.SwitchTextEvent
import com.torvilia.xretail.sdk.event.DialogStateEvent
import com.torvilia.xretail.sdk.model.ItemBundleData
import com.torvilia.xretail.sdk.model.SKUInfo
import com.torvilia.xretail.sdk.model.SkuDialogModel
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.XRMaxHeightScrollView
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.fragment.BaseDialogFragment
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.ErrorLogger
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.model.SkuDialogResponseModel
import com.makeramen.RoundedImageView

import de.greenrobot.event.EventBus

/**
 * 规格选择/加入购物车Dialog
 */
class ProductSkuDialog : BaseDialogFragment() {
    companion object {
        /**
         * Each pair becomes a string argument keyed by its first value, and a repeated key keeps
         * its last value; onViewCreated reads these keys back.
         */
        fun newInstance(parms: List<Pair<String, String>>): ProductSkuDialog {
            return ProductSkuDialog().also {
                it.arguments = Bundle().apply {
                    parms.forEach { pair ->
                        putString(pair.first, pair.second)
                    }
                }
            }
        }

        /**
         * Builds the cart-replace link from the selected stock id, the current quantity and row,
         * adding iid, eventId and cd_id only when they are non-empty. It runs only from the main
         * button handler when cdId is non-empty.
         */
        private fun ProductSkuDialog.navigateToCartReplace() {
            StringBuilder("xretail://xr/cart/replace_action?").apply {
                append("&skuId=").append(this@navigateToCartReplace.selectedStock?.id)
                append("&number=").append(this@navigateToCartReplace.numberArea.quantity)
                if (StringUtils.isNotEmpty(this@navigateToCartReplace.itemId)) append("&iid=").append(this@navigateToCartReplace.itemId)
                if (StringUtils.isNotEmpty(this@navigateToCartReplace.eventId)) append("&eventId=").append(this@navigateToCartReplace.eventId)
                if (StringUtils.isNotEmpty(this@navigateToCartReplace.cdId)) append("&cd_id=").append(this@navigateToCartReplace.cdId)
                append("&row2=").append(this@navigateToCartReplace.row)

                UrlRouter.open(toString(), this@navigateToCartReplace.activity)
            }
        }

        /**
         * Appends the same parameters as the cart-replace link, except cd_id, to the main button's
         * target link, and opens nothing when that target is null.
         */
        private fun ProductSkuDialog.navigateToTarget() {
            val target = this@navigateToTarget.skuDialogModel?.mainButton?.target
            if (target == null) return

            StringBuilder(target).apply {
                append("&skuId=").append(this@navigateToTarget.selectedStock?.id)
                append("&number=").append(this@navigateToTarget.numberArea.quantity)
                if (StringUtils.isNotEmpty(this@navigateToTarget.itemId)) append("&iid=").append(this@navigateToTarget.itemId)
                if (StringUtils.isNotEmpty(this@navigateToTarget.eventId)) append("&eventId=").append(this@navigateToTarget.eventId)
                append("&row2=").append(this@navigateToTarget.row)

                UrlRouter.open(toString(), this@navigateToTarget.activity)
            }
        }
    }

    var itemId: String? = null
    private var eventId: String? = null
    /**
     * Starting quantity passed to the quantity panel; onViewCreated assigns it, with a default of
     * "1", before any bindSku call.
     */
    private lateinit var num: String
    /**
     * Read with a default of 0 and sent as row2 in both navigation links.
     */
    private var row: Int? = null
    private var cdId: String? = null
    /**
     * Holds the model from the arguments or from the network; the main button handler and both
     * navigation helpers read this field.
     */
    private var skuDialogModel: SkuDialogModel? = null
    /**
     * Replaced by every SkuStockEvent; while it is null, the main button only shows a tip toast.
     */
    private var selectedStock: SKUInfo.Stock? = null
    var oneOnlyFlag: Int? = null
    /**
     * Index of the last chosen image-bearing property value, reset to 0 when a chosen value has no
     * image; the image preview opens at this index.
     */
    private var selectedImageIndex = 0

    @BindView(R.id.img_sku_product)
    lateinit var mImageView: RoundedImageView

    @BindView(R.id.fl_share_btn)
    lateinit var mLinearLayout: LinearLayout

    @BindView(R.id.ll_empty)
    lateinit var llEmpty: View

    @BindView(R.id.sku_max_scroll)
    lateinit var maxScroll: XRMaxHeightScrollView

    private lateinit var infoArea: ProductSkuDialogInfoArea //头部info
    private lateinit var mainButtonArea: ProductSkuDialogMainButtonArea//底部btn
    private lateinit var multiSkuArea: SkuPropertyPanel  //多sku
    private lateinit var numberArea: QuantityPanel // 处理数量

    /**
     * Set by bindSku; the selection listener reads it to fall back to the model's images.
     */
    private var skuModel: SkuDialogModel? = null

    private lateinit var unbinder: Unbinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when called before the dialog is created, which is why it is
        // called here.
        setStyle(STYLE_NO_TITLE, R.style.SDKNormallDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so this is where it becomes transparent, full width and
        // pinned to the bottom, with the keyboard hidden at first and the layout resizing around
        // it.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            setWindowAnimations(R.style.WindowDialogAnimation)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.xretail_sdk_sku_dialog, container, false)
        // The panels and bindings below need a ViewGroup root to search, so a root of any other
        // type is returned without them.
        if (rootView !is ViewGroup) {
            return rootView
        }

        numberArea = QuantityPanel(inflater.context, rootView.findViewById(R.id.xretail_sdk_sku_dialog_number), this)

        multiSkuArea = SkuPropertyPanel(inflater.context, rootView.findViewById(R.id.sku_container), this)

        infoArea = ProductSkuDialogInfoArea(inflater.context, rootView.findViewById(R.id.rl_product_info), this)
        // The main button layout is inflated without being attached; bindSku adds its root to
        // mLinearLayout after binding.
        mainButtonArea = ProductSkuDialogMainButtonArea(inflater.context, LayoutInflater.from(inflater.context).inflate(R.layout.xretail_sdk_sku_dialog_main_button, rootView, false) as ViewGroup, this)
        unbinder = ButterKnife.bind(this, rootView)
        // Tapping the empty area above the sheet closes the dialog.
        llEmpty.setOnClickListener { dismissAllowingStateLoss() }

        // 多属性sku
        // 多属性sku选择，第一个参数是选中值(如果第二个参数为false，可能返回空)，第二个参数为是否可供选择
        multiSkuArea.selectionListener = object : SkuPropertyPanel.SelectionListener {
            // Only a selected value changes the image: an image-bearing value is loaded as the
            // picture (falling back to skuImg when it is null), while any other value restores the
            // default SKU image and resets the preview index.
            override fun onSelected(skuVal: String?, selected: Boolean, pos: Int, hasImg: Boolean) {
                if (selected) {
                    if (hasImg) {
                        selectedImageIndex = pos
                        ImageLoader.with(context).load(skuVal ?: skuModel?.skuImg).withDefaultOptions().into(mImageView)
                    } else {
                        selectedImageIndex = 0
                        ImageLoader.with(context).load(skuModel?.getDefaultSKUImg(skuModel?.skuImg)).withDefaultOptions().into(mImageView)
                    }
                }
            }
        }

        // Registration makes the onEventMainThread handlers receive events; onDestroyView undoes
        // it.
        EventBus.getDefault().register(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemId = HBRouter.getString(arguments, "iid")
        row = HBRouter.getInt(arguments, "row2", 0)
        eventId = HBRouter.getString(arguments, "eventId")
        num = HBRouter.getString(arguments, "num", "1")
        cdId = HBRouter.getString(arguments, "cd_id")
        oneOnlyFlag = HBRouter.getInt(arguments, "newOneOnly", 0)
        skuDialogModel = arguments?.getParcelable("sdkDialogModel")

        // Fetch path: bindSku runs only from the success callback, after the response's skuArea is
        // attached to the model as skuInfo, which the main button uses for its tip toast.
        if (skuDialogModel == null) {
            val request = object : RequestTerminator<CommonDataModel<SkuDialogResponseModel>>() {
                override fun onRequestSuccess(model: CommonDataModel<SkuDialogResponseModel>) {
                    // When the response is not successful, nothing is bound and the dialog stays
                    // open.
                    if (model.isSuccess) {
                        skuDialogModel = model.data?.model
                        skuDialogModel?.skuInfo = model.data?.skuArea
                        adjustScrollHeight()
                        bindSku(skuDialogModel)
                    }
                }

                override fun onRequestError(e: Exception) {
                    ErrorLogger.report(e)
                    this@ProductSkuDialog.dismissAllowingStateLoss()
                }

                override fun onRequestComplete() {
                }
            }
            addRequestToQueue(request.withRequestType(NetRequest.RequestType.GET)
                    .withApiMethod("xretail.item.sku.info.get")
                    .withUrlParam("iid", itemId)
            )
        }

        // When the model came from the arguments, it is bound here directly.
        skuDialogModel?.apply {
            adjustScrollHeight()
            bindSku(this)
        }
    }

    fun adjustScrollHeight() {
        // The scroll area may use 68% of the screen height left after 198dp is taken away; for
        // example, (2000 - 594) * 0.68 = 956.08, so on a 2000px screen at density 3 the limit is
        // 956px.
        val h448 = (DensityUtils.getScreenHeight(context) - DensityUtils.dip2px(198f)) * 0.68f
        maxScroll.mMaxHeight = h448.toInt()
    }

    /**
     * 绑定Dialog的所有数据
     */
    fun bindSku(model: SkuDialogModel?) {
        skuModel = model

        ImageLoader.with(context).load(model?.getDefaultSKUImg(model.skuImg)).withDefaultOptions().into(mImageView)
        // The preview reads selectedImageIndex when the image is tapped, so it opens at the image
        // that is showing at that moment.
        mImageView.setOnClickListener {
            model?.apply dialogModel@{
                val bundleData = ItemBundleData().apply {
                    index = selectedImageIndex
                    images = this@dialogModel.getSkuImgList(this@dialogModel.skuImg)
                    skuList = this@dialogModel.getSkuList()
                    placeholder = 160
                    iid = itemId
                    hideButton = 1
                }
                UrlRouter.openImagePreview(bundleData, context)
            }
        }

        // Order of the checks: the button's toast is always shown; a target is required; no stock
        // selected shows the tip; a stock of 0 shows a shortage notice; a non-empty cdId opens the
        // cart-replace link; otherwise the target link opens.
        mainButtonArea.clickListener = View.OnClickListener {
            //主Button点击统一提示
            ToastUtil.showToast(skuDialogModel?.mainButton?.toast)
            if (skuDialogModel?.mainButton != null && skuDialogModel?.mainButton?.target != null) {
                if (selectedStock == null) {
                    ToastUtil.showToast(model?.skuInfo?.getTipToast(false))
                    return@OnClickListener
                }
                // 库存不足
                if (selectedStock?.stock == 0) {
                    ToastUtil.showToast("库存不足")
                    return@OnClickListener
                }
                if (!cdId.isNullOrEmpty()) {
                    navigateToCartReplace()
                    return@OnClickListener
                }
                navigateToTarget()
            }
        }

        // The main button's root is added only after all panels are bound.
        infoArea.bind(model)

        numberArea.bind(model, num)

        // 绑定多属性
        multiSkuArea.render(model)

        // 底部button
        mainButtonArea.bindModel(model?.mainButton)
        // 最后设置
        mLinearLayout.addView(mainButtonArea.mRootView)
    }

    /**
     * 当用户选择某个规格时，更新标题value
     * @param event
     * stock=null:未选中
     * stock!=null:有选中
     */
    fun onEventMainThread(event: SkuStockEvent) {
        // With a stock, the price panel shows its price (the first-order price when oneOnlyFlag is
        // 1), its original price and its name, and hides the price range. Without a stock, the
        // info panel is refreshed from its model and the original price is hidden.
        selectedStock = event.stock
        selectedStock?.also {
            // 更新活动价格
            infoArea.ptvPrice1.setPrice(if (infoArea.dialog?.oneOnlyFlag == 1) it.firstOrderPrice else it.price)
            //更新原价
            infoArea.ptvOriginPrice.setOrigiPrice(it.originPrice)
            //刷新已选sku
            ViewHelper.setText(infoArea.mTvSelectedSkuInfo, "已选 ${it.name} ")
            //当sku选中，把价格区间T掉
            ViewHelper.setVisible(infoArea.ptvPrice2, false)
            ViewHelper.setVisible(infoArea.tvLine, false)
            //显示sku活动价
            ViewHelper.setVisible(infoArea.ptvPrice1, true)
            ViewHelper.setVisible(infoArea.ptvOriginPrice, true)
        } ?: apply {
            infoArea.refreshContent(infoArea.skuDialogModel)
            ViewHelper.setVisible(infoArea.ptvOriginPrice, false)
        }
    }

    /**
     * Both of these events close the dialog.
     */
    fun onEventMainThread(event: SwitchTextEvent) {
        dismissAllowingStateLoss()
    }

    fun onEventMainThread(event: DialogStateEvent) {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view bindings are released first, then each panel.
        unbinder.unbind()
        infoArea.unbind()
        mainButtonArea.unbind()
        multiSkuArea.unbind()
        numberArea.unbind()

        // The check skips unregistering when this dialog was never registered, for example when
        // onCreateView returned before reaching the register call.
        if (EventBus.getDefault().isRegistered(this@ProductSkuDialog)) {
            EventBus.getDefault().unregister(this@ProductSkuDialog)
        }
    }
}
