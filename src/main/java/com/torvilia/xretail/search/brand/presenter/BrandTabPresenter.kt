/*
 * Loads the category tabs for a view and pushes them to it, using a built-in list when the server
 * returns none. The constructor registers itself with the view. start then sends a GET request
 * whose success callback calls showCates. Errors are only logged, so the view gets no tabs in that
 * case.
 */
package com.torvilia.xretail.search.brand.presenter

import com.torvilia.xretail.search.brand.CateContract
import com.torvilia.xretail.search.brand.model.CateModel
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ErrorLogger
import com.valsaro.minebex.utils.JsonUtil

class BrandTabPresenter(val view: CateContract.View2) : CateContract.Presenter {
    init {
        view.setPresenter(this)
    }

    override fun start() {
        object : RequestTerminator<CommonDataModel<List<CateModel>>>() {
            override fun onRequestSuccess(model: CommonDataModel<List<CateModel>>) {
                // An empty data list falls back to ten hard-coded categories, the first with key
                // "all". They are parsed with CateListTypeToken so that Gson knows the element
                // type despite type erasure.
                if (model.data.isEmpty()) {
                    // 一个占位数据
                    val cates = JsonUtil.fromJson<List<CateModel>>("[{\"cateKey\":\"all\",\"cateName\":\"全部\"},{\"cateKey\":\"women_clothing\",\"cateName\":\"女装\"},{\"cateKey\":\"man_clothing\",\"cateName\":\"男装\"},{\"cateKey\":\"baby\",\"cateName\":\"母婴\"},{\"cateKey\":\"house\",\"cateName\":\"居家\"},{\"cateKey\":\"shoe\",\"cateName\":\"鞋靴\"},{\"cateKey\":\"sport\",\"cateName\":\"运动\"},{\"cateKey\":\"bag_accessories\",\"cateName\":\"包配\"},{\"cateKey\":\"beauty\",\"cateName\":\"美妆\"},{\"cateKey\":\"underwear\",\"cateName\":\"内衣\"}]", CateListTypeToken().type)
                    view.showCates(cates)
                } else {
                    view.showCates(model.data)
                }
            }

            override fun onRequestError(e: Exception) {
                ErrorLogger.logError(e)
            }

            override fun onRequestComplete() {

            }
        }.apply {
            setRequestType(NetRequest.RequestType.GET)
            setApiMethod("xretail.home.brand.show.tab.get")
            RequestDispatcher.dispatch(this)
        }
    }
}
