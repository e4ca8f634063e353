/*
 * Holds one router entry as parsed by Gson. Each public field is filled from the JSON key named in
 * its SerializedName annotation, and a key missing from the JSON leaves its field null.
 */
package com.minebex.app.bbdevsdk.kits.fortest.listhelper;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class RouterInfoModel extends MineBexBaseModel {
    @SerializedName("id")
    public String mId;
    @SerializedName("target")
    public String mTarget;
    @SerializedName("params")
    public List<Object> mParams;
    @SerializedName("isLogin")
    public String mIsLogin;
    @SerializedName("target_url")
    public String mTargetUrl;
    @SerializedName("version")
    public String mVersion;
    @SerializedName("targetCompatibility")
    public Object mTargetCompatibility;
    @SerializedName("url")
    public String mUrl;
    @SerializedName("target_name")
    public String mTargetName;
}
