package com.valsaro.minebex.order.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.CommonData;

import java.util.Map;

/**
 * What sharing one bought item shows: the dialog header, the share channels (platform, a comma
 * list such as "weixin,timeline,saveimage"), the item's title, text, image and links (per channel
 * in links), an optional mini program and an image rendered from a template.
 */
public class OrderItemShareData extends CommonData {

    @SerializedName("header")
    public Header header;

    @SerializedName("price")
    public int price;

    @SerializedName("line_num")
    public int lineNum;

    @SerializedName("platform")
    public String platform;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("icon")
    public String icon;

    @SerializedName("link")
    public String link;

    @SerializedName("links")
    public Map<String, String> links;

    @SerializedName("miniprogram")
    public MiniProgram miniprogram;

    @SerializedName("autumn_image")
    public AutumnImage autumnImage;

    /**
     * The link for the channel, or the common link when the channel has none of its own.
     */
    public String getOverrideLink(String channel) {
        if (links != null && links.containsKey(channel)) {
            return links.get(channel);
        }
        return link;
    }

    public static class Header {

        @SerializedName("template_name")
        public String templateName;

        @SerializedName("template_data")
        public JsonElement templateData;

        @SerializedName("dialog_title_v2")
        public String dialogTitleV2;

        @SerializedName("dialog_desc_v2")
        public String dialogDescV2;

        @SerializedName("dialog_desc_line2")
        public String dialogDescLine2;

        @SerializedName("target_text")
        public String targetText;

        @SerializedName("target_url")
        public String targetUrl;
    }

    public static class MiniProgram {

        @SerializedName("miniprogram_id")
        public String miniprogramId;

        @SerializedName("miniprogram_path")
        public String miniprogramPath;
    }

    public static class AutumnImage {

        @SerializedName("template_name")
        public String templateName;

        @SerializedName("template_data")
        public JsonElement templateData;

        @SerializedName("qr_size")
        public int qrSize;
    }
}
