/*
 * Builds the parameters for the trade confirm POST call, whose reply is a PayListModel of
 * ConfirmResult. Each setter writes one key into mEntityParams and returns this, so calls can be
 * chained. Setters that skip null or empty input leave any earlier value for that key in place.
 * Boolean flags are sent as 1 or 0.
 */
package com.valsaro.minebex.pay.request;

import android.text.TextUtils;

import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.pay.model.ConfirmResult;
import com.valsaro.minebex.pay.model.PayListModel;

/**
 * 确认订单页面信息接口
 */
public class TradeConfirmNewRequest extends BaseApiRequest<PayListModel<ConfirmResult>> {

    /**
     * Posts to minebex.trade.confirm with version 2. The constructor also sets a default for
     * use_cash_balance, which a later setUseCashBalance call can override.
     */
    public TradeConfirmNewRequest() {
        setApiMethod("minebex.trade.confirm");
        setRequestType(NetRequest.RequestType.POST);
        mEntityParams.put("version", 2);
        MinebexUserInfo minebexUserInfo = AccountHelper.getUserInfo();
        // use_cash_balance defaults to 1 only when the user info and its multi-sign record both
        // exist and both the telephone and the email are verified. Any missing piece or unverified
        // flag gives 0.
        if (minebexUserInfo != null && minebexUserInfo.mMultiSign != null
                && minebexUserInfo.mMultiSign.mTelephoneVerified
                && minebexUserInfo.mMultiSign.mEmailVerified) {
            setUseCashBalance(true);
        } else {
            setUseCashBalance(false);
        }
    }

    public final TradeConfirmNewRequest setCartIds(String cartIds) {
        mEntityParams.put("cart_ids", cartIds);
        return this;
    }

    public final TradeConfirmNewRequest setMyCouponBrandIds(String brandIds) {
        mEntityParams.put("my_coupon_brand_ids", brandIds);
        return this;
    }

    public final TradeConfirmNewRequest setMyCtcCouponShopIds(String shopIds) {
        // Null or empty shop ids write nothing, so the key stays absent unless it was set earlier.
        if (!TextUtils.isEmpty(shopIds)) {
            mEntityParams.put("my_ctc_coupon_shop_ids", shopIds);
        }
        return this;
    }

    public final TradeConfirmNewRequest setNums(String nums) {
        mEntityParams.put("nums", nums);
        return this;
    }

    public final TradeConfirmNewRequest setCheckShipping(boolean check) {
        mEntityParams.put("check_shipping", (check ? 1 : 0));
        return this;
    }

    public final TradeConfirmNewRequest setPayDirect() {
        mEntityParams.put("pay_direct", 1);
        return this;
    }

    public final TradeConfirmNewRequest setPayDirectType(int payDirectType) {
        // Negative types are dropped: -1 sends no pay_direct_type, while 0 is sent.
        if (payDirectType >= 0) {
            mEntityParams.put("pay_direct_type", payDirectType);
        }
        return this;
    }

    public final TradeConfirmNewRequest setGroupCode(String groupCode) {
        // Null or empty codes fall back to the literal "1", so group_code is always present after
        // this call.
        if (!TextUtils.isEmpty(groupCode)) {
            mEntityParams.put("group_code", groupCode);
        } else {
            mEntityParams.put("group_code", "1");
        }
        return this;
    }

    public final TradeConfirmNewRequest setUseCashBalance(boolean use) {
        mEntityParams.put("use_cash_balance", (use ? 1 : 0));
        return this;
    }

    public final TradeConfirmNewRequest setUsePointFee(int fee) {
        mEntityParams.put("use_point_fee", fee);
        return this;
    }

    public final TradeConfirmNewRequest setCouponId(String couponId) {
        if (!TextUtils.isEmpty(couponId)) {
            mEntityParams.put("coupon_id", couponId);
        }
        return this;
    }

    public final TradeConfirmNewRequest setAid(int aId) {
        // Sent as a string, so 42 becomes "42". The other int setters put the int itself.
        mEntityParams.put("aid", String.valueOf(aId));
        return this;
    }

    public final TradeConfirmNewRequest setFirstRequest(boolean isFirst) {
        mEntityParams.put("is_first_request", (isFirst ? 1 : 0));
        return this;
    }

    public final TradeConfirmNewRequest setPhoneNum(String phoneNum) {
        mEntityParams.put("phone_num", phoneNum);
        return this;
    }

    public final TradeConfirmNewRequest setUseClubCard(int use) {
        mEntityParams.put("use_club_card", use);
        return this;
    }

    public final TradeConfirmNewRequest setClubCardGuideType(String type) {
        mEntityParams.put("club_card_guide_type", type);
        return this;
    }

    public final TradeConfirmNewRequest setVirtualPurchaseType(int type) {
        mEntityParams.put("virtual_purchase_type", type);
        return this;
    }

    public final TradeConfirmNewRequest setTermNum(int num) {
        mEntityParams.put("term_num", num);
        return this;
    }

    public final TradeConfirmNewRequest setVipCardType(String type) {
        mEntityParams.put("vip_card_type", type);
        return this;
    }

    public final TradeConfirmNewRequest setAutoRenew(String is) {
        mEntityParams.put("auto_renew", is);
        return this;
    }

    /**
     * 用户关闭优惠券
     *
     * @param disable 是否关闭优惠券
     */
    public final TradeConfirmNewRequest setUserDisableCoupon(boolean disable) {
        // Only true writes the key. Passing false leaves the key absent, or keeps a value written
        // earlier, instead of sending 0.
        if (disable) {
            mEntityParams.put("user_disable_coupon", 1);
        }
        return this;
    }

    /**
     * 指定支付方式
     *
     * @param method 支付方式
     */
    public final TradeConfirmNewRequest setPayMethod(String method) {
        // An empty method leaves pay_method unset.
        if (!TextUtils.isEmpty(method)) {
            mEntityParams.put("pay_method", method);
        }
        return this;
    }

    /**
     * 是否使用贝贝币抵扣
     *
     * @param enable 置为true使用贝贝币抵扣 否则不使用贝贝币抵扣
     */
    public final TradeConfirmNewRequest setUseCowrieDeduction(boolean enable) {
        // Unlike setUserDisableCoupon, both states are written, as 1 or 0.
        if (enable) {
            mEntityParams.put("use_cowrie_deduction", 1);
        } else {
            mEntityParams.put("use_cowrie_deduction", 0);
        }
        return this;
    }

    //是否使用折扣双卡
    public final TradeConfirmNewRequest setUseDiscountDoubleCard(int value) {
        // The int is passed through with no range check.
        mEntityParams.put("use_discount_double_card", value);
        return this;
    }
}
