package com.valsaro.minebex.paypwd.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Answer of setting the pay password: {"success": true, "message": "..", "token": ".."}; the
 * token lets the payment go on without asking for the password again.
 */
public class AddPwdModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean mSuccess;

    @SerializedName("message")
    public String mMessage;

    @SerializedName("token")
    public String mToken;
}
