package com.valsaro.minebex.aftersale.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * An after-sale service the buyer can ask for (refund only, return and refund, exchange): its
 * code (id), name, explanation and icon, the states of the goods it asks about, the reasons when
 * it asks about none, and the door-to-door pickup offer.
 */
public class ServiceTypeData extends MineBexBaseModel {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("desc")
    public String desc;

    @SerializedName("icon")
    public String icon;

    @SerializedName("product_status")
    public List<ProductStatusData> productStatusDatas;

    @SerializedName("reasons")
    public List<JsonObject> reasons;

    @SerializedName("show_door2door")
    public boolean isShowDoor2Door;

    @SerializedName("door2door_desc_url")
    public String door2DoorDescUrl;

    @SerializedName("door2door_desc")
    public List<TitleModel> lstDoor2DoorDesc;
}
