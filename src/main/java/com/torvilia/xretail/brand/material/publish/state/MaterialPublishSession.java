/*
 * Keeps process-wide state for one publish flow: the model being edited, plus the goods list,
 * title, info, key and value of the last successful goods query, which SelectItemCallback writes
 * directly.
 */
package com.torvilia.xretail.brand.material.publish.state;

import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;
import com.torvilia.xretail.brand.material.model.MaterialPublishModel;
import com.torvilia.xretail.brand.material.request.GetMaterialSelectItemRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 发布素材当前Session数据
 * </p>
 */
public final class MaterialPublishSession {

    private static MaterialPublishSession sInstance;

    public static MaterialPublishSession getInstance() {
        if (sInstance == null) {
            sInstance = new MaterialPublishSession();
        }
        return sInstance;
    }

    public MaterialPublishModel publishModel;

    public String requestKey;

    public String requestValue;
    public List<MaterialPublishGoodsModel> selectedGoods = new ArrayList<>();
    public GetMaterialSelectItemRequest goodsRequest;

    String title;
    String info;

    /**
     * Creates the publish model when absent, so after any call publishModel is non-null even when
     * goodsModel is null, as happens on delete.
     */
    public final void setGoodsModel(MaterialPublishGoodsModel goodsModel) {
        if (publishModel != null) {
            publishModel.mGoodsModel = goodsModel;
        } else {
            publishModel = new MaterialPublishModel();
            publishModel.mGoodsModel = goodsModel;
        }
    }

    /**
     * Empties the same list instance in place, so anyone holding selectedGoods sees it empty;
     * requestKey, requestValue, goodsRequest, title and info keep their values.
     */
    public final void clear() {
        selectedGoods.clear();
        publishModel = null;
    }
}
