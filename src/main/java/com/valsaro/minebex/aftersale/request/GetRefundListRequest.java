/*
 * Fetches the after-sale records one page per call; each answer is read into RefundList, whose
 * hasMore tells whether another page follows.
 */
package com.valsaro.minebex.aftersale.request;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.aftersale.model.OrderRefund;
import com.valsaro.minebex.frame.model.PageRequest;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 售后记录列表, one page at a time.
 */
public class GetRefundListRequest extends PageRequest<GetRefundListRequest.RefundList> {

    public GetRefundListRequest() {
        setApiMethod("minebex.refund.list.get");
        // Asks for twenty records per page.
        setPageSize(20);
    }

    public static class RefundList extends MineBexBaseModel {

        @SerializedName("success")
        public boolean success;

        @SerializedName("message")
        public String message;

        @SerializedName("refunds")
        public List<OrderRefund> refunds;

        /**
         * Set by the answer while more records remain after this page.
         */
        @SerializedName("has_more")
        public boolean hasMore;
    }
}
