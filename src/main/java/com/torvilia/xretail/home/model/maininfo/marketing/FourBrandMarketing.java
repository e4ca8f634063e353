/*
 * Four-brand marketing block: brand items, a ComingTime prefix and start timestamp, left and right
 * promotion texts, a top image, a link target and tracking data. The constructor presets type to
 * TYPE_FOUR_BRAND. getTargetShowName and getListShow build an exposure event name and its payload
 * from eName, the items and pageTrackData.
 */
package com.torvilia.xretail.home.model.maininfo.marketing;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class FourBrandMarketing extends BaseMarketing {

    public List<BrandItem> items;
    public ComingTime comingTime;
    public PromotionInfo promotionInfo;
    public String topImg;
    public String target;
    public String eName = "";
    public String pageTrackData;

    public FourBrandMarketing() {
        type = BaseMarketing.TYPE_FOUR_BRAND;
    }


    /**
     * With eName "X" this yields "首页_X模块_曝光".
     */
    public String getTargetShowName() {
        return "首页_" + eName + "模块_曝光";
    }

    /**
     * Returns a one-element array holding {"ids": ..., "track_data": ...}. ids joins each item as
     * iid|itemTrackData with commas, e.g. items (a, t1) and (b, t2) give "a|t1,b|t2". A null items
     * list leaves out ids, an empty list gives an empty ids string, and a null pageTrackData
     * becomes empty.
     */
    public JsonArray getListShow() {
        JsonArray idArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        if (items != null) {
            StringBuilder iidList = new StringBuilder();
            for (FourBrandMarketing.BrandItem item : items) {
                iidList.append(",").append(item.iid).append("|").append(item.itemTrackData);
            }
            // Drops the comma written before the first item; the length check skips this when no
            // item was appended.
            if (iidList.length() > 0) {
                iidList.deleteCharAt(0);
            }
            jsonObject.addProperty("ids", iidList.toString());
        }
        jsonObject.addProperty("track_data", pageTrackData == null ? "" : pageTrackData);

        idArray.add(jsonObject);
        return idArray;
    }

    public static class BrandItem extends MineBexBaseModel {
        public BaseIcon topIcon;
        public String mainImg;
        public String target;
        public String price;
        public String brandImg;
        public String promotionDesc;
        /**
         * The empty defaults keep an absent value out of the ids string instead of StringBuilder
         * writing the text null.
         */
        public String itemTrackData = "";
        public String iid = "";
    }


    public static class ComingTime extends MineBexBaseModel {
        @SerializedName("prefix")
        public String prefix;
        @SerializedName("gmtBegin")
        public long gmtBegin;
    }

    public static class PromotionInfo extends MineBexBaseModel {
        @SerializedName("promotionLeft")
        public String promotionLeft;
        @SerializedName("promotionRight")
        public String promotionRight;
    }
}
