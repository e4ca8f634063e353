/*
 * Carries the state of one trade or payment, such as order and trade ids, pay channel, bank card,
 * coupon, installment and result fields, as public mutable fields that callers set and read
 * directly. It moves between Android components through Parcelable: writeToParcel writes a fixed
 * subset of fields in a set order, and the Parcel constructor reads them back in that same order.
 * Fields left out of that sequence are lost in transit and come back at their declared initial
 * values.
 */
package com.valsaro.minebex.trade.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsaro.minebex.model.CardSuggestion;
import com.valsaro.minebex.model.ConfirmPayPop;
import com.valsaro.minebex.model.TradeActivityInfo;
import com.valsaro.minebex.model.net.request.BeidaiPayAuthePop;
import com.valsaro.minebex.trade.model.AdditionalInfo;
import com.valsaro.minebex.trade.model.BankType;
import com.valsaro.minebex.trade.model.PayAdditionalParams;
import com.valsaro.minebex.trade.model.PayResult;

import java.util.List;

/**
 * 交易信息汇总
 */
public class TradeInfo implements Parcelable {

    /***************************************************************************
     * 以下属性 - 是所有支付方式共有的属性
     ***************************************************************************/
    /**
     * 交易类型
     */
    public int tradeType = 0;
    /**
     * 客户端设置 - 请求时间
     */
    public long requestTime;
    /**
     * 交易备注
     */
    public String remark = "";
    /**
     * 支付方式
     */
    public int payMode;
    /**
     * 支付方式
     */
    public int channelId;
    /**
     * 使用的积分抵现金额
     */
    public int usePointFee;
    /**
     * 应付金额
     */
    public int paymentStatus;
    /**
     * 交易号
     */
    public String tradeNo;
    /**
     * 订单类型（不参与序列化）
     */
    public int orderType;
    /**
     * Not written to the parcel, so it is null on an instance rebuilt from one.
     */
    public String orderNo;
    /**
     * 支付标示
     */
    public String traceId;
    /**
     * 链接
     */
    public String callbackUrl;
    /**
     * Parcelled as a string right after payResult and before sessionId.
     */
    public String orderSign;
    /**
     * 支付认证弹窗
     */
    public BeidaiPayAuthePop beidaiPayAuthePop;

    /**
     * 不同交易类型的参数
     */
    public AdditionalInfo additionalInfo;

    /**
     * These four ints are parcelled in the order retryCount, minAmount, maxAmount, timeout, not in
     * declaration order; this class sets no units or bounds on them.
     */
    public int timeout;
    public int retryCount;
    public int minAmount;
    public int maxAmount;
    /**
     * 不同支付方式的参数
     */
    public PayAdditionalParams additionalParams;
    /**
     * 二次确认的弹层
     */
    public ConfirmPayPop confirmPayPop;

    /**
     * Like confirmPayPop, it is not parcelled and is null after unparcelling.
     */
    public ConfirmPayPop secondConfirmPayPop;

    /**
     * 支付界面的返回参数
     */
    public PayResult payResult;
    /**
     * 付款结果
     */
    public int status;
    /**
     * errorCode, failMessage and notice are parcelled; the three extra fields below are not.
     */
    public String errorCode;
    public String failMessage;
    public String notice;
    /**
     * extraText, extraCode and extraToken are not parcelled and come back null.
     */
    public String extraText;
    public String extraCode;
    public String extraToken;


    /***************************************************************************
     * 以下属性 - 新版-收银台所有支付方式共有传递的属性
     ***************************************************************************/
    /**
     * 是否为标记单
     */
    public boolean isFlagged;

    /**
     * 是否支持分期 默认true
     */
    public boolean supportsInstallment = true;

    /**
     * 国家代码 默认是巴西
     */
    public String countryCode = "BR";

    /***************************************************************************
     * 以下属性 - 新版-收银台支付渠道专用属性
     ***************************************************************************/
    /**
     * 新版-支付渠道类型
     */
    public int channelType;


