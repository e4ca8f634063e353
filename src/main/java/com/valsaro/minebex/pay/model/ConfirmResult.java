/*
 * Holds payment-page data that Gson parses from a server response through the @SerializedName keys
 * on its public fields: coupons, fees, pay methods, presell terms and popups. It carries that data
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel handle the
 * same fields in the same order, so together they define one wire format. Any field added, removed
 * or moved must change in both places at the same position, or every later value is read from the
 * wrong bytes. Booleans travel as single bytes and nested models as Parcelables or typed lists.
 * Two fields travel as Gson JSON strings, and the two shipping maps go through Parcel's generic
 * map support.
 */
package com.valsaro.minebex.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.CartItem;
import com.valsaro.minebex.model.ConfirmPayPop;
import com.valsaro.minebex.model.Coupon;
import com.valsaro.minebex.model.ExpensesInfo;
import com.valsaro.minebex.model.MSItem;
import com.valsaro.minebex.model.Manfan;
import com.valsaro.minebex.model.MemberCard;
import com.valsaro.minebex.model.PayUserAgreementModel;
import com.valsaro.minebex.model.SelectInstallment;
import com.valsaro.minebex.model.TradeActivityInfo;
import com.valsaro.minebex.model.TradePresell;
import com.valsaro.minebex.model.net.request.BeidaiPayAuthePop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfirmResult extends MineBexBaseModel implements Parcelable{
    public static final String ORDER_TYPE_TRAVEL = "travel_order";

    @Expose
    @SerializedName("success")
    public boolean success;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("oversea_status")
    public int mOverseaStatus;
    /**
     * A nested Parcelable that the Parcel constructor reads back with Address's own class loader;
     * null survives the round trip.
     */
    @Expose
    @SerializedName("default_address")
    public Address address;
    /** 余额 */
    @Expose
    @SerializedName("cash_balance")
    public int balance;
    @Expose
    @SerializedName("order_type")
    public String mOrderType;
    @Expose
    @SerializedName("travel_contract")
    public String mTravelContract;
    /** 时间戳 */
    @Expose
    @SerializedName("ts")
    public int timestamp;
    /** 签名*/
    @Expose
    @SerializedName("sign")
    public String sign;
    /**
     * Deprecated but still written and read in the parcel, so dropping it means removing both
     * lines together.
     */
    @Expose
    @SerializedName("manfan")
    @Deprecated
    public List<Manfan> manfan;
    /** 可用Coupon列表*/
    @Expose
    @SerializedName("coupons")
    public ArrayList<Coupon> coupons;
    /** 不可用Coupon列表*/
    @Expose
    @SerializedName("na_coupons")
    public ArrayList<Coupon> na_coupons;
    @Expose
    public String data;
    /** 申请使用积分抵现的总积分*/
    @Expose
    @SerializedName("point_fee")
    public int mPointFee;
    /** 运费*/
    @Expose
    @SerializedName("shipping_fee")
    public int shippingFee;
    @Expose
    @SerializedName("default_pay_method")
    public String mDefaultPayMethod;
    /**
     * Parcelled with writeStringList; a null list comes back null rather than empty.
     */
    @Expose
    @SerializedName("pay_methods")
    public List<String> mPayMethods;
    @Expose
    public ArrayList<CartItem> cart_items;
    @Expose
    @SerializedName("expenses")
    public ArrayList<ExpensesInfo> mExpenses;
    /**
     * Read and written as a plain int between mExpenses and mShowPresellProtocol.
     */
    @Expose
    public int total_price;
    @Expose
    @SerializedName("show_presell_protocol")
    public int mShowPresellProtocol;
    /**
     * The presell pay-window bounds are longs read and written with readLong and writeLong, unlike
     * the int ts field.
     */
    @Expose
    @SerializedName("presell_paytime_begin")
    public long mPreSellPayTimeBegin;
    @Expose
    @SerializedName("presell_paytime_end")
    public long mPreSellPayTimeEnd;
    /**
     * The three presell amounts are doubles while the other amounts in this class are ints, so
     * they use writeDouble and readDouble.
     */
    @Expose
    @SerializedName("presell_deposit")
    public double mPresellDeposit;
    @Expose
    @SerializedName("presell_deduction")
    public double mPresellDeduction;
    @Expose
    @SerializedName("presell_final_payment")
    public double mPresellPayment;
    @Expose
    @SerializedName("presell_protocol_url")
    public String mPresellProtocolUrl;

    @SerializedName("is_hidden_coupon")
    public int isHiddenCoupon;
    @SerializedName("is_hidden_remark")
    public int isHiddenRemark;
    @SerializedName("is_hidden_address")
    public int isHiddenAddress;
    /** 总的税 */
    @SerializedName("total_taxes_price")
    public int mTotalTaxes;
    @Expose
    @SerializedName("pay_tip")
    public String mPayTip;
    @Expose
    @SerializedName("total_shipping_fee")
    public int mTotalShippingFee;
    /**
     * Deprecated yet still part of the parcel order, right after mTotalShippingFee.
     */
    @Expose
    @SerializedName("need_card_image")
    @Deprecated
    public int mNeedCardImage;
    /** 实付金额 */
    @Expose
    @SerializedName("payment")
    public int mPayment;

    /**
     * Same element type as mExpenses but filled from its own key; the two lists are parcelled
     * separately.
     */
    @Expose
    @SerializedName("expenses_v2")
    public ArrayList<ExpensesInfo> mExpensesV2;

    @Expose
    @SerializedName("cash_balance_cost")
    public int mCashBalanceCost;

    @Expose
    @SerializedName("activity_infos")
    public List<TradeActivityInfo> mTradeActivityInfos;

    @Expose
    @SerializedName("cash_balance_text")
    public String mCashBalanceText;

    @Expose
    @SerializedName("used_point_fee")
    public boolean mUsedPointFee;

    @Expose
    @SerializedName("used_cash_balance")
    public boolean mUsedCashBalance;

    @Expose
    @SerializedName("need_card_status")
    public int mNeedCardStatus;

    @Expose
    @SerializedName("paybar_promotion_text")
    public String mPaybarPromotiontext;

    @Expose
    @SerializedName("point_discount_text")
    public String mPointDiscountText;

    @Expose
    @SerializedName("coupon_discount_text")
    public String mCouponDiscountText;

    @Expose
    @SerializedName("total_payment_text")
    public String mTotalPaymentText;

    @Expose
    @SerializedName("presell")
    public TradePresell mTradePresell;

    @Expose
    @SerializedName("total_payment")
    public int mTotalPayment;

    @Expose
    @SerializedName("point_discount")
    public int mPointDiscount;

    @Expose
    @SerializedName("coupon_discount")
    public int mCouponDiscount;

    @Expose
    @SerializedName("real_payment")
    public int mRealPayment;

    @Expose
    @SerializedName("coupon_id")
    public String mCouponId;

    /**
     * Both id lists are string lists, and like mPayMethods they keep null through the parcel.
     */
    @Expose
    @SerializedName("ctc_shop_coupon_ids")
    public List<String> mCtcShopCouponIds;

    @Expose
    @SerializedName("coupon_brand_ids")
    public List<String> mCouponBrandIds;

    @Expose
    @SerializedName("member_card")
    public MemberCard mMemberCard;

    /** 会员卡购买页面地址 */
    public String buy_member_card_url;
    /** 会员卡试用页面地址 */
    public String trial_buy_member_card_url;
    /** 是否显示试用购VIP入口 */
    public boolean show_vip_guide;
    /**
     * Three popups of this one type here, plus select_beidai_pay_popup below, each go through
     * readParcelable with ConfirmPayPop's class loader in this declaration order.
     */
    @Expose
    @SerializedName("confirm_pay_popup")
    public ConfirmPayPop mConfirmPayPop;


    @Expose
    @SerializedName("confirm_beidai_pay_popup")
    public ConfirmPayPop mBeidaiConfirmPayPop;

    @Expose
    @SerializedName("select_credit_pay_popup")
    public ConfirmPayPop mSelectCreditPayPop;

    /** 联合授权 */
    @Expose
    @SerializedName("select_beidai_pay_popup")
    public ConfirmPayPop mBeidaiPayAuthePop;

    /** 双卡联合授权*/
    @Expose
    @SerializedName("select_double_beidai_pay_popup")
    public BeidaiPayAuthePop mBeidaiPayDoubleAuthePop;

    /**
     * Keyed by string and parcelled as a Gson JSON string, not through Parcel's map support.
     */
    @Expose
    @SerializedName("pay_methods_desc_v2")
    public HashMap<String, PayMethodDesc> mPayMethodDescV2;

    @SerializedName("pay_subtype")
    public String paySubtype;

    /**
     * Parcelled as a byte, followed by the amount as an int, right after paySubtype.
     */
    @SerializedName("used_cowrie_deduction")
    public boolean usedCowrieDeduction;
    @SerializedName("used_cowrie_deduction_amount")
    public int usedCowrieDeductionAmount;

    /**
     * An int flag rather than a boolean, written with writeInt.
     */
    @SerializedName("use_discount_double_card")
    public int useDiscountDoubleCard;

    @Expose
    @SerializedName("select_installment")
    public SelectInstallment mSelectInstallment;

    @SerializedName("pay_user_agreement")
    public PayUserAgreementModel payUserAgreement;

    @Expose
    @SerializedName("ms_items")
    public List<MSItem> mMSItems;

    @Expose
    @SerializedName("deduction_amount")
    public int mDeductionAmount;

    @Expose
    @SerializedName("total_return_amount")
    public String mTotalReturnAmount;

    /**
     * Gson turns the JSON object's string keys into Integer keys, so a key like "3" becomes 3 and
     * a non-numeric key fails the parse.
     */
    @Expose
    @SerializedName("shipping_fee_map")
    public HashMap<Integer, Integer> shippingFeeMap;

    @SerializedName("shipping_tax_fee_map")
    public HashMap<Integer, Integer> shippingTaxesMap;

    /**
     * Rebuilds the object field by field in exactly the order writeToParcel wrote them, and
     * CREATOR calls it. Reading one field too many or too few shifts every later value.
     */
    protected ConfirmResult(Parcel in) {
        // Any byte other than 0 means true, matching the 1 or 0 that writeToParcel stores.
        success = in.readByte() != 0;
        message = in.readString();
        mOverseaStatus = in.readInt();
        address = in.readParcelable(Address.class.getClassLoader());
        balance = in.readInt();
        mOrderType = in.readString();
        mTravelContract = in.readString();
        timestamp = in.readInt();
        sign = in.readString();
        // createTypedArrayList yields null when a null list was written, so these lists still need
        // null checks after unparcelling.
        manfan = in.createTypedArrayList(Manfan.CREATOR);
        coupons = in.createTypedArrayList(Coupon.CREATOR);
        na_coupons = in.createTypedArrayList(Coupon.CREATOR);
        data = in.readString();
        mPointFee = in.readInt();
        shippingFee = in.readInt();
        mDefaultPayMethod = in.readString();
        mPayMethods = in.createStringArrayList();
        cart_items = in.createTypedArrayList(CartItem.CREATOR);
        mExpenses = in.createTypedArrayList(ExpensesInfo.CREATOR);
        total_price = in.readInt();
        mShowPresellProtocol = in.readInt();
        mPreSellPayTimeBegin = in.readLong();
        mPreSellPayTimeEnd = in.readLong();
        mPresellDeposit = in.readDouble();
        mPresellDeduction = in.readDouble();
        mPresellPayment = in.readDouble();
        mPresellProtocolUrl = in.readString();
        isHiddenCoupon = in.readInt();
        isHiddenRemark = in.readInt();
        isHiddenAddress = in.readInt();
        mTotalTaxes = in.readInt();
        mPayTip = in.readString();
        mTotalShippingFee = in.readInt();
        mNeedCardImage = in.readInt();
        mPayment = in.readInt();
        mExpensesV2 = in.createTypedArrayList(ExpensesInfo.CREATOR);
        mCashBalanceCost = in.readInt();
        mTradeActivityInfos = in.createTypedArrayList(TradeActivityInfo.CREATOR);
        mCashBalanceText = in.readString();
        mUsedPointFee = in.readByte() != 0;
        mUsedCashBalance = in.readByte() != 0;
        mNeedCardStatus = in.readInt();
        mPaybarPromotiontext = in.readString();
        mPointDiscountText = in.readString();
        mCouponDiscountText = in.readString();
        mTotalPaymentText = in.readString();
        mTradePresell = in.readParcelable(TradePresell.class.getClassLoader());
        mTotalPayment = in.readInt();
        mPointDiscount = in.readInt();
        mCouponDiscount = in.readInt();
        mRealPayment = in.readInt();
        mCouponId = in.readString();
        mCtcShopCouponIds = in.createStringArrayList();
        mCouponBrandIds = in.createStringArrayList();
        mMemberCard = in.readParcelable(MemberCard.class.getClassLoader());
        paySubtype = in.readString();
        usedCowrieDeduction = in.readByte() != 0;
        usedCowrieDeductionAmount = in.readInt();
        useDiscountDoubleCard = in.readInt();
        payUserAgreement = in.readParcelable(PayUserAgreementModel.class.getClassLoader());
        buy_member_card_url = in.readString();
        trial_buy_member_card_url = in.readString();
        show_vip_guide = in.readByte() != 0;
        mConfirmPayPop = in.readParcelable(ConfirmPayPop.class.getClassLoader());
        mBeidaiConfirmPayPop = in.readParcelable(ConfirmPayPop.class.getClassLoader());
        mSelectCreditPayPop = in.readParcelable(ConfirmPayPop.class.getClassLoader());
        mBeidaiPayAuthePop = in.readParcelable(ConfirmPayPop.class.getClassLoader());
        // Decoded from the JSON string written by writeToParcel. A null field was written as
        // "null" and decodes back to null.
        mBeidaiPayDoubleAuthePop = new Gson().fromJson(in.readString(), BeidaiPayAuthePop.class);
        // The TypeToken keeps the generic map type, so values come back as PayMethodDesc instead
        // of Gson's generic maps.
        mPayMethodDescV2 = new Gson().fromJson(in.readString(), new TypeToken<HashMap<String, PayMethodDesc>>() {}.getType());
        mSelectInstallment = in.readParcelable(SelectInstallment.class.getClassLoader());
        mMSItems = in.createTypedArrayList(MSItem.CREATOR);
        mDeductionAmount = in.readInt();
        mTotalReturnAmount = in.readString();
        // Integer's class loader is enough because writeMap stores these Integer keys and values
        // as tagged boxed values that need no custom loader.
        shippingFeeMap = in.readHashMap(Integer.class.getClassLoader());
        shippingTaxesMap = in.readHashMap(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them, and passes flags through
     * to each nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeInt(mOverseaStatus);
        dest.writeParcelable(address, flags);
        dest.writeInt(balance);
        dest.writeString(mOrderType);
        dest.writeString(mTravelContract);
        dest.writeInt(timestamp);
        dest.writeString(sign);
        // writeTypedList writes a negative count for null, which createTypedArrayList turns back
        // into null.
        dest.writeTypedList(manfan);
        dest.writeTypedList(coupons);
        dest.writeTypedList(na_coupons);
        dest.writeString(data);
        dest.writeInt(mPointFee);
        dest.writeInt(shippingFee);
        dest.writeString(mDefaultPayMethod);
        dest.writeStringList(mPayMethods);
        dest.writeTypedList(cart_items);
        dest.writeTypedList(mExpenses);
        dest.writeInt(total_price);
        dest.writeInt(mShowPresellProtocol);
        dest.writeLong(mPreSellPayTimeBegin);
        dest.writeLong(mPreSellPayTimeEnd);
        dest.writeDouble(mPresellDeposit);
        dest.writeDouble(mPresellDeduction);
        dest.writeDouble(mPresellPayment);
        dest.writeString(mPresellProtocolUrl);
        dest.writeInt(isHiddenCoupon);
        dest.writeInt(isHiddenRemark);
        dest.writeInt(isHiddenAddress);
        dest.writeInt(mTotalTaxes);
        dest.writeString(mPayTip);
        dest.writeInt(mTotalShippingFee);
        dest.writeInt(mNeedCardImage);
        dest.writeInt(mPayment);
        dest.writeTypedList(mExpensesV2);
        dest.writeInt(mCashBalanceCost);
        dest.writeTypedList(mTradeActivityInfos);
        dest.writeString(mCashBalanceText);
        dest.writeByte((byte) (mUsedPointFee ? 1 : 0));
        dest.writeByte((byte) (mUsedCashBalance ? 1 : 0));
        dest.writeInt(mNeedCardStatus);
        dest.writeString(mPaybarPromotiontext);
        dest.writeString(mPointDiscountText);
        dest.writeString(mCouponDiscountText);
        dest.writeString(mTotalPaymentText);
        dest.writeParcelable(mTradePresell, flags);
        dest.writeInt(mTotalPayment);
        dest.writeInt(mPointDiscount);
        dest.writeInt(mCouponDiscount);
        dest.writeInt(mRealPayment);
        dest.writeString(mCouponId);
        dest.writeStringList(mCtcShopCouponIds);
        dest.writeStringList(mCouponBrandIds);
        dest.writeParcelable(mMemberCard, flags);
        dest.writeString(paySubtype);
        dest.writeByte((byte) (usedCowrieDeduction ? 1 : 0));
        dest.writeInt(usedCowrieDeductionAmount);
        dest.writeInt(useDiscountDoubleCard);
        dest.writeParcelable(payUserAgreement, flags);
        dest.writeString(buy_member_card_url);
        dest.writeString(trial_buy_member_card_url);
        dest.writeByte((byte) (show_vip_guide ? 1 : 0));
        dest.writeParcelable(mConfirmPayPop, flags);
        dest.writeParcelable(mBeidaiConfirmPayPop, flags);
        dest.writeParcelable(mSelectCreditPayPop, flags);
        dest.writeParcelable(mBeidaiPayAuthePop, flags);
        // Gson writes "null" for a null field, so readString on the other side always gets a
        // string to decode.
        dest.writeString(new Gson().toJson(mBeidaiPayDoubleAuthePop));
        dest.writeString(new Gson().toJson(mPayMethodDescV2));
        dest.writeParcelable(mSelectInstallment, flags);
        dest.writeTypedList(mMSItems);
        dest.writeInt(mDeductionAmount);
        dest.writeString(mTotalReturnAmount);
        // writeMap writes a negative size for a null map, which readHashMap turns back into null.
        dest.writeMap(shippingFeeMap);
        dest.writeMap(shippingTaxesMap);
    }

    /**
     * Used by Android to rebuild instances and arrays; createFromParcel hands the parcel straight
     * to the protected constructor.
     */
    public static final Creator<ConfirmResult> CREATOR = new Creator() {
        @Override
        public ConfirmResult createFromParcel(Parcel in) {
            return new ConfirmResult(in);
        }

        @Override
        public ConfirmResult[] newArray(int size) {
            return new ConfirmResult[size];
        }
    };
}
