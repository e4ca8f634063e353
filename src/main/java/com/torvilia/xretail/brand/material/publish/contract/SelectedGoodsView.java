/*
 * View contract the goods dialog implements: it toggles the loading indicator and replaces the
 * goods shown.
 */
package com.torvilia.xretail.brand.material.publish.contract;

import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;

import java.util.List;

public interface SelectedGoodsView {
    void showLoading();

    void hideLoading();

    void onLoadComplete();

    void showGoods(List<MaterialPublishGoodsModel> goodsModelList);
}