    /***************************************************************************
     * 以下属性 - 新版-收银台银行卡所需信息
     ***************************************************************************/

    /**
     * 用户手机号
     */
    public String phone;

    /**
     * 用户身份证号码
     */
    public String idCard;

    /**
     * 用户等级
     */
    public int userLevel;


    /***************************************************************************
     * 以下属性 - 新版-收银台增添属性
     ***************************************************************************/


    /**
     * 是否选中同意协议
     */
    public boolean agreementChecked = true;

    /**
     * 排序用
     */
    public int sortOrder;


    /***************************************************************************
     * 以下属性 - 银行卡相关
     ***************************************************************************/
    /**
     * 卡Index
     */
    public int selectedIndex = -1;
    /**
     * 卡类型
     */
    public BankType bankType;
    /**
     * 卡建议
     */
    public CardSuggestion cardSuggestion;
    /**
     * 数目
     */
    public int quantity = 1;
    /**
     * 优惠券抵扣金额
     */
    public String couponAmount = "0";
    /**
     * 折扣金额
     */
    public String discountAmount = "0";
    /**
     * 启用
     */
    public boolean isEnabled = true;
    /**
     * 可用优惠券数量
     */
    private int couponCount;
    /**
     * 优惠券类型
     */
    private int discountType;

    /**
     * Parcelled near the end of the sequence, between agreementChecked and phone.
     */
    public String bankLogo;

    /**
     * 分期信息
     */
    public int installmentPeriod;
    /**
     * The installment bounds and fee are parcelled as plain ints; this class does not check that
     * min, default and max are in order.
     */
    public int maxInstallment;
    public int minInstallment;
    public int defaultInstallment;
    public int feeAmount;

    /**
     * The only long in the parcel sequence; requestTime, also a long, is not written.
     */
    public long expireTime;
    public int activityType;

    /**
     * Booleans travel as one byte, 1 for true and 0 for false, and are read back as "not zero".
     */
    public boolean hasCoupon;

    /**
     * Both strings are parcelled right after orderSign and may be null.
     */
    public String sessionId;
    public String bankCardNo;

    /**
     * Written with writeTypedList, so each element is flattened through its own writeToParcel; a
     * null list comes back as null.
     */
    public List<TradeActivityInfo> activityInfos;

    public boolean isPrepaid;

    /**
     * Not parcelled, so a rebuilt instance starts again at 0.
     */
    private int pendingCount = 0;

    /**
     * Both are parcelled, and cashierTitle follows activityInfos in the sequence.
     */
    public boolean isCashier;
    public String cashierTitle;

    /**
     * Leaves every field at its declared initial value, e.g. selectedIndex -1, quantity 1,
     * countryCode "BR".
     */
    public TradeInfo() {
    }

