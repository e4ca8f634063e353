/*
 * Models one entry of the tab list with its display name, type string and count. The TAB_
 * constants are the tabType values that code can compare against, such as "all" or "rate". The
 * count is an int, so it reads 0 when the key is absent.
 */
package com.torvilia.xretail.brand.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class BrandTabData extends MineBexBaseModel {
    /**
     * 全部
     */
    public static final String TAB_ALL = "all";
    /**
     * 会场
     */
    public static final String TAB_MARTSHOW = "martshow";
    /**
     * 上新
     */
    public static final String TAB_NEW_PRODUCT = "newProduct";
    /**
     * 素材
     */
    public static final String TAB_MATERIAL = "material";
    /**
     * 评级
     */
    public static final String TAB_RATE = "rate";
    /**
     * 标签名称
     */
    @SerializedName("tabName")
    public String tabName;
    /**
     * 标签类型
     */
    @SerializedName("tabType")
    public String tabType;
    /**
     * 标签数量
     */
    @SerializedName("tabNum")
    public int tabNum;
}
