package com.valsaro.minebex.trade.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The answer of minebex.module.trade.pay: what the pay channel needs to take the payment.
 * <pre>
 * {"success": true, "message": "", "data": {"url": "..", "withhold_sign": "0",
 *   "appid": "..", "partnerid": "..", "prepayid": "..", "package": "..", "noncestr": "..",
 *   "timestamp": "..", "sign": ".."}}
 * </pre>
 * url is the order string of the Alipay SDK or the page of a web payment; the other data fields
 * are the WeChat pay request.
 */
public class PayData extends MineBexBaseModel {

    @Expose
    @SerializedName("success")
    public boolean success;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data extends MineBexBaseModel {
        @Expose
        @SerializedName("url")
        public String url;

        /** "1" when the url signs a withhold agreement, opened in the browser. */
        @Expose
        @SerializedName("withhold_sign")
        public String withholdSign;

        @Expose
        @SerializedName("appid")
        public String appId;

        @Expose
        @SerializedName("partnerid")
        public String partnerId;

        @Expose
        @SerializedName("prepayid")
        public String prepayId;

        @Expose
        @SerializedName("package")
        public String packageValue;

        @Expose
        @SerializedName("noncestr")
        public String nonceStr;

        @Expose
        @SerializedName("timestamp")
        public String timeStamp;

        @Expose
        @SerializedName("sign")
        public String sign;
    }
}