    /**
     * Field initializers run before this body, so fields it does not read keep their defaults,
     * e.g. quantity 1, countryCode "BR", couponAmount "0". Each read must match writeToParcel in
     * position and type. If a field is added to one method but not the other, every later read is
     * shifted.
     */
    protected TradeInfo(Parcel in) {
        tradeType = in.readInt();
        remark = in.readString();
        tradeNo = in.readString();
        // Each nested object is read with its own type's class loader so its CREATOR can be found;
        // it must be written with writeParcelable for this to work.
        additionalInfo = in.readParcelable(AdditionalInfo.class.getClassLoader());
        additionalParams = in.readParcelable(PayAdditionalParams.class.getClassLoader());
        payResult = in.readParcelable(PayResult.class.getClassLoader());
        orderSign = in.readString();
        sessionId = in.readString();
        bankCardNo = in.readString();
        channelId = in.readInt();
        payMode = in.readInt();
        bankType = in.readParcelable(BankType.class.getClassLoader());
        cardSuggestion = in.readParcelable(CardSuggestion.class.getClassLoader());
        selectedIndex = in.readInt();
        retryCount = in.readInt();
        minAmount = in.readInt();
        maxAmount = in.readInt();
        timeout = in.readInt();
        failMessage = in.readString();
        status = in.readInt();
        errorCode = in.readString();
        notice = in.readString();
        callbackUrl = in.readString();
        couponCount = in.readInt();
        installmentPeriod = in.readInt();
        discountType = in.readInt();
        expireTime = in.readLong();
        activityType = in.readInt();
        // Decodes the byte that writeToParcel wrote as 1 or 0.
        hasCoupon = in.readByte() != 0;
        maxInstallment = in.readInt();
        minInstallment = in.readInt();
        defaultInstallment = in.readInt();
        feeAmount = in.readInt();
        isPrepaid = in.readByte() != 0;
        isCashier = in.readByte() != 0;
        // Rebuilds the list element by element through TradeActivityInfo.CREATOR, the counterpart
        // of writeTypedList.
        activityInfos = in.createTypedArrayList(TradeActivityInfo.CREATOR);
        cashierTitle = in.readString();
        agreementChecked = in.readByte() != 0;
        bankLogo = in.readString();
        phone = in.readString();
        idCard = in.readString();
        sortOrder = in.readInt();
        channelType = in.readInt();
        userLevel = in.readInt();
        // traceId is last in both methods; a new parcelled field goes after it in both.
        traceId = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays when a parcel is read.
     */
    public static final Creator<TradeInfo> CREATOR = new Creator<TradeInfo>() {
        @Override
        public TradeInfo createFromParcel(Parcel in) {
            return new TradeInfo(in);
        }

        @Override
        public TradeInfo[] newArray(int size) {
            return new TradeInfo[size];
        }
    };

    /**
     * Returns 0, so no file descriptors are declared among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor; flags are passed on to each nested
     * writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tradeType);
        dest.writeString(remark);
        dest.writeString(tradeNo);
        dest.writeParcelable(additionalInfo, flags);
        dest.writeParcelable(additionalParams, flags);
        dest.writeParcelable(payResult, flags);
        dest.writeString(orderSign);
        dest.writeString(sessionId);
        dest.writeString(bankCardNo);
        dest.writeInt(channelId);
        dest.writeInt(payMode);
        dest.writeParcelable(bankType, flags);
        dest.writeParcelable(cardSuggestion, flags);
        dest.writeInt(selectedIndex);
        dest.writeInt(retryCount);
        dest.writeInt(minAmount);
        dest.writeInt(maxAmount);
        dest.writeInt(timeout);
        dest.writeString(failMessage);
        dest.writeInt(status);
        dest.writeString(errorCode);
        dest.writeString(notice);
        dest.writeString(callbackUrl);
        dest.writeInt(couponCount);
        dest.writeInt(installmentPeriod);
        dest.writeInt(discountType);
        dest.writeLong(expireTime);
        dest.writeInt(activityType);
        // Encodes the boolean as byte 1 or 0, the same scheme used by the other booleans here.
        dest.writeByte((byte) (hasCoupon ? 1 : 0));
        dest.writeInt(maxInstallment);
        dest.writeInt(minInstallment);
        dest.writeInt(defaultInstallment);
        dest.writeInt(feeAmount);
        dest.writeByte((byte) (isPrepaid ? 1 : 0));
        dest.writeByte((byte) (isCashier ? 1 : 0));
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(activityInfos);
        dest.writeString(cashierTitle);
        dest.writeByte((byte) (agreementChecked ? 1 : 0));
        dest.writeString(bankLogo);
        dest.writeString(phone);
        dest.writeString(idCard);
        dest.writeInt(sortOrder);
        dest.writeInt(channelType);
        dest.writeInt(userLevel);
        // Must stay last, matching the final read in the constructor.
        dest.writeString(traceId);
    }
}
