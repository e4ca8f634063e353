package com.valsaro.minebex.paypwd.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Answer of changing the pay password: {"success": true, "message": ".."}.
 */
public class ModifyPwdModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean mSuccess;

    @SerializedName("message")
    public String mMessage;
}
