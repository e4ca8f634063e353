/*
 * Handles a goods list response: on success it copies the list, title and info into the shared
 * session, records the query key and value, and tells the view to show the goods; a null or failed
 * result only signals load completion to the view.
 */
package com.torvilia.xretail.brand.material.publish.state;

import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;
import com.torvilia.xretail.brand.material.model.MaterialPublishSelectGoodsList;
import com.torvilia.xretail.brand.material.publish.contract.SelectedGoodsView;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.RequestListener;

import java.util.List;

/**
 * <p>
 * 商品列表请求回调
 * </p>
 */
public final class SelectItemCallback implements RequestListener {

    private MaterialPublishSession session;
    private String requestKey;
    private String requestValue;
    private SelectedGoodsView view;

    public SelectItemCallback(MaterialPublishSession session, String requestKey, String requestValue,
                       SelectedGoodsView view) {
        this.session = session;
        this.requestKey = requestKey;
        this.requestValue = requestValue;
        this.view = view;
    }


    /**
     * The raw model is cast unchecked to the expected wrapper; a null result or isSuccess false
     * goes to onError, so the session keeps the data and key of the previous successful query.
     */
    @Override
    public final void onSuccess(Object model) {
        CommonDataModel<MaterialPublishSelectGoodsList> result = (CommonDataModel<MaterialPublishSelectGoodsList>) model;
        if (result == null || !result.isSuccess) {
            onError(new RuntimeException("请求出错"));
        } else {
            session.info = result.data.info;
            session.title = result.data.title;
            List<MaterialPublishGoodsModel> items = result.data.items;
            // Clears and refills the session's existing list instead of replacing it, so the
            // instance passed to showGoods stays the one held by the session.
            session.selectedGoods.clear();
            session.selectedGoods.addAll(items);
            session.requestKey = requestKey;
            session.requestValue = requestValue;
            view.showGoods(session.selectedGoods);
            view.hideLoading();
        }
    }

    @Override
    public final void onError(Exception e) {
        view.onLoadComplete();
    }

    @Override
    public final void onComplete() {

    }
}
