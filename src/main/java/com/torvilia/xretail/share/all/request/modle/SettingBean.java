/*
 * Gson-mapped share settings: the picture types offered, each with a selection flag, a type string
 * and a description, plus two target strings.
 */
package com.torvilia.xretail.share.all.request.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class SettingBean extends MineBexBaseModel {

    @SerializedName("picType")
    public List<PicType> picType;
    @SerializedName("target")
    public String target;
    @SerializedName("sampleTarget")
    public String sampleTarget;

    /**
     * Picture option. A missing selectedStatus reads as 0.
     */
    public static class PicType {

        @SerializedName("selectedStatus")
        public int selectedStatus;
        @SerializedName("type")
        public String type;
        @SerializedName("desc")
        public String desc;
    }
}
