package com.valsaro.minebex.aftersale.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * A state the goods can be in for a service type (not received, received ...) and the reasons
 * that can be given in it; each reason is {"id", "text", "tips", "need_upload_img",
 * "upload_img_desc"}.
 */
public class ProductStatusData extends MineBexBaseModel {

    @SerializedName("id")
    public int id;

    @SerializedName("status")
    public String status;

    @SerializedName("reasons")
    public List<JsonObject> reasons;
}
