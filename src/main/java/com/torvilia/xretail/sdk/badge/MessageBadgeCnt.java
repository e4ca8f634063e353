/*
 * Gson model of the badge response, one int count per JSON key; the constructor sets only the
 * unread message count and leaves the other counts at 0.
 */
package com.torvilia.xretail.sdk.badge;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class MessageBadgeCnt extends MineBexBaseModel {
    @SerializedName("shipMessageCount")
    public int shipMessageCount;
    @SerializedName("messageCenterCount")
    public int messageCenterCount;
    @SerializedName("unReadMessageCount")
    public int unReadMessageCount;
    @SerializedName("cartCount")
    public int cartCount;

    public MessageBadgeCnt(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }
}
