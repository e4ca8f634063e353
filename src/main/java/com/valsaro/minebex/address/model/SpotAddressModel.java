/*
 * Gson model of the address recognition response. Its data holds the recipient, the region names
 * and the region ids that the recognition listener copies into the address form.
 */
package com.valsaro.minebex.address.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SpotAddressModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public SpotAddressData mSpotAddressData;



    public static class SpotAddressData extends MineBexBaseModel{
        @SerializedName("receive_name")
        public String receiveName;

        @SerializedName("receive_tel")
        public String receiveTel;
        /**
         * The name fields default to empty strings. Gson leaves a field at its default when the
         * JSON key is absent, so formatting the names adds no "null" text unless the JSON holds an
         * explicit null.
         */
        @SerializedName("province_name")
        public String provinceName = "";
        @SerializedName("city_name")
        public String cityName = "";
        /**
         * The JSON "area" fields map to the county fields here, and the ids stay 0 when they are
         * absent.
         */
        @SerializedName("area_name")
        public String countyName = "";
        @SerializedName("town_name")
        public String townName = "";
        @SerializedName("province_id")
        public int provinceId;
        @SerializedName("city_id")
        public int cityId;
        @SerializedName("area_id")
        public int countyId;
    }
}
