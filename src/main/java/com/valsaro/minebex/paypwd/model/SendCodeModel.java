package com.valsaro.minebex.paypwd.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Answer of sending the SMS code: {"success": true, "message": "..", "need_bind_phone": false}.
 */
public class SendCodeModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean mSuccess;

    @SerializedName("message")
    public String mMessage;

    /** The account has no phone to send the code to. */
    @SerializedName("need_bind_phone")
    public boolean mNeedBindPhone;
}
