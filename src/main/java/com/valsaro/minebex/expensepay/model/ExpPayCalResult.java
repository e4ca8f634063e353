/*
 * Server reply to the price calculation, with a success flag, a message and a payload of the
 * competitor price and link.
 */
package com.valsaro.minebex.expensepay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ExpPayCalResult extends MineBexBaseModel {
    public boolean success;
    public String message;
    public Data data;

    public static class Data extends MineBexBaseModel {
        /**
         * Kept as a String because the JSON key outerPrice is read as text; the module parses it
         * with Float.parseFloat.
         */
        @SerializedName("outerPrice") public String price;
        @SerializedName("outUrl") public String outUrl;
        @SerializedName("bizId") public String bizId;
    }
}
