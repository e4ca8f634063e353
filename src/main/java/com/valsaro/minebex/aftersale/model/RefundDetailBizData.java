package com.valsaro.minebex.aftersale.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The after-sale application behind the refund detail page: its ids, the order, what was asked
 * for (service type, reason, pieces, amount in cents, description), the return address, and the
 * texts of the seller's agree, refuse and ask-the-platform dialogs. bizType 1 is a c2c
 * application.
 */
public class RefundDetailBizData extends MineBexBaseModel {

    @SerializedName("id")
    public int id;

    @SerializedName("order_id")
    public long orderId;

    @SerializedName("order_item_id")
    public long orderItemId;

    @SerializedName("order_info")
    public OrderInfo orderInfo;

    @SerializedName("event_type")
    public String eventType;

    @SerializedName("biz_type")
    public int bizType;

    @SerializedName("is_exchange")
    public boolean isExchange;

    @SerializedName("exchange_type")
    public int exchangeType;

    @SerializedName("service_type_code")
    public String serviceTypeCode;

    @SerializedName("reason_id")
    public int reasonId;

    @SerializedName("reason_text")
    public String reasonText;

    @SerializedName("description")
    public String description;

    @SerializedName("refund_number")
    public int refundNumber;

    @SerializedName("refunded_num")
    public int refundedNum;

    @SerializedName("refund_amount")
    public int refundAmount;

    @SerializedName("return_contact")
    public String returnContact;

    @SerializedName("return_tel")
    public String returnTel;

    @SerializedName("return_address")
    public String returnAddress;

    @SerializedName("agree_title")
    public String agreeTitle;

    @SerializedName("agree_message")
    public String agreeMessage;

    @SerializedName("refuse_title")
    public String refuseTitle;

    @SerializedName("refuse_tips")
    public String refuseTips;

    @SerializedName("platform_title")
    public String platformTitle;

    @SerializedName("platform_tips")
    public String platformTips;

    public static class OrderInfo extends MineBexBaseModel {

        @SerializedName("oid")
        public String mOrderId;
    }
}
