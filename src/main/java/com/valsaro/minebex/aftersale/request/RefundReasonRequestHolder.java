/*
 * Builds and dispatches the after-sale calls of the apply and detail pages. applyRefund,
 * applyExchange, editRefund and operate fill a Post with body parameters and hand it to send,
 * which attaches the listener and calls RequestDispatcher. loadDetail does the same with URL
 * parameters on a DetailRequest. Optional strings go through putIfSet and putImages, so empty
 * values are left out of the body rather than sent blank.
 */
package com.valsaro.minebex.aftersale.request;

import android.text.TextUtils;

import com.valsaro.minebex.aftersale.model.RefundDetail;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

/**
 * The after-sale requests of the apply and detail pages. request is the page's pending reason
 * request, so the page sends no second one while it runs.
 */
public class RefundReasonRequestHolder {

    /**
     * Nothing in this class reads or writes it.
     */
    public GetRefundReasonRequestV2 request;

    /** 申请售后. Answers with the new application's id in data. */
    public void applyRefund(String orderId, String orderItemId, int reasonId, int refundNumber, String remark,
                            String imageUrls, String saleType, int refundType, boolean needReturn,
                            int refundAmount, int productStatus, RequestListener listener) {
        Post post = new Post("minebex.refund.apply");
        post.mEntityParams.put("oid", orderId);
        post.mEntityParams.put("oiid", orderItemId);
        post.mEntityParams.put("reason_id", reasonId);
        post.mEntityParams.put("refund_num", refundNumber);
        putIfSet(post, "remark", remark);
        putImages(post, imageUrls);
        putIfSet(post, "sale_type", saleType);
        post.mEntityParams.put("refund_type", refundType);
        post.mEntityParams.put("door_to_door", needReturn ? 1 : 0);
        // A negative amount such as -1 leaves refund_amount out of the body, while zero is still
        // sent as 0 cents.
        if (refundAmount >= 0) {
            post.mEntityParams.put("refund_amount", refundAmount);
        }
        post.mEntityParams.put("product_status", productStatus);
        send(post, listener);
    }

    /** 申请换货. */
    public void applyExchange(String orderId, String orderItemId, int reasonId, int refundNumber, String remark,
                              String imageUrls, int exchange, int exchangeType, String saleType, int refundType,
                              RequestListener listener) {
        // Unlike applyRefund, sends no refund_amount, product_status or door_to_door, and adds
        // is_exchange and exchange_type.
        Post post = new Post("minebex.refund.exchange.apply");
        post.mEntityParams.put("oid", orderId);
        post.mEntityParams.put("oiid", orderItemId);
        post.mEntityParams.put("reason_id", reasonId);
        post.mEntityParams.put("refund_num", refundNumber);
        putIfSet(post, "remark", remark);
        putImages(post, imageUrls);
        post.mEntityParams.put("is_exchange", exchange);
        post.mEntityParams.put("exchange_type", exchangeType);
        putIfSet(post, "sale_type", saleType);
        post.mEntityParams.put("refund_type", refundType);
        send(post, listener);
    }

    /** 修改售后申请. */
    public static void editRefund(String refundId, int reasonId, int refundNumber, String remark, String imageUrls,
                                  int refundType, RequestListener listener, int productStatus, int refundAmount) {
        // Static, unlike applyRefund and applyExchange; it names the application by rid rather
        // than by oid and oiid, and sends no sale_type.
        Post post = new Post("minebex.refund.update");
        post.mEntityParams.put("rid", refundId);
        post.mEntityParams.put("reason_id", reasonId);
        post.mEntityParams.put("refund_num", refundNumber);
        putIfSet(post, "remark", remark);
        putImages(post, imageUrls);
        post.mEntityParams.put("refund_type", refundType);
        post.mEntityParams.put("product_status", productStatus);
        if (refundAmount >= 0) {
            post.mEntityParams.put("refund_amount", refundAmount);
        }
        send(post, listener);
    }

    /** 售后详情, by refund id, or by order item (and order record) when the id is not known. */
    public void loadDetail(int refundId, int orderItemId, int orderRecordId, boolean isSeller, RequestListener listener) {
        DetailRequest detail = new DetailRequest();
        // Each id is sent only when positive, so 0 means unknown; for example, refundId 0,
        // orderItemId 55 and orderRecordId 0 send only oiid=55 and is_seller.
        if (refundId > 0) {
            detail.mUrlParams.put("rid", refundId);
        }
        if (orderItemId > 0) {
            detail.mUrlParams.put("oiid", orderItemId);
        }
        if (orderRecordId > 0) {
            detail.mUrlParams.put("orid", orderRecordId);
        }
        detail.mUrlParams.put("is_seller", isSeller ? 1 : 0);
        // Dispatched directly rather than through send, in the same order: listener first, then
        // dispatch.
        detail.setRequestListener(listener);
        RequestDispatcher.dispatch(detail);
    }

    /** An operation on an application (cancel, confirm the goods, cancel the pickup). */
    public void operate(String apiMethod, int refundId, RequestListener listener) {
        // apiMethod is used as given, so the caller chooses which operation runs; only rid goes in
        // the body.
        Post post = new Post(apiMethod);
        post.mEntityParams.put("rid", refundId);
        send(post, listener);
    }

    private static void putIfSet(BaseApiRequest request, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so either one leaves the key out.
        if (!TextUtils.isEmpty(value)) {
            request.mEntityParams.put(key, value);
        }
    }

    /** The proof images, a JSON array of their addresses. */
    private static void putImages(BaseApiRequest request, String imageUrls) {
        // The literal "[]" counts as no images, like null or empty, so imgs is sent only when it
        // holds at least one address.
        if (!TextUtils.isEmpty(imageUrls) && !"[]".equals(imageUrls)) {
            request.mEntityParams.put("imgs", imageUrls);
        }
    }

    private static void send(BaseApiRequest request, RequestListener listener) {
        request.setRequestListener(listener);
        RequestDispatcher.dispatch(request);
    }

    /** A posted after-sale operation; the answer's data carries the application id. */
    static final class Post extends BaseApiRequest<CommonData> {
        /**
         * The method name alone picks the operation; the caller adds every body parameter.
         */
        Post(String apiMethod) {
            setApiMethod(apiMethod);
            setRequestType(RequestType.POST);
        }
    }

    /**
     * Sets no request type, so the base default applies; loadDetail fills only its URL parameters,
     * and the answer is read into RefundDetail.
     */
    static final class DetailRequest extends BaseApiRequest<RefundDetail> {
        DetailRequest() {
            setApiMethod("minebex.refund.detail.get");
        }
    }
}
