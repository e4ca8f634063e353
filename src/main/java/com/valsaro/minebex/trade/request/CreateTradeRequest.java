/*
 * Builds the request that creates a trade. Each setter writes one key into the inherited
 * mEntityParams. Most setters write their argument unchanged. A few skip the write:
 * setAdditionalInfo skips a null info, setPayDirectType skips a negative type, and setGroupCode
 * and setMyCtcCouponShopIds skip empty text. setTimestamp and setExtraText are aliases that write
 * the same keys as setTs and setRemark.
 */
package com.valsaro.minebex.trade.request;

import android.text.TextUtils;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.pay.model.TradeCreateResult;
import com.valsaro.minebex.trade.model.AdditionalInfo;
import com.valsaro.minebex.utils.JsonUtils;

/**
 * 创建订单
 *
 */
public class CreateTradeRequest extends BaseApiRequest<TradeCreateResult> {

    /**
     * The request is a POST to minebex.trade.create. Each setter writes one entity param and
     * returns this, so calls can be chained.
     */
    public CreateTradeRequest() {
        setApiMethod("minebex.trade.create");
        setRequestType(NetRequest.RequestType.POST);
    }

    public final CreateTradeRequest setCartIds(String ids) {
        // The ids string is written unchecked, null included; no splitting or parsing happens
        // here.
        mEntityParams.put("cart_ids", ids);
        return this;
    }

    public final CreateTradeRequest setNums(String quantities) {
        // Written as one string, like cart_ids; nothing here checks that the two lists line up.
        mEntityParams.put("nums", quantities);
        return this;
    }

    public final CreateTradeRequest setAid(int aid) {
        mEntityParams.put("aid", aid);
        return this;
    }

    public final CreateTradeRequest setInvoiceType(int invoiceType) {
        mEntityParams.put("invoice_type", invoiceType);
        return this;
    }

    public final CreateTradeRequest setInvoiceName(String invoiceName) {
        mEntityParams.put("invoice_name", invoiceName);
        return this;
    }

    public final CreateTradeRequest setBankId(String bankId) {
        mEntityParams.put("bank_id", bankId);
        return this;
    }

    public final CreateTradeRequest setBalance(int balance) {
        // Written as a plain int with no sign or range check, as are payment and point_fee below.
        mEntityParams.put("balance", balance);
        return this;
    }

    public final CreateTradeRequest setPayment(int payment) {
        mEntityParams.put("payment", payment);
        return this;
    }

    public final CreateTradeRequest setPointFee(int pointFee) {
        mEntityParams.put("point_fee", pointFee);
        return this;
    }

    public final CreateTradeRequest setAdditionalInfo(AdditionalInfo info) {
        // A null info leaves the key unset rather than writing null; otherwise the object is
        // serialized to a JSON string.
        if (info != null) {
            mEntityParams.put("additional_info_for_trade", JsonUtils.toJson(info));
        }
        return this;
    }

    public final CreateTradeRequest setShippingFee(int shippingFee) {
        mEntityParams.put("shipping_fee", shippingFee);
        return this;
    }

    public final CreateTradeRequest setTs(int ts) {
        mEntityParams.put("ts", ts);
        return this;
    }

    public final CreateTradeRequest setSign(String sign) {
        // Written as given; the signature is not computed or checked here.
        mEntityParams.put("sign", sign);
        return this;
    }

    public final CreateTradeRequest setBalanceSign(String balanceSign) {
        mEntityParams.put("balance_sign", balanceSign);
        return this;
    }

    public final CreateTradeRequest setCouponId(String couponId) {
        mEntityParams.put("coupon_id", couponId);
        return this;
    }

    public final CreateTradeRequest setRemark(String remark) {
        mEntityParams.put("remark", remark);
        return this;
    }

    /**
     * Writes retry_time, a different key from the retry_count written by setRetryCount.
     */
    public final CreateTradeRequest setRetryTime(int retryTime) {
        mEntityParams.put("retry_time", retryTime);
        return this;
    }

    public final CreateTradeRequest setUseClubCard(int useClubCard) {
        mEntityParams.put("use_club_card", useClubCard);
        return this;
    }

    public final CreateTradeRequest setBizData(String bizData) {
        mEntityParams.put("biz_data", bizData);
        return this;
    }

    /**
     * 设置创建订单时直接支付
     *
     * @return
     */
    public final CreateTradeRequest setPayDirect() {
        // Writes a Boolean true. No setter writes false, so once called the flag stays in the
        // params.
        mEntityParams.put("pay_direct", true);
        return this;
    }

    public final CreateTradeRequest setUtmSource(String utmSource) {
        mEntityParams.put("utm_source", utmSource);
        return this;
    }

    /**
     * 设置直接支付时的支付类型，负数不设置
     */
    public final CreateTradeRequest setPayDirectType(int payDirectType) {
        // For example, -1 leaves pay_direct_type unset, while 0 is written.
        if (payDirectType >= 0)
            mEntityParams.put("pay_direct_type", payDirectType);
        return this;
    }

