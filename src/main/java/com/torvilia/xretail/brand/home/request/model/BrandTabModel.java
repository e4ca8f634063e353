/*
 * Models the response of the tab-list request, with a message and success flag around a "data"
 * object. That object says whether the page is in pre mode and lists the tabs, promotion slots and
 * two kinds of type slots. Each slot carries a selected flag next to its title and id.
 */
package com.torvilia.xretail.brand.home.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class BrandTabModel extends MineBexBaseModel {
    @SerializedName("message")
    public String message;
    /**
     * 是否成功
     */
    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public BrandTabListModel mBrandTabListModel;

    public static class BrandTabListModel extends MineBexBaseModel {
        /**
         * 是否预热
         */
        @SerializedName("isPre")
        public boolean isPre;

        @SerializedName("tabList")
        public List<BrandTabData> mBrandTabDataList;

        @SerializedName("promotionSlots")
        public List<PromotionSlot> mPromotionSlots;

        @SerializedName("typeSlots")
        public List<TypeSlot> mTypeSlots;

        /**
         * Uses the same TypeSlot shape as typeSlots, but is filled from a separate key.
         */
        @SerializedName("materialTypeSlots")
        public List<TypeSlot> materialTypeSlots;
    }

    public static class PromotionSlot extends MineBexBaseModel {
        @SerializedName("title")
        public String title;
        @SerializedName("promotionSlotId")
        public String promotionSlotId;
        @SerializedName("selected")
        public boolean selected;
    }

    public static class TypeSlot extends MineBexBaseModel {
        /**
         * TypeSlot fields are unannotated, so title, slotId and selected are taken from JSON keys
         * of the same names.
         */
        public String title;
        public String slotId;
        public boolean selected;
    }
}
