/*
 * Holds the privacy-and-security settings: several page URLs and two int flags, self_info and
 * bind_email. The two isNeedHide methods turn each flag into a hide decision, where 0 means hide
 * and any other value means show.
 */
package com.torvilia.xretail.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * @Describe 隐私与安全
 */
public class PrivacySecurity extends MineBexBaseModel {


    @SerializedName("privacy_policy")
    public String privacyPolicy;
    @SerializedName("platform_license")
    public String platformLicense;
    @SerializedName("camera_url")
    public String cameraUrl;
    @SerializedName("album_url")
    public String albumUrl;
    @SerializedName("install_app_url")
    public String installAppUrl;
    /**
     * Starts at 0, so a response without self_info leaves the entry hidden when deserialization
     * keeps field initializers.
     */
    @SerializedName("self_info")
    public int selfInfo = 0;
    /**
     * 修改绑定手机
     */
    @SerializedName("edit_phone_url")
    public String mEditPhoneUrl;

    /**
     * 编辑银行卡
     */
    @SerializedName("edit_bank_card_url")
    public String mEditBankCardUrl;

    /**
     * 注销页面
     */
    @SerializedName("delete_account_url")
    public String mDeleteAccountUrl;

    @SerializedName("bind_email")
    public int bindEmail = 0;


    public boolean isNeedHideEmail() {
        return bindEmail == 0;
    }

    public boolean isNeedHideSelfInfo(){
        return selfInfo==0;
    }


}
