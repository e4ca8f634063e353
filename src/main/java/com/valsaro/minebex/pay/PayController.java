package com.valsaro.minebex.pay;

import com.valsaro.minebex.model.ConfirmPayPop;
import com.valsaro.minebex.model.net.request.BeidaiPayAuthePop;
import com.valsaro.minebex.pay.model.PayMethodDesc;
import com.valsaro.minebex.trade.model.BankType;
import com.valsaro.minebex.trade.model.PayResult;

import java.util.List;
import java.util.Map;

/**
 * What the pay screen's pages choose and what they show, kept by PayNewActivity while the screen
 * lives: the choices of the new-order page (payParams), those of the pay-again and pay-fail pages
 * (payData), and the pay methods and pay result (payModel).
 */
public class PayController {

    public PayParams payParams = new PayParams();
    public PayAgainData payData = new PayAgainData();
    public PayModel payModel = new PayModel();

    /** Quantity changes waiting for the next confirm; cleared when one fails. */
    public int productCount;

    /** The quantity step waiting for the next confirm: 1 one less, 2 one more, 0 none. */
    public int memberEnterType;

    /** The choices of the new-order page, sent with every confirm and with the trade. */
    public static class PayParams {
        public String cartIds;
        public String nums;
        public int totalFee;
        public String couponBrandIds;
        public String c2cCouponBrandIds;
        public String couponSerialNumber;
        /** The user took the coupon off. */
        public boolean couponCleared;
        public String earnCashText;
        /** Pay what the balance covers from the balance. */
        public boolean useMinebexPay = true;
        /** Pay with points. */
        public boolean useIntegral;
        /** The VIP card bought with the order ("0" none) and how it is paid. */
        public String vipChecked = "0";
        public String vipPayMethod = "0";
        public int vipDiscountSwitch = 1;
        public BankType bankType;
        public int addressId;
        public boolean addressChanged;
        public boolean memberCardEnabled = true;
        /** Installment terms, 0 for none. */
        public int term;
    }

    /** The pay-again and pay-fail pages: their auth popups, price and choices. */
    public static class PayAgainData {
        public BeidaiPayAuthePop primaryAuthInfo;
        public ConfirmPayPop secondaryAuthInfo;
        public ConfirmPayPop extraAuthInfo;
        /** The amount to pay, formatted for the pay button. */
        public String payPrice;
        public BankType bankType;
        /** Pay with points. */
        public boolean otherPayTypeSelected;
        /** Pay from the balance. */
        public boolean defaultPayTypeSelected = true;
        /** Pay in installments (the terms are payParams.term). */
        public boolean termChecked;
    }

    public static class PayModel {
        public PayResult payResult;
        public PayMethodInfo payMethodInfo = new PayMethodInfo();
    }

    public static class PayMethodInfo {
        /** Description of each pay method, by method name. */
        public Map<String, PayMethodDesc> desc;
        public Detail detail = new Detail();
    }

    public static class Detail {
        /** The third-party pay methods offered, by name. */
        public List<String> payTypes;
    }
}
