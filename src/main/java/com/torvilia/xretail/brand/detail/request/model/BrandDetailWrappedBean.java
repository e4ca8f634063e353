/*
 * Pairs a view type constant with a detail bean, so one BrandDetailBean can back rows showing
 * different sections chosen by viewType.
 */
package com.torvilia.xretail.brand.detail.request.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class BrandDetailWrappedBean extends MineBexBaseModel {
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_REPUTATION_AREA = 1;
    public static final int VIEW_TYPE_MATERIAL_AREA = 2;
    public static final int VIEW_TYPE_RECOMMEND_AREA = 3;
    public static final int VIEW_TYPE_EVENT_AREA = 4;

    public static final int VIEW_TYPE_EVENT_AREA_NEW = 5; // 品牌区域
    public static final int VIEW_TYPE_STORE_AREA = 6; // 店铺区域

    public int viewType;
    public BrandDetailBean data;

    /**
     * Leaves data null until setData is called.
     */
    public BrandDetailWrappedBean(int viewType) {
        this.viewType = viewType;
    }

    public BrandDetailWrappedBean(int viewType, BrandDetailBean data) {
        this.viewType = viewType;
        this.data = data;
    }

    public void setData(BrandDetailBean data) {
        this.data = data;
    }
}
