/*
 * Gson-mapped response for a material list page. It holds a message and a success flag, plus a
 * data block with paging state, tracking data, material cards, plant cursives and an optional
 * submit button.
 */
package com.torvilia.xretail.brand.material.model;

import android.text.TextUtils;

import com.minebex.android.hbleaf.model.HBLeafIconModel;
import com.minebex.android.hbleaf.model.HBLeafTextModel;
import com.torvilia.xretail.biz.model.BizCardModel;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class MaterialModel extends MineBexBaseModel {
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public MaterialDataModel mMaterialDataModel;

    /**
     * Paging fields here drive MaterialListPresenter: page gives the next page to ask for, and
     * hasMore says whether to continue.
     */
    public static class MaterialDataModel extends MineBexBaseModel {
        // 分页
        @SerializedName("page")
        public int page;

        @SerializedName("hasMore")
        public boolean hasMore;

        @SerializedName("pageTrackData")
        public String pageTrackData;

        @SerializedName("page_track_data")
        public String page_track_data;

        @SerializedName("materialList")
        public List<BizCardModel> materialList;

        @SerializedName("plantCursives")
        public List<PlantCursive> plantCursiveList;

        @SerializedName("submitButton")
        public SubmitButton mSubmitButton;

        /**
         * Prefers page_track_data over pageTrackData and falls back to "default" when both are
         * null or empty; for example, page_track_data "" and pageTrackData "x" returns "x".
         */
        public String getPageTrackData() {
            if (!TextUtils.isEmpty(page_track_data)) {
                return page_track_data;
            }

            if (!TextUtils.isEmpty(pageTrackData)) {
                return pageTrackData;
            }

            return "default";
        }
    }

    public static class PlantCursive extends MineBexBaseModel {
        public HBLeafIconModel avatar;
        public HBLeafIconModel labelIcon;
        public HBLeafTextModel nick;
        public HBLeafTextModel title;
        public HBLeafTextModel content;
        public HBLeafIconModel img;
        public HBLeafTextModel lookButton;
        public String target;
    }

    public static class SubmitButton extends MineBexBaseModel {
        public String icon;
        public String target;
        public String title;
        /**
         * The JSON key defaultMaterial fills mDefault, a parcelable goods model.
         */
        @SerializedName("defaultMaterial")
        public MaterialPublishGoodsModel mDefault;
    }
}
