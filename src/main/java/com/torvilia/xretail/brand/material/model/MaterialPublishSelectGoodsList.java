/*
 * Goods selection payload: an info string, a title and the selectable goods entries.
 */
package com.torvilia.xretail.brand.material.model;

import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class MaterialPublishSelectGoodsList extends MineBexBaseModel {
    public String info;
    public List<MaterialPublishGoodsModel> items;
    public String title;
}
