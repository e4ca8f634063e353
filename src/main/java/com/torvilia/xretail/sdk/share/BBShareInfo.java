/*
 * Gson response wrapper for a share request: a success flag, a server message and the share
 * payload. ShareData carries camelCase-keyed share content: titles, links, media, templates,
 * mini-program fields and a popup model. It also holds a few fields that the share flow fills from
 * the launching bundle rather than from JSON. Its two getters resolve a per-channel title or link,
 * falling back to the single default value.
 */
package com.torvilia.xretail.sdk.share;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BBShareInfo extends MineBexBaseModel {

    /**
     * Only used by the share flow when mSuccess is true and this is non-null; otherwise mMessage
     * is toasted instead.
     */
    @SerializedName("data")
    public ShareData mData;

    @SerializedName("message")
    public String mMessage;

    @SerializedName("success")
    public boolean mSuccess;


    /**
     * Deserialized from either a share response or an inline share_info JSON string, then passed
     * to ShareManager or serialized into a popup's data.
     */
    public static class ShareData extends MineBexBaseModel {
        @SerializedName("title")
        public String mTitle;

        /**
         * Per-channel title overrides, keyed by the same channel string passed to
         * getOverrideTitle.
         */
        @SerializedName("titles")
        public Map<String, String> mTitles;

        @SerializedName("desc")
        public String mDesc;

        @SerializedName("icon")
        public String mIcon;

        @SerializedName("imgs")
        public List<String> imgs;

        @SerializedName("videos")
        public List<String> videos;

        @SerializedName("link")
        public String mLink;

        /**
         * Per-channel link overrides, keyed by the same channel string passed to getOverrideLink.
         */
        @SerializedName("links")
        public Map<String, String> mShareLink;

        @SerializedName("copyLink")
        public String mCopyLink;

        @SerializedName("platform")
        public String mPlatform;

        @SerializedName("channel")
        public String mChannel;

        @SerializedName("saveimageChannel")
        public String mSaveimageChannels;

        @SerializedName("message")
        public String message;

        @SerializedName("toast")
        public String toast;

        @SerializedName("kvs")
        public Map<String, Object> kvs;

        /**
         * When both mini-program id and path are set, the share flow moves the first entry here
         * into mMiniProgramTemplateData.
         */
        @SerializedName("templateDataList")
        public List<JsonElement> mTemplateDataList;

        @SerializedName("templateName")
        public String mTemplateName;

        @SerializedName("templateData")
        public JsonElement mTemplateData;

        @SerializedName("headTemplateName")
        public String mHeadTemplateName;

        @SerializedName("headTemplateData")
        public JsonElement mHeadTemplateData;

        @SerializedName("miniProgramTemplateName")
        public String mMiniProgramTemplateName;

        @SerializedName("miniProgramTemplateTypecode")
        public String mMiniProgramTemplateTypeCode;

        @SerializedName("miniProgramTemplateData")
        public JsonElement mMiniProgramTemplateData;

        @SerializedName("lineNum")
        public int mLineNum;

        @SerializedName("useImgShare")
        public boolean mUseImgShare;

        @SerializedName("customShareDialog")
        public boolean mCustomShareDialog;

        @SerializedName("status")
        public String mStatus;

        @SerializedName("miniProgramId")
        public String mMiniprogramId;

        @SerializedName("miniProgramType")
        public int mMiniprogramType;

        @SerializedName("miniProgramPath")
        public String mMiniprogramPath;

        @SerializedName("miniProgramTitle")
        public String miniProgramTitle;

        /**
         * Boxed, so it stays null when the key is absent, unlike the primitive flags around it.
         */
        @SerializedName("success")
        public Boolean success;

        /**
         * Filled from the JSON key "shortNumber", not "waterMark".
         */
        @SerializedName("shortNumber")
        public String waterMark;

        @SerializedName("alwaysPresent")
        public boolean alwaysPresent;

        @SerializedName("needCopyText")
        public String needCopyText;

        @SerializedName("shareVideo")
        public boolean shareVideo;

        @SerializedName("shareImmediately")
        public boolean shareImmediately;

        /**
         * When this popup has a non-empty template name, the share flow opens it as a routed popup
         * instead of calling ShareManager.share.
         */
        @SerializedName("popupInfo")
        public BBPopupModel mBBPopupModel;

        @SerializedName("useBeicangShare")
        public boolean isBaicangShare = true;

        /**
         * The initializers here and below apply only when the object is built through its
         * constructor.
         */
        @SerializedName("share_scene")
        public String shareScene = "";

        /**
         * Set by the share flow to the launching bundle, or to a new bundle carrying
         * show_save_toast when share data comes from share_info.
         */
        public Bundle mExtraBundle;

        public boolean isBrandShare = false;
        public boolean isMaterialShare = false;
        public boolean isRateShare = false;
        public boolean useDefaultAnalyse = true;

        /**
         * Copied from the launching bundle's appendShareFile entry when present.
         */
        public String appendShareFile;

        /**
         * Filled from the bundle's analyse_list JSON array when a share is loaded through
         * api_method.
         */
        public LinkedList<String> mExtraKvs;
        /**
         * A channel key that is present returns its mapped value even if that value is null; for
         * example, with titles {"wx":"A"}, "wx" gives "A" and "qq" gives mTitle.
         */
        public String getOverrideTitle(String channel) {
            if (mTitles != null && mTitles.containsKey(channel)) {
                return mTitles.get(channel);
            }
            return mTitle;
        }
        /**
         * Same lookup as getOverrideTitle, but over the links map, with a fallback to mLink.
         */
        public String getOverrideLink(String channel) {
            if (mShareLink != null && mShareLink.containsKey(channel)) {
                return mShareLink.get(channel);
            }
            return mLink;
        }
    }
}
