/*
 * Gson-mapped share payload, with each field filled from the JSON key in its SerializedName.
 * Besides a shared title, link, description, icon and image list, it holds per-channel maps of
 * titles and links, mini-program settings and template data kept as raw JsonElement trees.
 * getOverrideTitle and getOverrideLink return a channel's own entry when the matching map has that
 * key, and the shared title or link otherwise.
 */
package com.valsaro.minebex.share;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;
import java.util.Map;

/**
 * 分享内容model
 */
public class BBShareModel extends MineBexBaseModel {
    /** 标题 **/
    @SerializedName("title")
    public String mTitle;
    /** 平台代号 **/
    @SerializedName("platform")
    public String mPlatform;
    /** 简述 **/
    @SerializedName("desc")
    public String mDesc;
    /** icon url **/
    @SerializedName("icon")
    public String mIcon;
    /** 分享跳转 scheme **/
    @SerializedName("link")
    public String mLink;
    /** 分享渠道 **/
    @SerializedName("channel")
    public String mChannel;
    @SerializedName("status")
    public String mStatus;

    /** 分享图片的 url **/
    @SerializedName("imgs")
    public List<String> imgs;

    /** 使用图片链接分享 **/
    @SerializedName("use_img_share")
    public boolean mUseImgShare;

    /**
     * With mTitles {"x": "A"}, channel "x" gives "A" and channel "y" gives mTitle. A key mapped to
     * null returns null rather than mTitle, because only containsKey is checked.
     */
    public String getOverrideTitle(String channel) {
        return (mTitles == null || !mTitles.containsKey(channel)) ? mTitle : mTitles.get(channel);
    }

    @SerializedName("kvs")
    public Map<String, Object> kvs;

    /** 自动弹出配置 **/
    @SerializedName("always_present")
    public boolean alwaysPresent;

    @SerializedName("saveimage_channel")
    public String mSaveimageChannels;

    /** 服务端返回的信息 **/
    @SerializedName("message")
    public String message;
    /**
     * A boxed Boolean stays null when the key is absent, which keeps "absent" apart from false.
     */
    @SerializedName("success")
    public Boolean success;

    /** 多渠道分享的标题 **/
    @SerializedName("titles")
    public Map<String, String> mTitles;

    /** 分享链接 **/
    @SerializedName("links")
    public Map<String, String> mShareLink;

    @SerializedName("need_copy_text")
    public String needCopyText;

    // 微信小程序
    @SerializedName("line_num")
    public int mLineNum;
    /** 微信小程序id **/
    @SerializedName("miniprogram_id")
    public String mMiniprogramId;
    /** 小程序路径 **/
    @SerializedName("miniprogram_path")
    public String mMiniprogramPath;
    /** 跳转小程序版本 **/
    @SerializedName("miniprogram_type")
    public int mMiniprogramType;

    @SerializedName("template_name")
    public String mTemplateName;

    /**
     * JsonElement keeps the template data as an untyped JSON tree for later interpretation.
     */
    @SerializedName("template_data")
    public JsonElement mTemplateData;

    @SerializedName("head_template_name")
    public String mHeadTemplateName;

    @SerializedName("head_template_data")
    public JsonElement mHeadTemplateData;

    // 小程序模板
    @SerializedName("miniprogram_template_name")
    public String mMiniProgramTemplateName;

    @SerializedName("miniprogram_template_typecode")
    public String mMiniProgramTemplateTypeCode;

    @SerializedName("miniprogram_template_data")
    public JsonElement mMiniProgramTemplateData;

    /**
     * 获取当前分享channel要跳转的链接
     */
    public String getOverrideLink(String channel) {
        // This follows the same rule as getOverrideTitle: with mShareLink {"x": "L"}, channel "x"
        // gives "L", and any other channel gives mLink.
        return (mShareLink == null || !mShareLink.containsKey(channel)) ? mLink : mShareLink.get(channel);
    }
}
