/*
 * Models one sort option with a title, a sort type and an int status. Its fields are unannotated,
 * so their names are the JSON keys.
 */
package com.torvilia.xretail.brand.home.request.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class SortBean extends MineBexBaseModel {

    public static final String TYPE_FILTER = "filter";
    /**
     * 标题
     */
    public String title;
    /**
     * 排序类型
     */
    public String sortType;
    /**
     * 排序状态
     */
    public int sortStatus;

    /**
     * Lets code create an option with only its type set. title stays null and sortStatus stays 0.
     */
    public SortBean(String sortType) {
        this.sortType = sortType;
    }
}
