/*
 * Gson model for a share response: success and message report the outcome, and data holds the
 * share payload with title, desc, icon, share URL, mini program fields, copy text, forward type,
 * channel, template name and raw template data.
 */
package com.torvilia.xretail.share.forward.modle;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ShareBrandUrlModel extends MineBexBaseModel {


    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ShareBrandUrlData data;


    public static class ShareBrandUrlData extends MineBexBaseModel {

        @SerializedName("desc") public String desc;
        @SerializedName("title") public String title;
        @SerializedName("shareUrl") public String shareUrl;
        @SerializedName("icon") public String icon;
        @SerializedName("miniProgramId") public String miniProgramId;
        @SerializedName("miniProgramPath") public String miniProgramPath;
        @SerializedName("miniProgramTitle") public String miniProgramTitle;
        @SerializedName("copyLink") public String mCopyLink;
        @SerializedName("forwardType") public String mForwardType;
        @SerializedName("channel") public String channel;
        @SerializedName("useBeicangShare") public boolean useBeicangShare;
        @SerializedName("templateName") public String mTemplateName;
        /**
         * Each entry stays an unparsed Gson JsonElement tree (object, array or primitive) and is
         * not mapped to a model type.
         */
        @SerializedName("templateDataList") public List<JsonElement> mTemplateDataList;
        @SerializedName("needCopyText") public String mNeedCopyText;
        public String toast;
    }
}
