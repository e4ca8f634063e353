/*
 * Gson model of one page from the message API: the messages, the has_more paging flag, two
 * per-category message counts, and the success flag with the server's message.
 */
package com.torvilia.xretail.member.message.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 消息数据封装类
 */
public class MessageResult extends MineBexBaseModel {
    @SerializedName("has_more")
    public boolean mHasMore;
    @SerializedName("messages")
    public List<MessageItem> mMessages;
    // 交易消息
    @SerializedName("trade_message_cnt")
    public int mTradeMessageCnt;
    // 资产消息数
    @SerializedName("assets_message_cnt")
    public int mAssetsMessageCnt;
    // 请求状态
    @SerializedName("success")
    public boolean mSuccess;
    // 请求返回值
    @SerializedName("message")
    public String mMessage;
}
