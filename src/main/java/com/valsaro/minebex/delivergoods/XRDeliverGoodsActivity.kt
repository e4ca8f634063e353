/*
 * Shows the shipping screen for one order and sends its tracking number. onCreate reads the order
 * id from the router extras, shows a fetching state and calls loadDetail. The DeliverGoodsView
 * setters then fill each cell, and each cell is hidden when its data is null. The company list and
 * the user's chosen company are kept on the activity: the choice dialog sets the company, and the
 * bottom button checks it before calling logicDeliverGoods. finishPage reports success and leaves
 * the screen, and onDestroy finishes both request terminators.
 */
package com.valsaro.minebex.delivergoods

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.corebusiness.R
import com.valsaro.minebex.delivergoods.models.DeliverGoodsData
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.event.DeliverSuccessEvent
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.utils.ClipboardUtils
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus

/**
 * 发货页面
 */
@Router(bundleName = "Core", value = ["xr/trade/deliver_goods"])
@PageTrack(value = "发货页面")
class XRDeliverGoodsActivity : BaseSwipeBackActivity(), DeliverGoodsView {

    /**
     * Covers the page while the detail loads. setDataLoaded hides it on success or turns it into a
     * retry prompt on failure.
     */
    @BindView(R.id.emptyview)
    lateinit var emptyView: EmptyView

    @BindView(R.id.order_info_cell)
    lateinit var orderInfoCellView: View

    @BindView(R.id.row1_text)
    lateinit var row1TextView: TextView

    @BindView(R.id.row2_text)
    lateinit var row2TextView: TextView

    @BindView(R.id.copy_btn)
    lateinit var copyBtn: TextView

    @BindView(R.id.address_cell)
    lateinit var addressCellView: View

    @BindView(R.id.address_icon)
    lateinit var addressCellIcon: ImageView

    @BindView(R.id.address_name)
    lateinit var addressCellName: TextView

    @BindView(R.id.address_phone)
    lateinit var addressCellPhone: TextView

    @BindView(R.id.address_detail)
    lateinit var addressCellDetail: TextView

    @BindView(R.id.shipment_cell)
    lateinit var shipmentCellView: View

    @BindView(R.id.shipment_title)
    lateinit var shipmentTitle: TextView

    @BindView(R.id.shipment_edittext)
    lateinit var shipmentEdittext: EditText

    @BindView(R.id.shipment_choosetip)
    lateinit var shipmentChooseTip: TextView

    @BindView(R.id.shipment_choose_company)
    lateinit var shipmentChooseCompany: View

    @BindView(R.id.product_cell)
    lateinit var productCellView: LinearLayout

    @BindView(R.id.msg_view)
    lateinit var msgView: View

    @BindView(R.id.msg_prefix)
    lateinit var msgPrefix: TextView

    @BindView(R.id.msg_content)
    lateinit var msgContent: TextView

    @BindView(R.id.bottom_button)
    lateinit var bottomButton: TextView

    /**
     * Backs requestTerminator, so code working through the DeliverGoodsView interface can store
     * the detail request's terminator here for onDestroy to finish.
     */
    private var deliverGoodsTerminator: RequestTerminator<CommonDataModel<DeliverGoodsData>>? = null

    override var requestTerminator: RequestTerminator<CommonDataModel<DeliverGoodsData>>?
        get() = deliverGoodsTerminator
        set(terminator) {
            deliverGoodsTerminator = terminator
        }

    /**
     * Backs actionTerminator in the same way, for the request typed with CommonData.
     */
    private var logisticsTerminator: RequestTerminator<CommonData>? = null

    override var actionTerminator: RequestTerminator<CommonData>?
        get() = logisticsTerminator
        set(terminator) {
            logisticsTerminator = terminator
        }

    /**
     * Null when the extras carry no "oid". orderId and both loadDetail calls turn null into an
     * empty string.
     */
    private var oid: String? = null

    /**
     * Filled by setShipmentCompany and read when the choice dialog opens. CompanyChooseListener
     * indexes into it by the tapped position.
     */
    private var companies: List<DeliverGoodsData.Company>? = null

