package com.valsaro.minebex.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The signed-in user as the app keeps it (see {@link AccountHelper}).
 */
public class MinebexUserInfo extends MineBexBaseModel {
    @Expose
    @SerializedName("uid")
    public int mUId;
    @Expose
    @SerializedName("nick")
    public String mNick;
    @Expose
    @SerializedName("avatar")
    public String mAvatar;
    @Expose
    @SerializedName("tel")
    public String mTelephone;
    @Expose
    @SerializedName("alipay")
    public String mAliPay;
    @Expose
    @SerializedName("multi_sign")
    public MultiSign mMultiSign;

    /** Which ways of proving the account the user has verified. */
    public static class MultiSign {
        @Expose
        @SerializedName("telephone_verified")
        public boolean mTelephoneVerified;
        @Expose
        @SerializedName("email_verified")
        public boolean mEmailVerified;
    }
}
