/*
 * The sort bar row of the main feed. It holds a list of sort items, each with a field to sort by,
 * an order of normal, ascending or descending, and a single or complex type; the switch button
 * starts shown.
 */
package com.torvilia.xretail.home.model.maininfo;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 排序条件
 */

public class BrandSortModel extends BaseMainModle {

    public static final String STATUS_NORMAL = "normal";
    public static final String STATUS_ASC = "asc";
    public static final String STATUS_DESC = "desc";
    public static final String TYPE_SINGLE = "single";
    public static final String TYPE_COMPLEX = "complex";

    public boolean showSwitchButton = true;

    public BrandSortModel() {
        viewType = VIEW_TYPE_SORT;
    }

    @SerializedName("items")
    public List<Item> items;

    public static class Item extends MineBexBaseModel {
        /*
        * 是否选中
         */
        public boolean checked = false;
        /**
         * 排序类型type
         */
        public String type = TYPE_SINGLE;
        public String sortField;
        /**
         * Holds one of STATUS_NORMAL, STATUS_ASC or STATUS_DESC and starts at normal, just as
         * checked starts false and type starts single.
         */
        public String sortOrder = STATUS_NORMAL;
        public String title;

    }

}
