/*
 * Gson model of share content that mirrors most ShareData fields, but reads snake_case JSON keys
 * for the multi-word ones, such as template_name and miniprogram_id. It has no popup, video or
 * bundle fields. Its two getters resolve a title or link for a given channel from the per-channel
 * maps, falling back to the default title or link.
 */
package com.torvilia.xretail.sdk.share;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;
import java.util.Map;

public class BBShareModel extends MineBexBaseModel {

    @SerializedName("title")
    public String mTitle;

    /**
     * Channel-to-title overrides read by getOverrideTitle.
     */
    @SerializedName("titles")
    public Map<String, String> mTitles;

    @SerializedName("desc")
    public String mDesc;

    @SerializedName("icon")
    public String mIcon;

    @SerializedName("imgs")
    public List<String> imgs;

    @SerializedName("link")
    public String mLink;

    /**
     * Channel-to-link overrides read by getOverrideLink.
     */
    @SerializedName("links")
    public Map<String, String> mShareLink;

    @SerializedName("platform")
    public String mPlatform;

    @SerializedName("channel")
    public String mChannel;

    /**
     * Uses the key "saveimage_channel", whereas ShareData reads "saveimageChannel".
     */
    @SerializedName("saveimage_channel")
    public String mSaveimageChannels;

    @SerializedName("message")
    public String message;

    @SerializedName("kvs")
    public Map<String, Object> kvs;

    @SerializedName("template_data_list")
    public List<JsonElement> mTemplateDataList;

    @SerializedName("template_name")
    public String mTemplateName;

    @SerializedName("template_data")
    public JsonElement mTemplateData;

    @SerializedName("head_template_name")
    public String mHeadTemplateName;

    @SerializedName("head_template_data")
    public JsonElement mHeadTemplateData;

    @SerializedName("miniprogram_template_name")
    public String mMiniProgramTemplateName;

    @SerializedName("miniprogram_template_typecode")
    public String mMiniProgramTemplateTypeCode;

    @SerializedName("miniprogram_template_data")
    public JsonElement mMiniProgramTemplateData;

    @SerializedName("line_num")
    public int mLineNum;

    @SerializedName("use_img_share")
    public boolean mUseImgShare;

    @SerializedName("custom_share_dialog")
    public boolean mCustomShareDialog;

    @SerializedName("status")
    public String mStatus;

    @SerializedName("miniprogram_id")
    public String mMiniprogramId;

    @SerializedName("miniprogram_type")
    public int mMiniprogramType;

    @SerializedName("miniprogram_path")
    public String mMiniprogramPath;

    /**
     * Boxed, so an absent key leaves it null rather than false.
     */
    @SerializedName("success")
    public Boolean success;

    @SerializedName("always_present")
    public boolean alwaysPresent;

    @SerializedName("need_copy_text")
    public String needCopyText;

    /**
     * A channel present in mTitles wins even if it maps to null; a missing map or key returns
     * mTitle.
     */
    public String getOverrideTitle(String channel) {
        if (mTitles != null && mTitles.containsKey(channel)) {
            return mTitles.get(channel);
        }
        return mTitle;

    }

    /**
     * A channel present in mShareLink wins even if it maps to null; a missing map or key returns
     * mLink.
     */
    public String getOverrideLink(String channel) {
        if (mShareLink != null && mShareLink.containsKey(channel)) {
            return mShareLink.get(channel);
        }
        return mLink;
    }
}
