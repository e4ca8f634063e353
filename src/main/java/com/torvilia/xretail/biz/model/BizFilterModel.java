/*
 * Gson-mapped payload for two filter blocks: a range block with a title and min and max bounds,
 * and a multi-select block with a title, a request parameter and a list of selectable items. The
 * TYPE_ constants double as the JSON keys for the two block fields.
 */
package com.torvilia.xretail.biz.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.bizview.model.BizItemModel;
import com.valsaro.minebex.bizview.model.BizModel;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class BizFilterModel extends BizModel {
    public static final String TYPE_FILTER_RANGE = "filterRange";
    public static final String TYPE_FILTER_MULTI_SELECT = "filterMultiSelect";

    @SerializedName(TYPE_FILTER_RANGE)
    public FilterRangeModel filterRangeModel;

    @SerializedName(TYPE_FILTER_MULTI_SELECT)
    public FilterMultiSelectModel filterMultiSelectModel;

    /**
     * 双拉块
     */
    public static class FilterRangeModel extends MineBexBaseModel implements BizItemModel {

        @SerializedName("title")
        public String title;
        @SerializedName("min")
        public RangeBean min;
        @SerializedName("max")
        public RangeBean max;

        public static class RangeBean extends MineBexBaseModel{

            @SerializedName("desc")
            public String desc;
            @SerializedName("requestParam")
            public String requestParam;
            /**
             * Bounds are kept as strings, including value; this model does no numeric parsing.
             */
            @SerializedName("value")
            public String value;
        }
    }


    /**
     * 动态多选块
     */
    public static class FilterMultiSelectModel extends MineBexBaseModel implements BizItemModel {

        @SerializedName("title")
        public String title;
        @SerializedName("requestParam")
        public String requestParam;
        public int lineNum = 1;

        @SerializedName("items")
        public List<ItemsBean> items;

        public static class ItemsBean extends MineBexBaseModel{

            @SerializedName("title")
            public String title;
            @SerializedName("itemId")
            public String itemId;
            /**
             * Defaults to false when an item has no selected key.
             */
            @SerializedName("selected")
            public boolean selected;
        }
    }

}
