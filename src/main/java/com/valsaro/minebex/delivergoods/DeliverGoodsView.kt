/*
 * Lets a delivery page load an order's delivery details and submit a shipment, with default
 * methods doing the network work while the implementing page supplies state and UI setters.
 * loadDetail posts the order id and, on a good reply, passes each section of the returned data to
 * its setter; any failure ends in setDataLoaded(false). logicDeliverGoods posts the order id, the
 * chosen company's code and the waybill number, and ShipmentCallback handles the reply. Each flow
 * keeps its in-flight request in its own terminator property, so a new call can finish the
 * previous one first.
 */
package com.valsaro.minebex.delivergoods

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.delivergoods.models.DeliverGoodsData
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.netlibrary.RequestExecutor
import com.valsaro.minebex.utils.ErrorLogger

interface DeliverGoodsView {

    /**
     * Interface properties have no backing field, so the implementing page must store these
     * terminators itself or the earlier request can never be finished.
     */
    var requestTerminator: RequestTerminator<CommonDataModel<DeliverGoodsData>>?
    var actionTerminator: RequestTerminator<CommonData>?
    val orderId: String
    val selectedCompany: DeliverGoodsData.Company?

    fun finishPage()
    fun setDataLoaded(success: Boolean)
    fun showLoading()
    fun setShipmentCompany(shipmentCompanyList: List<DeliverGoodsData.Company>?)
    fun setAddressCell(addressCell: DeliverGoodsData.AddressCell?)
    fun setShipmentCell(shipmentCell: DeliverGoodsData.ShipmentCell?)
    fun setProductCell(productCell: DeliverGoodsData.ProductCell?)
    fun setOrderInfoCell(orderInfoCell:DeliverGoodsData.OrderInfoCell?)
    fun setButtonCell(buttonCell: DeliverGoodsData.ButtonCell?)

    /**
     * Any earlier detail request that has not finished is finished before a new one replaces it in
     * requestTerminator.
     */
    fun loadDetail(oid: String) {
        requestTerminator?.let {
            if (!it.isFinish) {
                it.finish()
            }
        }
        requestTerminator =
                object : RequestTerminator<CommonDataModel<DeliverGoodsData>>() {
                    override fun onRequestSuccess(model: CommonDataModel<DeliverGoodsData>?) {
                        // The cells are filled only when the reply reports success and carries
                        // data; a success flag with null data takes the else branch and counts as
                        // a failed load.
                        if (model?.isSuccess == true && model.data != null) {
                            setDataLoaded(true)
                            // Each section is passed on as it is, so every setter must accept
                            // null.
                            setShipmentCompany(model.data.shipmentCompany)
                            setButtonCell(model.data.buttonCell)
                            setAddressCell(model.data.addressCell)
                            setShipmentCell(model.data.shipmentCell)
                            setProductCell(model.data.productCell)
                            setOrderInfoCell(model.data.orderInfoCell)
                        } else {
                            // A toast appears only when the reply carries a message; a null model
                            // or message just marks the load failed.
                            model?.message?.let {
                                ToastUtil.showToast(it)
                            }
                            setDataLoaded(false)
                        }
                    }

                    override fun onRequestError(e: Exception?) {
                        ErrorLogger.logError(e)
                        setDataLoaded(false)
                    }
                }
        requestTerminator?.withRequestType(NetRequest.RequestType.POST)
        requestTerminator?.withApiMethod("xretail.order.delivery.detail.get")
        requestTerminator?.withEntityParam("oid", oid)
        RequestExecutor.execute(requestTerminator as NetRequest<CommonDataModel<DeliverGoodsData>>)
    }

    /**
     * 发货: sends the waybill number with the chosen company for this order; ShipmentCallback
     * closes the page when it is taken.
     */
    fun logicDeliverGoods(shipmentNo: String) {
        actionTerminator?.let {
            if (!it.isFinish) {
                it.finish()
            }
        }
        // A new callback is built for every submit and holds this view, so it can close the page
        // or call showLoading when the request ends.
        actionTerminator = ShipmentCallback(this)
        actionTerminator?.withRequestType(NetRequest.RequestType.POST)
        actionTerminator?.withApiMethod("xretail.order.delivery")
        actionTerminator?.withEntityParam("oid", orderId)
        // With no company selected, company_code is sent as an empty string rather than left out.
        actionTerminator?.withEntityParam("company_code", selectedCompany?.code ?: "")
        actionTerminator?.withEntityParam("out_sid", shipmentNo)
        RequestExecutor.execute(actionTerminator as NetRequest<CommonData>)
    }
}
