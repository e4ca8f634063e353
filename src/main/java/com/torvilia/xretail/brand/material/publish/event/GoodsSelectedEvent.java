/*
 * Event object carrying one chosen goods model, which the constructor stores in a public,
 * reassignable field.
 */
package com.torvilia.xretail.brand.material.publish.event;

import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;

/**
 * <p>
 * 选好商品事件
 * </p>
 */
public final class GoodsSelectedEvent {

    public MaterialPublishGoodsModel goodsModel;

    public GoodsSelectedEvent(MaterialPublishGoodsModel goodsModel) {
        this.goodsModel = goodsModel;
    }
}
