/*
 * Checks a product form and posts it to the store item publish API, and fetches an item by iid to
 * fill the view. The presenter keeps only the view it is built with and registers itself with that
 * view when constructed. publish runs a fixed chain of field checks and stops at the first
 * failure, showing an error on the view. If every check passes, it joins the image entries into
 * one comma-separated string and sends a POST whose callbacks pass the returned string or an error
 * to the view. loadModel sends a GET keyed by iid and hands each part of the response to its own
 * view method.
 */
package com.torvilia.xretail.store.selfproduct

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.isNonEmptyList
import com.torvilia.xretail.sdk.utils.isNonEmptyString
import com.torvilia.xretail.store.selfproduct.model.DistInfo
import com.torvilia.xretail.store.selfproduct.model.SelfProductPublishModel
import com.torvilia.xretail.store.selfproduct.model.SelfProductPublishRequestModel
import com.torvilia.xretail.store.selfproduct.model.SyncMomentArea
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ErrorLogger

class SelfProductPublishPresenterImpl(val mView: SelfProductPublishContract.SelfProductPublishView) :
    SelfProductPublishContract.SelfProductPublishPresenter {
    /**
     * Hands this presenter to the view as soon as it is built, so the view can call back into it.
     */
    init {
        mView.setPresenter(this)
    }

    override fun publish(
        model: SelfProductPublishModel?,
        area: SyncMomentArea?,
        iid: String?,
        distInfo: DistInfo?
    ) {
        mView.showLoading()
        if (!model?.title.isNonEmptyString()) {
            mView.showError("请输入商品标题")
            return
        }
        if (!model?.desc.isNonEmptyString()) {
            mView.showError("请输入商品描述")
            return
        }
        if (!model?.imgs.isNonEmptyList()) {
            mView.showError("请上传商品图")
            return
        }
        // A null or zero price or stock counts as missing. Once this branch passes, model and its
        // price are known to be non-null, so the later branches read model.stock and model.price
        // directly.
        if (model?.price == null || model.price == 0) {
            mView.showError("请输入商品价格")
            return
        } else if (model.stock == null || model.stock == 0) {
            mView.showError("请输入商品库存")
            return
        } else if (StringUtils.containsEmoji(model?.title) ||
            StringUtils.containsEmoji(model?.desc)
        ) {
            mView.showError("暂不支持输入表情")
            return
        } else if (model.stock?.let { it > 9999 } == true) {
            mView.showError("宝贝库存上限9999")
            return
        } else if (model.price?.let { it > 9999 * 100 } == true) {
            // price is in cents
            mView.showError("宝贝价格上限9999元")
            return
        } else if (model.price?.let { it <= 0 } == true) {
            mView.showError("宝贝价格下限0.01元")
            return
        } else if (model.stock?.let { it < 0 } == true) {
            mView.showError("请输入商品库存")
            return
        } else if ((model?.price ?: 0) < (model?.ptPrice ?: 0)) {
            mView.showError("拿货价要小于零售价")
            return
        }
        // Each entry gets a trailing comma and the last one is dropped afterwards, so ["a.jpg",
        // "b.jpg"] becomes "a.jpg,b.jpg". The contains check keeps deleteCharAt from running on an
        // empty builder.
        val imgs = StringBuilder()
        model?.imgs?.forEach {
            imgs.append(it).append(',')
        }
        if (imgs.contains(',')) {
            imgs.deleteCharAt(imgs.length - 1)
        }
        RequestDispatcher.send(object : RequestTerminator<CommonDataModel<String>>() {
            override fun onRequestSuccess(result: CommonDataModel<String>) {
                // When a response arrives but is flagged unsuccessful, the view shows the server's
                // message and onPublishSuccess is skipped.
                if (!result.isSuccess) {
                    mView.showError(result.message)
                    return
                }
                mView.onPublishSuccess(result.data as String?)
            }

            override fun onRequestError(e: Exception) {
                ErrorLogger.log(e)
                mView.showError(e.message)
            }

            override fun onRequestComplete() {
            }
        }.withRequestType(NetRequest.RequestType.POST)
            .withApiMethod("xretail.self.storeitem.publish")
            ?.apply {
                withEntityParam("title", model?.title)
                withEntityParam("desc", model?.desc)
                withEntityParam("imgs", imgs.toString())
                withEntityParam("price", model?.price)
                withEntityParam("stock", model?.stock)
                withEntityParam("iid", iid)
                withEntityParam("rate", distInfo?.rate)
                withEntityParam("ptPrice", model?.ptPrice)
                withEntityParam("rateType", distInfo?.rateType)
                // The moment fields are sent only when an area is given, and a null selected flag
                // is sent as false.
                area?.let {
                    withEntityParam("momentId", it.momentId)
                    withEntityParam("needSyncMoment", it.selected ?: false)
                }
            })
    }

    override fun loadModel(iid: String?) {
        // Fetches the data for iid with a GET request, passing iid as a URL parameter.
        RequestDispatcher.send(object : RequestTerminator<CommonDataModel<SelfProductPublishRequestModel>>() {
            override fun onRequestSuccess(result: CommonDataModel<SelfProductPublishRequestModel>) {
                if (!result.isSuccess) {
                    mView.showError(result.message)
                    return
                }
                // The response is split into separate view calls, and a null model passes null to
                // each of them. Loading is hidden only on this success path.
                val model = result.data as SelfProductPublishRequestModel?
                mView.showTitle(model?.title)
                mView.showSubtitle(model?.subtitleInfo?.subtitle, model?.subtitleInfo?.target)
                mView.showDistInfo(model?.distInfo)
                mView.showShareArea(model?.syncMomentArea)
                mView.showModel(model?.model)
                mView.showTips(model?.tip)
                mView.hideLoading()
            }

            override fun onRequestError(e: Exception) {
                ErrorLogger.log(e)
                mView.showError(e.message)
            }

            override fun onRequestComplete() {

            }
        }
            .withRequestType(NetRequest.RequestType.GET)
            .withApiMethod("xretail.self.storeitem.get")
            .withUrlParam("iid", iid))
        // Loading is shown after send returns, not before the request is handed to it.
        mView.showLoading()
    }
}