    /**
     * Stays null until a company is tapped in the dialog, and the bottom button will not submit
     * while it is null.
     */
    override var selectedCompany: DeliverGoodsData.Company? = null


    override fun setShipmentCompany(companies: List<DeliverGoodsData.Company>?) {
        this.companies = companies
    }

    override val orderId: String
        get() = oid ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deliver_goods)
        setCenterTitle("发货")
        ButterKnife.bind(this)
        oid = HBRouter.getString(intent?.extras, "oid")
        // Puts the empty view into its fetching state before the request, so the user sees loading
        // rather than blank cells.
        emptyView.resetAsFetching()
        loadDetail(oid ?: "")
    }

    override fun setDataLoaded(loaded: Boolean) {
        if (loaded) {
            emptyView.visibility = View.GONE
        } else {
            // The retry listener calls loadDetail again with the same order id, so a failed load
            // can be repeated any number of times.
            emptyView.showRetry(View.OnClickListener { loadDetail(oid ?: "") })
        }
    }

    override fun setOrderInfoCell(orderInfoCell: DeliverGoodsData.OrderInfoCell?) {
        if (orderInfoCell == null) {
            orderInfoCellView.setVisibility(View.GONE)
        } else {
            orderInfoCellView.setVisibility(View.VISIBLE)
            ViewHelper.setText(row1TextView, orderInfoCell.row1)
            ViewHelper.setText(row2TextView, orderInfoCell.row2)
            // The button is hidden first, so a cell without a copy entry does not keep a button
            // shown by an earlier call.
            copyBtn.visibility = View.GONE
            orderInfoCell.copy?.also {
                copyBtn.setVisibility(View.VISIBLE)
                copyBtn.text = it.btn
                // Here it is the copy entry, not the clicked view. Its content goes to the
                // clipboard with a fixed label, and a toast confirms the copy.
                copyBtn.setOnClickListener { _ ->
                    ClipboardUtils.copyText(mContext,
                            it.content, "订单编号")
                    ToastUtil.showToast("已复制")
                }
            }
        }
    }

    override fun setAddressCell(addressCell: DeliverGoodsData.AddressCell?) {
        if (addressCell == null) {
            addressCellView.visibility = View.GONE
        } else {
            addressCellView.visibility = View.VISIBLE
            ViewHelper.loadImage(addressCellIcon, addressCell.icon, this@XRDeliverGoodsActivity)
            ViewHelper.setText(addressCellName, addressCell.name)
            ViewHelper.setText(addressCellPhone, addressCell.phone)
            ViewHelper.setText(addressCellDetail, addressCell.address)
        }
    }

    override fun setShipmentCell(shipmentCell: DeliverGoodsData.ShipmentCell?) {
        if (shipmentCell == null) {
            shipmentCellView.visibility = View.GONE
        } else {
            shipmentCellView.visibility = View.VISIBLE
            ViewHelper.setText(shipmentTitle, shipmentCell.title)
            // A null hint becomes an empty string, so a missing hint clears any earlier one.
            shipmentEdittext.hint = shipmentCell.editHint ?: ""
            ViewHelper.setText(shipmentChooseTip, shipmentCell.chooseTip)
            shipmentChooseCompany.setOnClickListener { v ->
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard opened by the tracking-number field before the dialog
                // appears.
                imm.hideSoftInputFromWindow(shipmentEdittext.getWindowToken(), 0)
                // With a null or empty company list the tap does nothing and no dialog opens.
                companies?.takeIf { it.isNotEmpty() }?.also { list ->
                    AlertDialog.Builder(this)
                            .setTitle("选择物流公司")
                            .setNegativeButton("关闭", null)
                            .setItems(list.map { it.name }.toTypedArray(), CompanyChooseListener(this))
                            .create().show()
                }
            }
        }
    }

    override fun setProductCell(productCell: DeliverGoodsData.ProductCell?) {
        if (productCell == null) {
            productCellView.visibility = View.GONE
        } else {
            productCellView.visibility = View.VISIBLE
            // Clears earlier rows, so a repeated call replaces the product list instead of
            // appending to it.
            productCellView.removeAllViews()
            productCell.productList?.forEach { product ->
                //inflate views
                val layoutInflater = LayoutInflater.from(this@XRDeliverGoodsActivity)
                val view = layoutInflater.inflate(R.layout.trade_deliver_goods_product_item,
                        productCellView as ViewGroup, false)
                val productImg = view.findViewById<ImageView>(R.id.product_img)
                val productTitle = view.findViewById<TextView>(R.id.product_title)
                val productPrice = view.findViewById<TextView>(R.id.product_price)
                val productNum = view.findViewById<TextView>(R.id.product_num)
                // An empty or null image URL hides the image view instead of leaving an empty
                // slot.
                if (!TextUtils.isEmpty(product.img)) {
                    productImg.visibility = View.VISIBLE
                    ImageLoader.with(this@XRDeliverGoodsActivity).load(product.img).applyDefaults().into(productImg)
                } else {
                    productImg.visibility = View.GONE
                }
                ViewHelper.setText(productTitle, product.title)
                // A null price is treated as 0 before formatting, and the result gets a yuan-sign
                // prefix.
                ViewHelper.setText(productPrice, "¥" + DensityUtils.formatPrice(product.price ?: 0, 100))
                ViewHelper.setText(productNum, "x" + product.num)
                //add
                productCellView.addView(view)
            }
            // The message row appears only when both prefix and content are non-empty. If either
            // is missing, the whole row is hidden.
            if (TextUtils.isEmpty(productCell.msgPrefix) || TextUtils.isEmpty(productCell.msgContent)) {
                msgView.visibility = View.GONE
            } else {
                ViewHelper.setText(msgPrefix, productCell.msgPrefix)
                ViewHelper.setText(msgContent, productCell.msgContent)
                msgView.visibility = View.VISIBLE
            }
        }
    }

    override fun setButtonCell(buttonCell: DeliverGoodsData.ButtonCell?) {
        // A null cell or null text falls back to the default label, and the click handler is set
        // either way.
        bottomButton.setText(buttonCell?.text ?: "发货")
        bottomButton.setOnClickListener {
            // The number is trimmed, so whitespace-only input counts as empty and is rejected.
            val shipmentNo = shipmentEdittext.text?.toString()?.trim() ?: ""
            if (shipmentNo.isEmpty()) {
                ToastUtil.showToast("请输入快递单号")
                return@setOnClickListener
            }
            // Checks run number first, then company, so only the first missing item is reported.
            if (selectedCompany == null) {
                ToastUtil.showToast("请选择快递公司")
                return@setOnClickListener
            }
            //发货
            showLoadingDialog("发货中")
            logicDeliverGoods(
                    shipmentNo
            )
        }
    }

    /**
     * Despite its name, this only dismisses the loading dialog opened by the bottom button.
     */
    override fun showLoading() {
        dismissLoadingDialog()
    }

    /**
     * Shows the success toast and posts DeliverSuccessEvent on the default EventBus so subscribers
     * can react. It then leaves the page through the normal back path.
     */
    override fun finishPage() {
        ToastUtil.showToast("发货成功")
        EventBus.getDefault().post(DeliverSuccessEvent())
        onBackPressed()
    }


    /**
     * Ends any request still tied to either terminator when the screen goes away. A terminator
     * that was never set stays null and is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        deliverGoodsTerminator?.finish()
        logisticsTerminator?.finish()
    }

    /**
     * Declared as a nested, not inner, class, so it reaches the activity only through the
     * reference it is given. A position outside the list stores null and leaves the tip text as it
     * was.
     */
    private class CompanyChooseListener(private val activity: XRDeliverGoodsActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            activity.selectedCompany = activity.companies?.getOrNull(which)
            activity.selectedCompany?.also {
                activity.shipmentChooseTip.setText(it.name)
            }
        }
    }

}
