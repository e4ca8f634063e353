/*
 * Holds one page of brands for a drawer list, where hasMore and page drive paging and brands is a
 * list of maps from a key to the brands under it. Brand mixes JSON fields with local-only fields,
 * and viewType tells a list adapter whether an entry is a label, a brand cell or an empty row.
 */
package com.torvilia.xretail.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;
import java.util.Map;

public class DrawerBrand extends MineBexBaseModel {

    public boolean hasMore;

    public int page;

    public List<Map<String, List<Brand>>> brands;

    public static class Brand extends MineBexBaseModel {

        /**
         * Row kinds stored in viewType: 0 for a label, 1 for a brand cell, 2 for an empty row.
         */
        public static final int VIEW_TYPE_LABEL = 0;
        public static final int VIEW_TYPE_CELL = 1;
        public static final int VIEW_TYPE_EMPTY = 2;

        /**
         * The only constructor takes the row kind, so a Brand built in code always starts with the
         * viewType it was given.
         */
        public Brand(int viewType) {
            this.viewType = viewType;
        }

        public int viewType; // 本地使用，非接口原字段，用于recyclerView 等同 itemType

        public String category; // 本地使用，非接口原字段，用于其他的数据传递

        public String unit; // 本地使用，非接口原字段，用于其他的数据传递

        public String target; // 本地使用，非接口原字段，用于其他的跳转

        public boolean showBottom = true; // 本地使用，非接口原字段，用于控制最后一个 cell 底部是否显示分割线

        @SerializedName("brandName")
        public String name; // 品牌名字

        @SerializedName("brandIcon")
        public String icon; // 品牌 icon

        @SerializedName("tagIcon")
        public String tag; // 品牌 tag

        @SerializedName("count")
        public int count; // 本品牌次数

        @SerializedName("eventId")
        public String brandId; // 品牌ID

    }
}
