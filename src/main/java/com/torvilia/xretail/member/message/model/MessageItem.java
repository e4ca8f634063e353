/*
 * Gson model of one message: msg_content holds the display fields (icon, title, title colour,
 * description, body, link) and date_time the time string, as listed in MessageResult's messages.
 */
package com.torvilia.xretail.member.message.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class MessageItem extends MineBexBaseModel {
    @SerializedName("msg_content")
    public MessageContent mMessageContent;
    @SerializedName("date_time")
    public String mDataTime;

    public static class MessageContent extends MineBexBaseModel {
        @SerializedName("icon")
        public String icon;
        @SerializedName("title")
        public String title;
        @SerializedName("title_color")
        public String title_color;
        @SerializedName("des")
        public String desc;
        @SerializedName("content")
        public String content;
        @SerializedName("url")
        public String url;
    }
}