    public final CreateTradeRequest setGroupCode(String groupCode) {
        // A null or empty code leaves group_code unset.
        if (!TextUtils.isEmpty(groupCode))
            mEntityParams.put("group_code", groupCode);
        return this;
    }

    public final CreateTradeRequest setMyCouponBrandIds(String ids) {
        // Unlike setMyCtcCouponShopIds, this writes the key even when ids is null or empty.
        mEntityParams.put("my_coupon_brand_ids", ids);
        return this;
    }

    public final CreateTradeRequest setMyCtcCouponShopIds(String ids) {
        if (!TextUtils.isEmpty(ids)) {
            mEntityParams.put("my_ctc_coupon_shop_ids", ids);
        }
        return this;
    }

    /**
     * 会员卡确认
     */

    public final CreateTradeRequest setMemberCardConfirm(int memberCardConfirm) {
        // The explicit boxing gives the same Integer value that autoboxing gives in the other int
        // setters.
        this.mEntityParams.put("member_card_confirm", Integer.valueOf(memberCardConfirm));
        return this;
    }

    /**
     * 虚拟商品类型
     */

    public final CreateTradeRequest setVirtualPurchaseType(int virtualPurchaseType) {
        this.mEntityParams.put("virtual_purchase_type", Integer.valueOf(virtualPurchaseType));
        return this;
    }

    public final CreateTradeRequest setVipCardType(String cardType) {
        this.mEntityParams.put("vip_card_type", cardType);
        return this;
    }

    public final CreateTradeRequest setAutoRenew(String autoRenew) {
        this.mEntityParams.put("auto_renew", autoRenew);
        return this;
    }
    /**
     * 抵扣金额
     */

    public final CreateTradeRequest setDeductionAmount(int amount) {
        this.mEntityParams.put("deduction_amount", amount);
        return this;
    }
    /**
     * 是否使用贝壳抵扣
     */
    public final CreateTradeRequest setUseCowrieDeduction(boolean isUse) {
        // The boolean is sent as the int 1 or 0, whereas setUseDiscountDoubleCard takes the int
        // flag from the caller.
        if(isUse){
            this.mEntityParams.put("use_cowrie_deduction", 1);
        }else {
            this.mEntityParams.put("use_cowrie_deduction", 0);
        }
        return this;
    }
    /**
     * 贝壳抵扣金额
     */
    public final CreateTradeRequest setCowrieDeductionAmount(int amount) {
        this.mEntityParams.put("cowrie_deduction_amount", amount);
        return this;
    }
    /**
     * 是否使用折扣翻倍卡
     */
    public final CreateTradeRequest setUseDiscountDoubleCard(int isUse) {
        // The caller passes the int flag itself; no mapping to 0 or 1 is done.
        this.mEntityParams.put("use_discount_double_card", isUse);
        return this;
    }

    public final CreateTradeRequest setCallbackUrl(String callbackUrl) {
        mEntityParams.put("callback_url", callbackUrl);
        return this;
    }

    public final CreateTradeRequest setPayMethod(String payMethod) {
        mEntityParams.put("pay_method", payMethod);
        return this;
    }

    public final CreateTradeRequest setRetryCount(int retryCount) {
        mEntityParams.put("retry_count", retryCount);
        return this;
    }

    public final CreateTradeRequest setTimestamp(int ts) {
        // Alias that writes the same "ts" key as setTs.
        return setTs(ts);
    }

    public final CreateTradeRequest setActivityType(int activityType) {
        mEntityParams.put("activity_type", activityType);
        return this;
    }

    public final CreateTradeRequest setSortOrder(int sortOrder) {
        mEntityParams.put("sort_order", sortOrder);
        return this;
    }

    public final CreateTradeRequest setDefaultInstallment(int installment) {
        mEntityParams.put("default_installment", installment);
        return this;
    }

    public final CreateTradeRequest setSelectedIndex(int index) {
        mEntityParams.put("selected_index", index);
        return this;
    }

    /** The buyer's messages to the sellers, as the remark. */
    public final CreateTradeRequest setExtraText(String text) {
        // Alias that writes the same "remark" key as setRemark.
        return setRemark(text);
    }

    public final CreateTradeRequest setMaxAmount(int maxAmount) {
        mEntityParams.put("max_amount", maxAmount);
        return this;
    }

    public final CreateTradeRequest setNotice(String notice) {
        mEntityParams.put("notice", notice);
        return this;
    }

    public final CreateTradeRequest setFailMessage(String failMessage) {
        mEntityParams.put("fail_message", failMessage);
        return this;
    }

    public final CreateTradeRequest setTimeout(int timeout) {
        // Written as given; this only sets a body param named timeout.
        mEntityParams.put("timeout", timeout);
        return this;
    }

    public final CreateTradeRequest setAppChannel(String appChannel) {
        mEntityParams.put("app_channel", appChannel);
        return this;
    }
}
