package com.valsaro.minebex.paypwd.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Answer of checking the SMS code: {"success": true, "message": "..", "token": ".."}; the token
 * allows setting the pay password.
 */
public class VerifyModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean mSuccess;

    @SerializedName("message")
    public String mMessage;

    @SerializedName("token")
    public String mToken;
}
