/*
 * Holds the state of an after-sale application form and turns it into a refund, exchange or edit
 * request. RefundReasonListener fills refundReasonData and product from the reason-list response.
 * It then either restores the existing refund's choices or hands the service types to
 * RefundApplyView. The form sets refundType, reasonId, refundNumber and productStatus, where -1
 * means not chosen yet. submitRefund checks those choices and the proof-image rule, then picks the
 * request from isEditMode and isExchange. On success, SubmitCallback navigates and finishes
 * AfterSaleApplyActivity, and getRefundAmount derives the amount for a chosen quantity from the
 * product subtotal and shipping fee.
 */
package com.valsaro.minebex.aftersale.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torvilia.xretail.sdk.event.BareEventD;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.aftersale.model.RefundDetailBizData;
import com.valsaro.minebex.aftersale.model.RefundReasonData;
import com.valsaro.minebex.aftersale.model.RefundReasonListModel;
import com.valsaro.minebex.aftersale.model.ServiceTypeData;
import com.valsaro.minebex.aftersale.request.RefundReasonRequestHolder;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.model.Product;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.trade.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public final class RefundApplyPresenter {

    public ServiceTypeData serviceType;
    /**
     * -1 is the unset marker that validateRequiredFields rejects; the same holds for reasonId and
     * refundNumber.
     */
    public int refundType = -1;
    public String remark;
    public int productStatus = -1;
    public int reasonId = -1;
    public int refundNumber = -1;
    public int extraFlag = -1;
    public RefundReasonData refundReasonData;
    public boolean isEditMode;
    String orderId;
    String saleId;
    String saleType;
    boolean isExchange;
    Product product;
    RefundDetailBizData refundPolicy;
    RefundApplyView view;
    RefundReasonRequestHolder requestApi = new RefundReasonRequestHolder();
    /**
     * This is the same instance as requestApi, not a second holder.
     */
    RefundReasonRequestHolder reasonRequestHolder = requestApi;
    String eventType;
    String orderItemId;
    String description;

    public RefundApplyPresenter(RefundApplyView view) {
        this.view = view;
    }

    final class RefundReasonListener extends ApiCallback {
        private RefundApplyPresenter presenter;

        RefundReasonListener() {
            super();
            this.presenter = RefundApplyPresenter.this;
        }

        @Override
        public final void onSuccess(Object obj) {
            RefundReasonListModel refundReason = (RefundReasonListModel) obj;
            // A null, failed or data-less response changes nothing and shows nothing to the user.
            if (refundReason != null && refundReason.isSuccess && refundReason.refundReasonData != null) {
                this.presenter.refundReasonData = refundReason.refundReasonData;
                this.presenter.product = refundReason.refundReasonData.product;
                // When hasRefund is 1, the existing refund's product_status and refund_type are
                // copied into the form, and the view gets onNeedRefundInfo instead of the service
                // types.
                if (this.presenter.refundReasonData.hasRefund == 1) {
                    String productStatus = this.presenter.refundReasonData.refundInfo.get("product_status").getAsString();
                    // An empty or "0" product_status both give 0; any other value must parse as an
                    // integer.
                    if (TextUtils.isEmpty(productStatus) || "0".equals(productStatus)) {
                        this.presenter.productStatus = 0;
                    } else {
                        this.presenter.productStatus = Integer.parseInt(productStatus);
                    }
                    String refundType = this.presenter.refundReasonData.refundInfo.get("refund_type").getAsString();
                    // An empty refund_type leaves refundType unchanged, which is -1 on a fresh
                    // form.
                    if (!TextUtils.isEmpty(refundType)) {
                        this.presenter.refundType = Integer.parseInt(refundType);
                    }
                    this.presenter.view.onNeedRefundInfo();
                    return;
                }
                this.presenter.view.onServiceTypesLoaded(this.presenter.refundReasonData.lstService, this.presenter.refundType);
            }
        }
    }

    final class SubmitCallback extends ApiCallback {
        private RefundApplyPresenter presenter;

        private SubmitCallback() {
            super();
            this.presenter = RefundApplyPresenter.this;
        }

        @Override
        public final void onSuccess(Object obj) {
            CommonData refund = (CommonData) obj;
            if (refund != null) {
                // A failed submission shows the server message and keeps the form open.
                if (!refund.success) {
                    ToastUtil.showToast(refund.message);
                    return;
                }
                EventBus.getDefault().post(new BareEventD());
                // Exchange and edit flows return RESULT_OK to the caller instead of opening
                // another screen.
                if (this.presenter.isExchange || this.presenter.isEditMode) {
                    this.presenter.getActivity().setResult(Activity.RESULT_OK);
                } else if (TextUtils.isEmpty(refund.data) || !TextUtils.isDigitsOnly(refund.data)) {
                    Intent intent = new Intent(this.presenter.getActivity(), AftersaleRecordActivity.class);
                    Navigator.startWithSlide(this.presenter.getActivity(), intent);
                } else {
                    Intent intent = new Intent(this.presenter.getActivity(), AfterSaleDetailActivity.class);
                    intent.putExtra("id", Integer.valueOf(refund.data));
                    Navigator.startWithSlide(this.presenter.getActivity(), intent);
                }
                // The form closes after every successful submission.
                this.presenter.getActivity().finish();
            }
        }
    }

    /**
     * The base class for both callbacks: it dismisses the loading dialog that submitRefund shows
     * and routes errors to the activity's handleException.
     */
    abstract class ApiCallback<T> implements RequestListener<T> {
        private RefundApplyPresenter presenter;

        private ApiCallback() {
            this.presenter = RefundApplyPresenter.this;
        }

        public void onComplete() {
            this.presenter.getActivity().dismissLoadingDialog();
        }

        public void onError(Exception e) {
            this.presenter.getActivity().handleException(e);
        }
    }

    public interface RefundApplyView {
        void onNeedRefundInfo();

        void onServiceTypesLoaded(List<ServiceTypeData> serviceTypes, int refundType);
    }

    public final int getShippingFee() {
        // Shipping counts only for a c2c product whose order status is WAIT_FOR_SHIPPING; any
        // other case, or missing data, gives 0.
        if (!(this.refundReasonData == null || this.product == null || !"c2c".equals(this.product.mEventType) || !"WAIT_FOR_SHIPPING".equals(this.refundReasonData.orderStatus))) {
            return this.refundReasonData.shippingFee;
        }
        return 0;
    }

    public final int getRefundAmount() {
        int refundAmount;
        // A non-c2c sale with refundType 1 yields 0, as does missing reason data or product.
        if (isC2c() || this.refundType != 1) {
            if (this.refundReasonData != null && this.product != null) {
                // 退完剩余全部数量时，退小计金额加运费
                if (isFinalQuantity(this.refundNumber)) {
                    int shippingFee = getShippingFee();
                    return this.product.mSubTotal + shippingFee;
                } if (this.refundNumber > 0) {
                    // This is pro-rata with integer division: refunding 2 of 3 items with subtotal
                    // 1000 gives 2*1000/3 = 666. Counts of 0 or less give 0.
                    refundAmount = (this.refundNumber * this.product.mSubTotal) / this.product.mNum;
                } else {
                    refundAmount = 0;
                }
                return refundAmount;
            }
        }
        return 0;
    }

    public final boolean isC2c() {
        return "c2c".equals(this.saleType);
    }

    AfterSaleApplyActivity getActivity() {
        if (this.view instanceof AfterSaleApplyActivity) {
            return (AfterSaleApplyActivity) this.view;
        }
        return null;
    }

    public final void submitRefund(String remark, boolean uploadForbid, String imageUrls, boolean needReturn, int partialReturnAmount) {
        this.remark = remark;
        // Checking stops at the first missing field, and the image rule is checked only after all
        // fields pass.
        if (!validateRequiredFields() || !checkProofImages(uploadForbid)) {
            return;
        }
        // When not in edit mode a new refund is always submitted. An exchange request is sent only
        // when edit mode is also set, and the remaining edit case calls the static editRefund.
        if (!this.isEditMode) {
            this.requestApi.applyRefund(this.orderId, this.orderItemId, this.reasonId, this.refundNumber, this.remark, imageUrls, this.saleType, this.refundType, needReturn, this.extraFlag, this.productStatus, new SubmitCallback());
            getActivity().showLoadingDialog(R.string.aftersale_loading_message_process);
        } else if (this.isExchange) {
            this.requestApi.applyExchange(String.valueOf(this.refundPolicy.orderId), this.saleId, this.reasonId, this.refundNumber, this.remark, imageUrls, 1, this.refundPolicy.exchangeType, this.saleType, this.refundType, new SubmitCallback());
            getActivity().showLoadingDialog(R.string.aftersale_loading_message_process);
        } else if (this.isEditMode) {
            RefundReasonRequestHolder.editRefund(this.saleId, this.reasonId, this.refundNumber, this.remark, imageUrls, this.refundType, new SubmitCallback(), this.productStatus, partialReturnAmount);
            getActivity().showLoadingDialog(R.string.aftersale_loading_message_process);
        }
    }

    /**
     * Returns false without a toast when reason data has not loaded. Otherwise it checks
     * refundType, reasonId and refundNumber in that order and shows a toast for the first one
     * still at -1.
     */
    private boolean validateRequiredFields() {
        if (this.refundReasonData == null) {
            return false;
        }
        if (this.refundType == -1) {
            ToastUtil.showToast(R.string.no_refund_type);
            return false;
        } else if (this.reasonId == -1) {
            ToastUtil.showToast(R.string.no_refund_reason);
            return false;
        } else if (this.refundNumber != -1) {
            return true;
        } else {
            ToastUtil.showToast(R.string.no_refund_number);
            return false;
        }
    }

    private boolean checkProofImages(boolean uploadForbid) {
        if (this.refundReasonData == null) {
            return false;
        }
        boolean isNeedUpload = this.refundReasonData.isNeedUploadImg(this.refundType, this.productStatus, this.reasonId);
        // Blocks only when the reason data requires images for this refund type, product status
        // and reason, and uploadForbid is true; the toast asks for at least one photo.
        if (!isNeedUpload || !uploadForbid) {
            return true;
        }
        ToastUtil.showToast("请上传至少一张照片");
        return false;
    }

    public final String getReasonTips() {
        // Needs refundReasonData to be loaded, because nothing here checks it for null.
        return this.refundReasonData.getReasonTips(this.refundType, this.productStatus, this.reasonId);
    }

    public final boolean isFinalQuantity(int refundCount) {
        if (this.refundPolicy == null) {
            return false;
        }
        // True when the count minus refundPolicy's refundedNum equals leftNum. For example, with
        // refundedNum 1 and leftNum 2, a count of 3 gives true and a count of 2 gives false.
        // Without refundPolicy the result is always false.
        return refundCount >= this.refundPolicy.refundedNum && refundCount - this.refundPolicy.refundedNum == this.refundReasonData.leftNum;
    }

    public final boolean hasEditablePrice() {
        // A non-zero editPrice makes the price editable; missing reason data gives false.
        return this.refundReasonData != null && this.refundReasonData.editPrice != 0;
    }
}
