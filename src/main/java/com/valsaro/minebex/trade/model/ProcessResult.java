/*
 * Maps the server reply for a payment-processing step: a success flag and message, the available
 * pay methods with their descriptions and default, and the payment, balance, deduction and coupon
 * amounts. It also carries activity entries, a sign, expense lines, several pay popups, an
 * installment choice and a timestamp. It is filled by Gson and is not Parcelable.
 */
package com.valsaro.minebex.trade.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.ConfirmPayPop;
import com.valsaro.minebex.model.ExpensesInfo;
import com.valsaro.minebex.model.SelectInstallment;
import com.valsaro.minebex.model.TradeActivityInfo;
import com.valsaro.minebex.model.net.request.BeidaiPayAuthePop;
import com.valsaro.minebex.pay.model.PayMethodDesc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProcessResult extends MineBexBaseModel {

    @Expose
    @SerializedName("message")
    public String message;

    // 是否成功
    @Expose
    @SerializedName("success")
    public boolean success;

    // 支付方式列表
    @Expose
    @SerializedName("pay_methods")
    public List<String> mPayMethods;

    /**
     * Keyed by a string; looking up a method that has no entry returns null.
     */
    @Expose
    @SerializedName("pay_methods_desc_v2")
    public HashMap<String, PayMethodDesc> mPayMethodDescV2; //支付方式描述

    /**
     * The amount fields here are plain ints, so values arrive as whole numbers, and a key missing
     * from the JSON leaves its field at 0.
     */
    @Expose
    @SerializedName("payment")
    public int mPayment;

    @Expose
    @SerializedName("cash_balance")
    public int balance;

    @Expose
    @SerializedName("coupon_denominations")
    public int coupon_denominations;

    @Expose
    @SerializedName("default_pay_method")
    public String mDefaultPayMethod;

    @Expose
    @SerializedName("deduction_amount")
    public int mDeductionAmount; // 抵扣金额

    @Expose
    @SerializedName("promotion_title")
    public String promotionTitle;

    @Expose
    @SerializedName("real_payment")
    public int mRealPayment;

    @Expose
    @SerializedName("total_payment")
    public int mTotalPayment;

    @Expose
    @SerializedName("used_cash_balance")
    public boolean mUsedCashBalance;


    @Expose
    @SerializedName("activity_infos")
    public List<TradeActivityInfo> mTradeActivityInfos;

    @Expose
    @SerializedName("sign")
    public String sign;

    @Expose
    @SerializedName("cash_balance_text")
    public String mCashBalanceText;

    @Expose
    @SerializedName("cash_balance_cost")
    public int mCashBalanceCost;


    //满返提示
    @Expose
    @SerializedName("manfan_desc")
    public String manfan_desc;

    @Expose
    @SerializedName("return_amount_text")
    public String mReturnAmountText;

    @Expose
    @SerializedName("expenses")
    public ArrayList<ExpensesInfo> mExpenses;

    @Expose
    @SerializedName("select_beidai_pay_popup")
    public ConfirmPayPop mSelectCreditPayPop;

    @Expose
    @SerializedName("select_double_beidai_pay_popup")
    public BeidaiPayAuthePop mSelectDoubleCreditPayPop;

    @Expose
    @SerializedName("confirm_beidai_pay_popup")
    public ConfirmPayPop mConfirmPayPop;

    @Expose
    @SerializedName("select_installment")
    public SelectInstallment mSelectInstallment;

    /**
     * Read as an int; a JSON number outside the int range makes the Gson parse fail.
     */
    @Expose
    @SerializedName("ts")
    public int timestamp;

    @SerializedName("pay_subtype")
    public String paySubtype;
}
