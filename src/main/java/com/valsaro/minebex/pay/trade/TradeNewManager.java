/*
 * Runs a checkout trade through its server calls and then the payment step. confirmTrade,
 * createTrade and processTrade each build a request from the shared tradeInfo and send it. Before
 * sending, each one finishes any unfinished request of its own kind. createTrade turns into
 * updateTrade when a trade id is already stored in tradeInfo.remark. Each listener fills its own
 * TradeResult, copies returned values such as trade id, sign and timestamp back into tradeInfo,
 * and hands the result to callback. payTrade pays by balance or through a channel PayApi, and a
 * reported success starts TradeStatusTimer, which polls the trade status until it reports DONE or
 * sixty seconds pass.
 */
package com.valsaro.minebex.pay.trade;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.minebex.common.analyse.Analytics;
import com.minebex.common.share.util.ShareUtils;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.cart.utils.CartFragmentRegistry;
import com.valsaro.minebex.model.CartItem;
import com.valsaro.minebex.model.Product;
import com.valsaro.minebex.net.ApiError;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.ErrorTipException;
import com.valsaro.minebex.pay.PayNewActivity;
import com.valsaro.minebex.pay.model.ConfirmResult;
import com.valsaro.minebex.pay.model.PayListModel;
import com.valsaro.minebex.pay.model.PayMethodDesc;
import com.valsaro.minebex.pay.model.TradeCreateResult;
import com.valsaro.minebex.pay.request.ProcTradeNewRequest;
import com.valsaro.minebex.pay.request.TradeConfirmNewRequest;
import com.valsaro.minebex.trade.model.BankType;
import com.valsaro.minebex.trade.model.PayResult;
import com.valsaro.minebex.trade.model.ProcessResult;
import com.valsaro.minebex.trade.pay.TradeInfo;
import com.valsaro.minebex.trade.pay.TradeResult;
import com.valsaro.minebex.trade.payapi.PayApi;
import com.valsaro.minebex.trade.payapi.PayApiFactory;
import com.valsaro.minebex.trade.request.CreateTradeRequest;
import com.valsaro.minebex.trade.request.GetTradeStatusRequest;
import com.valsaro.minebex.trade.request.UpdTradeRequest;
import com.valsaro.minebex.utils.TradeConfig;
import com.valsaro.minebex.utils.LogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TradeNewManager {
    /**
     * Turns the numeric payMode into the pay method name sent with confirm, create, process and
     * update requests. Codes 2, 6 and 7 share one name, 4 and 5 share another, and a code with no
     * entry yields null.
     */
    private static Map<Integer, String> payChannelNames = new HashMap<>();

    static {
        payChannelNames.put(2, "alipay");//支付宝
        payChannelNames.put(3, "weixin");//微信支付
        payChannelNames.put(4, "tenpay");
        payChannelNames.put(5, "tenpay");
        payChannelNames.put(6, "alipay");
        payChannelNames.put(7, "alipay");
        payChannelNames.put(8, "weixin_daifu");//微信代付
        payChannelNames.put(10, "huabei");//花呗
        payChannelNames.put(11, "bdpay");//百度钱包
    }

    /**
     * Holds the latest request of each kind, so the next call can finish it if it is still running
     * before it sends a replacement.
     */
    public TradeConfirmNewRequest confirmRequest;
    public ProcTradeNewRequest procTradeRequest;
    public CreateTradeRequest createTradeRequest;
    public UpdTradeRequest updTradeRequest;
    /**
     * Made by startTimer, which cancels the old timer through cancelTimer before replacing it.
     */
    public TradeStatusTimer tradeStatusTimer;
    /**
     * Status query currently in flight; the timer finishes and replaces it on every tick.
     */
    private GetTradeStatusRequest tradeStatusRequest;

    /**
     * Cleared by the first confirmTrade, so only that call is sent as the first request and every
     * later one sends tradeInfo.quantity instead.
     */
    private boolean isFirstConfirm = true;
    /**
     * A pending one-step change to the quantity, applied by adjustQuantity during the next
     * direct-pay confirm and then reset to 0.
     */
    public int quantityAdjust = 0;//(1: 减一  2: 加一)

    /**
     * Receives the TradeResult objects built by the listeners, the payment callback and the timer.
     * While it is null, those results are skipped.
     */
    public PayCallback callback;

    /**
     * Shared state that every request builder reads and the listeners update. For example, remark
     * holds the trade id after a successful create, and bankCardNo holds the comma-separated
     * quantities sent as nums.
     */
    public TradeInfo tradeInfo = new TradeInfo();
    /**
     * Pay method descriptions taken from the latest successful confirm or process response.
     */
    public Map<String, PayMethodDesc> payMethodDescs;


    public TradeNewManager() {

    }

    public final void confirmTrade() {
        // A confirm that is still running is finished here, so the new request replaces it.
        if (confirmRequest != null && !confirmRequest.isFinished) {
            confirmRequest.finish();
        }
        confirmRequest = new TradeConfirmNewRequest();
        if (isFirstConfirm) {
            confirmRequest.setFirstRequest(true);
            isFirstConfirm = false;
        } else {
            confirmRequest.setFirstRequest(false);
            confirmRequest.setUseDiscountDoubleCard(tradeInfo.quantity);
        }

        // For direct pay, the request is flagged and any pending quantityAdjust is applied to
        // bankCardNo. This must happen before setNums below copies bankCardNo into the request.
        if (tradeInfo.hasCoupon) {
            confirmRequest.setPayDirect();
            adjustQuantity();
        }
        confirmRequest.setRequestListener(this.confirmListener);
        confirmRequest.setCartIds(tradeInfo.tradeNo);
        confirmRequest.setNums(tradeInfo.bankCardNo);
        confirmRequest.setMyCtcCouponShopIds(tradeInfo.sessionId);
        confirmRequest.setAid(tradeInfo.channelId);
        confirmRequest.setMyCouponBrandIds(tradeInfo.orderSign);
        confirmRequest.setUsePointFee(tradeInfo.usePointFee);
        confirmRequest.setUseClubCard(tradeInfo.supportsInstallment ? 1 : 0);
        confirmRequest.setClubCardGuideType(tradeInfo.extraCode);
        confirmRequest.setVirtualPurchaseType(tradeInfo.channelType);
        confirmRequest.setTermNum(tradeInfo.userLevel);
        confirmRequest.setVipCardType(tradeInfo.couponAmount);
        confirmRequest.setAutoRenew(tradeInfo.discountAmount);
        // A payMode with no entry in payChannelNames sends null as the pay method.
        confirmRequest.setPayMethod(payChannelNames.get(tradeInfo.payMode));
        confirmRequest.setCheckShipping(tradeInfo.agreementChecked);
        // This overrides the usePointFee set a few lines above: cashier mode sends minAmount, and
        // every other mode sends 0.
        if (tradeInfo.isCashier) {
            confirmRequest.setUsePointFee(tradeInfo.minAmount);
        } else {
            confirmRequest.setUsePointFee(0);
        }
        if (!TextUtils.isEmpty(tradeInfo.idCard)) {
            confirmRequest.setCouponId(tradeInfo.idCard);
        }
        confirmRequest.setUserDisableCoupon(tradeInfo.isFlagged);
        confirmRequest.setUseCowrieDeduction(tradeInfo.isEnabled);
        // additionalParams is optional, and its groupCode is sent only when it is non-empty.
        if (tradeInfo.additionalParams != null) {
            confirmRequest.setPayDirectType(tradeInfo.additionalParams.payDirectType);
            if (!TextUtils.isEmpty(tradeInfo.additionalParams.groupCode)) {
                confirmRequest.setGroupCode(tradeInfo.additionalParams.groupCode);
            }
        }

        if (tradeInfo.additionalInfo != null && !TextUtils.isEmpty(tradeInfo.additionalInfo.phone_charged)) {
            confirmRequest.setPhoneNum(tradeInfo.additionalInfo.phone_charged);
        }
        confirmRequest.setRequestListener(confirmListener);
        RequestDispatcher.send(confirmRequest);
    }

    /**
     * 直接支付时，根据 quantityAdjust 修正单一商品的数量
     */
    private void adjustQuantity() {
        // Adjusts only when the list holds exactly one entry. For example, "3" with quantityAdjust
        // 1 becomes "2", and with 2 it becomes "4". The count never drops below 1 or rises past
        // TradeConfig.getMaxQuantity().
        String[] nums = tradeInfo.bankCardNo.split(",");
        // split never returns null, so this check only rejects lists with more than one entry. An
        // empty bankCardNo splits into one empty entry, which then fails to parse below.
        if (nums == null || nums.length != 1) {
            return;
        }
        int num = 0;
        try {
            num = Integer.parseInt(nums[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // On a non-numeric value the method returns early, which leaves both bankCardNo and
            // quantityAdjust unchanged, so the adjustment stays pending.
            return;
        }
        if (quantityAdjust == 1 && num > 1) {
            num--;
        } else if (quantityAdjust == 2 && num < TradeConfig.getMaxQuantity()) {
            num++;
        }
        tradeInfo.bankCardNo = num + "";
        // Resetting here makes one adjustment apply only once, even though bankCardNo is rewritten
        // every time.
        quantityAdjust = 0;
    }

    /**
     * 创建订单
     */
    public final void createTrade() {
        // A non-empty remark means a trade id already came back from an earlier create. Instead of
        // creating a second trade, the existing one is updated, and updateListener reports the
        // result with its own holder.
        if (!TextUtils.isEmpty(tradeInfo.remark)) {
            LogUtils.e("TradeNewManager", "create trade, but trade id is aready exist!" + tradeInfo.remark);
            updateTrade();
            return;
        }
        // Supersedes a create that has not finished, just as confirmTrade does.
        if (createTradeRequest != null && !createTradeRequest.isFinished) {
            this.createTradeRequest.finish();
        }
        createTradeRequest = new CreateTradeRequest();
        createTradeRequest.setCartIds(tradeInfo.tradeNo);
        createTradeRequest.setNums(tradeInfo.bankCardNo);
        createTradeRequest.setAid(tradeInfo.channelId).setCallbackUrl(tradeInfo.callbackUrl)
                .setPayMethod(payChannelNames.get(tradeInfo.payMode)).setPayment(tradeInfo.paymentStatus).setRetryCount(tradeInfo.retryCount)
                .setAdditionalInfo(tradeInfo.additionalInfo).setTimestamp(tradeInfo.status).setSign(tradeInfo.errorCode).setActivityType(tradeInfo.activityType)
                .setUseClubCard(tradeInfo.supportsInstallment ? 1 : 0).setSortOrder(tradeInfo.sortOrder).setVirtualPurchaseType(tradeInfo.channelType)
                .setVipCardType(tradeInfo.couponAmount).setAutoRenew(tradeInfo.discountAmount).setDefaultInstallment(tradeInfo.defaultInstallment)
                .setUseCowrieDeduction(tradeInfo.isEnabled).setSelectedIndex(tradeInfo.selectedIndex);
        // The quantity value is sent on every create, unlike confirm, which sends it only after
        // the first call.
        createTradeRequest.setUseDiscountDoubleCard(tradeInfo.quantity);

        if (!TextUtils.isEmpty(tradeInfo.extraText)) {
            createTradeRequest.setExtraText(tradeInfo.extraText);
        }
        createTradeRequest.setMaxAmount(tradeInfo.maxAmount);

        if (tradeInfo.additionalParams != null) {
            createTradeRequest.setPayDirectType(tradeInfo.additionalParams.payDirectType);
            createTradeRequest.setGroupCode(tradeInfo.additionalParams.groupCode);
        }
        if (tradeInfo.hasCoupon) {
            createTradeRequest.setPayDirect();
        }
        // Notice, coupon id and brand ids are optional and are sent only when non-empty. Shop ids
        // are always sent.
        if (!TextUtils.isEmpty(tradeInfo.notice)) {
            createTradeRequest.setNotice(tradeInfo.notice);
        }
        createTradeRequest.setMyCtcCouponShopIds(tradeInfo.sessionId);
        if (!TextUtils.isEmpty(tradeInfo.idCard)) {
            createTradeRequest.setCouponId(tradeInfo.idCard);
        }
        if (!TextUtils.isEmpty(tradeInfo.orderSign)) {
            createTradeRequest.setMyCouponBrandIds(tradeInfo.orderSign);
        }

        createTradeRequest.setBalance(tradeInfo.minInstallment);

        // Fail message and timeout are sent together, and only when both are set.
        if (tradeInfo.timeout != 0 && !TextUtils.isEmpty(tradeInfo.failMessage)) {
            createTradeRequest.setFailMessage(tradeInfo.failMessage).setTimeout(tradeInfo.timeout);
        }

        String appChannel = AppContext.appChannel;
        if (!TextUtils.isEmpty(appChannel)) {
            createTradeRequest.setAppChannel(appChannel);
        }

        createTradeRequest.setRequestListener(createListener);
        RequestDispatcher.send(createTradeRequest);

        // Marks every registered cart fragment as refreshed right after sending, without waiting
        // for the create response.
        CartFragmentRegistry.Holder.getInstance().markAllRefreshed();
    }

    /**
     * 处理订单
     *
     * @param isCreate 是否新建订单后的confirm
     */
    public final void processTrade(boolean isCreate) {
        // Finishes an unfinished process request before replacing it.
        if (procTradeRequest != null && !procTradeRequest.isFinished) {
            procTradeRequest.finish();
        }
        procTradeRequest = new ProcTradeNewRequest();
        procTradeRequest.setRequestListener(processListener);
        // Sends the trade id held in remark, so a successful create must have run first, or the id
        // must have been stored some other way.
        procTradeRequest.setTradeId(tradeInfo.remark);
        procTradeRequest.setUserLevel(tradeInfo.userLevel);
        procTradeRequest.setUsePointFee(tradeInfo.usePointFee);
        procTradeRequest.setConfirmed(isCreate);
        procTradeRequest.setPayMethod(payChannelNames.get(tradeInfo.payMode));
        RequestDispatcher.send(procTradeRequest);
    }

    /**
     * 更新订单
     */
    private void updateTrade() {
        if (updTradeRequest != null && !updTradeRequest.isFinished) {
            this.updTradeRequest.finish();
        }
        updTradeRequest = new UpdTradeRequest();
        // Sends the sign and timestamp stored by the last successful create or process response,
        // together with the current payment fields.
        updTradeRequest.setTradeId(tradeInfo.remark);
        updTradeRequest.setTimestamp(tradeInfo.status);
        updTradeRequest.setSign(tradeInfo.errorCode);
        updTradeRequest.setBalance(tradeInfo.minInstallment);
        updTradeRequest.setUserLevel(tradeInfo.userLevel);
        updTradeRequest.setPayment(tradeInfo.paymentStatus);
        updTradeRequest.setPayMethod(payChannelNames.get(tradeInfo.payMode));
        updTradeRequest.setRequestListener(updateListener);
        RequestDispatcher.send(updTradeRequest);
    }

    /**
     * 开始支付流程，待支付金额为0时使用余额支付，否则调用支付渠道
     */
    public final void payTrade(@Nullable AppCompatActivity activity) {
        // Returns without calling the callback when there is no trade id or when paymentStatus is
        // negative.
        if (TextUtils.isEmpty(tradeInfo.remark) || tradeInfo.paymentStatus < 0) {
            LogUtils.d("TradeNewManager", "pay trade failed, tradeId is Empty");
            return;
        }
        // The analytics event is sent only when the caller is a PayNewActivity. Payment goes ahead
        // either way.
        if (activity != null && activity instanceof PayNewActivity) {
            Map<String, Object> params = new HashMap<>();
            params.put("tradeId", tradeInfo.remark);
            params.put("price", tradeInfo.paymentStatus);
            params.put("payBank", tradeInfo.payMode);
            params.put("balance", tradeInfo.minInstallment);
            Analytics.getInstance().track("pay_trade", params);
        }
        // maxInstallment is the amount the pay channel is asked to collect. When it is 0, nothing
        // is left for a channel, so the balance pays.
        if (tradeInfo.maxInstallment == 0) {
            payWithBalance(activity);
        } else {
            payWithChannel(activity);
        }
    }

    private void payWithChannel(AppCompatActivity activity) {
        // Passes maxInstallment as the channel amount, minInstallment as balance, status as ts and
        // requestTime as bdCouponId. Every outcome goes to payApiCallback.
        TradeNewManager.launchPay(activity, tradeInfo.tradeType, tradeInfo.remark, tradeInfo.maxInstallment, tradeInfo.minInstallment,
                tradeInfo.status, tradeInfo.expireTime, tradeInfo.payMode, tradeInfo.userLevel, tradeInfo.requestTime,
                payApiCallback, tradeInfo.bankType, tradeInfo.extraToken, tradeInfo.countryCode);

    }

    public static void launchPay(AppCompatActivity activity, int tradeType, String tradeId, int paymentStatus,
                                 int balance, int ts, long expiredTime, int payChannel, int termNum, long bdCouponId,
                                 PayApi.PayResultCallback callback, BankType bankInfo, String token, String countryCode) {
        // tradeType 2 is set by queryListener once a status query reports DONE, so launchPay sends
        // nothing for a trade already seen as paid. Trades returned by create have tradeType 1.
        if (tradeType == 2) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", tradeId);
        params.put("subject", "示例商城-买母婴上示例商城");
        params.put("body", String.format("支付共%d笔订单", 1));
        params.put("sub_type", countryCode);
        params.put("token", token);
        // Amounts arrive in hundredths. For example, paymentStatus 1999 becomes "19.99". Locale.US
        // keeps the decimal point whatever the device locale is.
        params.put("total_fee", String.format(Locale.US, "%.2f", paymentStatus / 100.0));
        params.put("cash_balance_cost", String.format(Locale.US, "%.2f", balance / 100.0));
        params.put("ts", String.valueOf(ts));
        // The expiry sent is expiredTime shifted by TradeConfig.getServerTime().
        params.put("expired_time", String.valueOf(expiredTime + TradeConfig.getServerTime()));
        PayApi payApi = null;
        // Codes 4 and 5 both use PayApiFactory.create(4): 4 sends bank type "0", and 5 sends the
        // chosen bank only when bankInfo is present. Codes 6, 7 and 8 add no extra parameters.
        switch (payChannel) {
            case 2:
                payApi = PayApiFactory.create(2);
                params.put("pay_method", "alipay");
                params.put("source", "app");
                break;
            case 3:
                payApi = PayApiFactory.create(3);
                params.put("pay_method", "weixin");
                params.put("source", "app");
                break;
            case 4:
                payApi = PayApiFactory.create(4);
                params.put("bank_type", "0");
                break;
            case 5:
                payApi = PayApiFactory.create(4);
                if (bankInfo != null) {
                    params.put("bank_type", bankInfo.mBankType);
                }
                break;
            case 6:
                payApi = PayApiFactory.create(6);
                break;
            case 7:
                payApi = PayApiFactory.create(7);
                break;
            case 8:
                payApi = PayApiFactory.create(8);
                break;
            case 10:
                payApi = PayApiFactory.create(10);
                params.put("pay_method", "huabei");
                params.put("source", "app");
                break;
            case 11:
                payApi = PayApiFactory.create(11);
                params.put("pay_method", "bdpay");
                params.put("term_num", String.valueOf(termNum));
                params.put("bd_coupon_id", String.valueOf(bdCouponId));
                params.put("source", "app");
                break;
            // For a code with no case, payApi stays null. Nothing is launched, and the callback is
            // never called.
            default:
                break;
        }
        if (payApi != null) {
            // The callback is set on the PayApi before pay starts, so the PayApi can pass its
            // result on to that callback.
            payApi.payResultCallback = callback;
            payApi.pay(activity, params);
        }
    }

    private RequestListener<PayListModel<ConfirmResult>> confirmListener = new RequestListener<PayListModel<ConfirmResult>>() {
        // A single holder is reused for every confirm response. Fields left over from an earlier
        // response, such as message or data, stay there unless a later response overwrites them.
        private TradeResult<ConfirmResult> holder = new TradeResult<>(10);

        @Override
        public void onSuccess(PayListModel<ConfirmResult> model) {
            if (model.success && model.mExtendsObj != null) {

                // With direct pay, the quantities the server returns replace bankCardNo. Every
                // product's mNum is joined in item order, so items holding products of 2 and 1
                // give "2,1". When nothing comes back, the old value is kept.
                if (tradeInfo.hasCoupon) {
                    ConfirmResult confirmResult = model.mExtendsObj;
                    StringBuilder stringBuilder = new StringBuilder();

                    if (confirmResult != null && confirmResult.cart_items != null && !confirmResult.cart_items.isEmpty()) {
                        for (CartItem cartItem : confirmResult.cart_items) {
                            if (cartItem.mProducts != null && !cartItem.mProducts.isEmpty()) {
                                for (final Product product : cartItem.mProducts) {
                                    stringBuilder.append(product.mNum).append(",");
                                }
                            }
                        }
                        // Removes the trailing comma that the loop leaves behind.
                        if (stringBuilder.length() > 0)
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    String numsNew = stringBuilder.toString();
                    if (!"".equals(numsNew)) {
                        LogUtils.d(getClass().getSimpleName(), "numsNew = " + numsNew);
                        tradeInfo.bankCardNo = numsNew;
                    }
                }

                // 更新默认支付方式
                ConfigManager.getInstance().setDefaultPayMethod(model.mExtendsObj.mDefaultPayMethod);
                payMethodDescs = model.mExtendsObj.mPayMethodDescV2;
                // The stored pay method list is replaced only by a non-empty list. The default
                // method and descriptions are replaced every time.
                if (model.mExtendsObj.mPayMethods != null && !model.mExtendsObj.mPayMethods.isEmpty()) {
                    ConfigManager.getInstance().setPayMethods(model.mExtendsObj.mPayMethods);
                }
                this.holder.status = 0;
                this.holder.data = model.mExtendsObj;
                this.holder.model = model;
            } else {
                // Statuses 4 and 6 are not delivered to the callback. onComplete retries the
                // confirm for them.
                if (model.mExtendsObj != null && TextUtils.equals(model.mExtendsObj.data, "shipping_deny")) {
                    this.holder.status = 4;
                    this.holder.data = model.mExtendsObj;
                } else if (model.mExtendsObj != null && TextUtils.equals(model.mExtendsObj.data, "oversea_price_deny")) {
                    this.holder.status = 6;
                    this.holder.data = model.mExtendsObj;
                } else {
                    this.holder.status = 1;
                    this.holder.message = model.message;
                }
            }
        }

        @Override
        public void onComplete() {
            // Statuses 4 and 6 are never passed to the callback. Instead agreementChecked is
            // cleared and confirmTrade runs again. With no callback, other results are dropped.
            if (callback != null && holder.status != 4 && holder.status != 6) {
                callback.onTradeResult(holder);
            } else if (holder.status == 4 || holder.status == 6) {
                // agreementChecked is cleared before the retry, so the repeated confirm is sent
                // with checkShipping set to false.
                tradeInfo.agreementChecked = false;
                confirmTrade();
            }
        }

        @Override
        public void onError(Exception e) {
            // Any confirm error gives status 1. The server text is used only for a 503
            // ErrorTipException whose message is non-empty, and the fixed text otherwise.
            this.holder.status = 1;
            String message = "获取订单信息失败,请稍后重试";
            if (e instanceof ErrorTipException) {
                ErrorTipException errorTipException = (ErrorTipException) e;
                if (errorTipException.mResposeCode == 503 && !TextUtils.isEmpty(e.getMessage())) {
                    this.holder.message = e.getMessage();
                } else {
                    this.holder.message = message;
                }
            } else {
                this.holder.message = message;
            }
        }
    };

    private RequestListener<TradeCreateResult> createListener = new RequestListener<TradeCreateResult>() {
        // One holder is reused for every create response, the same way confirmListener reuses its
        // holder.
        private TradeResult<TradeCreateResult> holder = new TradeResult<>(1);

        public void onSuccess(TradeCreateResult result) {
            if (result.success) {
                // Stores the new trade id, sign and timestamp, which processTrade, updateTrade and
                // payment read later. tradeType 1 marks the trade as created.
                tradeInfo.remark = result.data;
                tradeInfo.errorCode = result.sign;
                tradeInfo.status = result.timestamp;
                tradeInfo.tradeType = 1;
                tradeInfo.cardSuggestion = result.mCardSuggestion;
                this.holder.data = result;
                this.holder.status = 0;
            } else {
                // Failure codes map to statuses: real-name authentication gives 7, shipping_deny
                // gives 4, oversea_price_deny gives 6, any "WAIT:" prefix gives 5, and real-name
                // notice gives 8. All other failures give 1 with the server message.
                if (TextUtils.equals(result.data, "oversea_realname_authentication")) {
                    this.holder.status = 7;
                    this.holder.data = result;
                } else if (TextUtils.equals(result.data, "shipping_deny")) {
                    this.holder.status = 4;
                    this.holder.data = result;
                } else if (TextUtils.equals(result.data, "oversea_price_deny")) {
                    this.holder.status = 6;
                    this.holder.data = result;
                } else if (!TextUtils.isEmpty(result.data) && result.data.startsWith("WAIT:")) {
                    this.holder.status = 5;
                    this.holder.data = result;
                    // Each WAIT answer increments activityType, which the next createTrade sends,
                    // so a retry carries the count.
                    tradeInfo.activityType++;
                } else if (TextUtils.equals(result.data, "oversea_realname_notice")) {
                    this.holder.data = result;
                    this.holder.status = 8;
                } else {
                    this.holder.status = 1;
                    this.holder.message = result.message;
                }
            }
        }

        @Override
        public void onComplete() {
            if (callback != null)
                callback.onTradeResult(holder);
        }

        public void onError(Exception e) {
            this.holder.status = 1;
            String message = "创建订单失败";
            // A non-empty ApiError message replaces the default text. A 503 ErrorTipException with
            // a message still takes priority over both.
            if (e instanceof ApiError) {
                ApiError apiError = (ApiError) e;
                if (!TextUtils.isEmpty(apiError.message)) {
                    message = apiError.message;
                }
            }
            if (e instanceof ErrorTipException) {
                ErrorTipException errorTipException = (ErrorTipException) e;
                if (errorTipException.mResposeCode == 503 && !TextUtils.isEmpty(e.getMessage())) {
                    this.holder.message = e.getMessage();
                } else {
                    this.holder.message = message;
                }
            } else {
                this.holder.message = message;
            }
        }
    };

    private RequestListener<PayListModel<ProcessResult>> processListener = new RequestListener<PayListModel<ProcessResult>>() {
        // One holder is reused for every process response.
        private TradeResult<ProcessResult> holder = new TradeResult<>(8);

        @Override
        public void onSuccess(PayListModel<ProcessResult> m) {
            if (m.success && m.mExtendsObj != null) {
                if (m.mExtendsObj.mPayMethods != null && !m.mExtendsObj.mPayMethods.isEmpty()) {
                    ConfigManager.getInstance().setPayMethods(m.mExtendsObj.mPayMethods);
                }
                payMethodDescs = m.mExtendsObj.mPayMethodDescV2;
                ConfigManager.getInstance().setDefaultPayMethod(m.mExtendsObj.mDefaultPayMethod);
                // Refreshes the timestamp and sign used by later update requests and by payment.
                tradeInfo.status = m.mExtendsObj.timestamp;
                tradeInfo.errorCode = m.mExtendsObj.sign;
                this.holder.status = 0;
                this.holder.data = m.mExtendsObj;
                this.holder.model = m;
            } else {
                this.holder.status = 1;
                // On failure, the server message is shown as a toast. The holder's message is not
                // set here, so the callback gets whatever message an earlier error left behind, or
                // null.
                ShareUtils.showToast(AppContext.getApplication(), m.message);
            }
        }

        @Override
        public void onComplete() {
            if (callback != null)
                callback.onTradeResult(holder);
        }

        @Override
        public void onError(Exception e) {
            this.holder.status = 1;
            String message = "获取订单失败";
            if (e instanceof ErrorTipException) {
                ErrorTipException errorTipException = (ErrorTipException) e;
                if (errorTipException.mResposeCode == 503 && !TextUtils.isEmpty(e.getMessage())) {
                    this.holder.message = e.getMessage();
                } else {
                    this.holder.message = message;
                }
            } else {
                this.holder.message = message;
            }
        }
    };

    private RequestListener<TradeCreateResult> updateListener = new RequestListener<TradeCreateResult>() {
        // One holder is reused for every update response. On success only status and data change.
        private TradeResult<TradeCreateResult> holder = new TradeResult<>(2);

        @Override
        public void onSuccess(TradeCreateResult result) {
            if (result.success) {
                this.holder.status = 0;
                this.holder.data = result;
            } else {
                this.holder.status = 1;
                this.holder.message = result.message;
            }
        }

        @Override
        public void onComplete() {
            if (callback != null)
                callback.onTradeResult(holder);
        }

        @Override
        public void onError(Exception e) {
            this.holder.status = 1;
            String message = "更新订单失败";
            if (e instanceof ErrorTipException) {
                ErrorTipException errorTipException = (ErrorTipException) e;
                if (errorTipException.mResposeCode == 503 && !TextUtils.isEmpty(e.getMessage())) {
                    this.holder.message = e.getMessage();
                } else {
                    this.holder.message = message;
                }
            } else {
                this.holder.message = message;
            }
        }
    };

    /**
     * Inner class, so ticks and the finish reach the enclosing manager's tradeStatusRequest,
     * tradeInfo, queryListener and callback.
     */
    public class TradeStatusTimer extends CountDownTimer {
        private TradeNewManager manager;

        /**
         * startTimer builds it with a 60 second total and a 10 second interval, and CountDownTimer
         * calls onTick at the start and after each interval.
         */
        public TradeStatusTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.manager = TradeNewManager.this;
        }

        @Override
        public void onFinish() {
            // When the time runs out, an outstanding query is finished and dropped, and the
            // callback gets status 3 with the timeout message.
            if (manager.tradeStatusRequest != null && !manager.tradeStatusRequest.isFinished) {
                manager.tradeStatusRequest.finish();
                manager.tradeStatusRequest = null;
            }
            TradeResult<PayResult> tradeResult = new TradeResult<>(4);
            tradeResult.status = 3;
            tradeResult.message = "支付超时";
            if (callback != null)
                callback.onTradeResult(tradeResult);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A query still unanswered from the previous tick is finished, so at most one status
            // query per manager is ever in flight.
            if (manager.tradeStatusRequest != null && !manager.tradeStatusRequest.isFinished) {
                manager.tradeStatusRequest.finish();
            }
            manager.tradeStatusRequest = new GetTradeStatusRequest();
            manager.tradeStatusRequest.mUrlParams.put("tid", tradeInfo.remark);
            // presell_step is added only when installmentPeriod is non-zero.
            if (tradeInfo.installmentPeriod != 0) {
                manager.tradeStatusRequest.mUrlParams.put("presell_step", tradeInfo.installmentPeriod);
            }
            manager.tradeStatusRequest.setRequestListener(queryListener);
            RequestDispatcher.send(manager.tradeStatusRequest);
        }

        /**
         * Unlike a plain cancel(), this also finishes and drops the pending status query.
         */
        public void cancelTimer() {
            if (manager.tradeStatusRequest != null && !manager.tradeStatusRequest.isFinished) {
                manager.tradeStatusRequest.finish();
                manager.tradeStatusRequest = null;
            }
            cancel();
        }
    }

    private RequestListener<PayResult> queryListener = new RequestListener<PayResult>() {
        // Only a DONE answer ever reaches the callback. Any other answer and any error are
        // ignored, and the timer keeps polling until onFinish reports the timeout.
        private TradeResult<PayResult> holder = new TradeResult<>(4);

        @Override
        public void onSuccess(PayResult result) {
            LogUtils.info("TradeNewManager", result.toString());
            if (result.success && TextUtils.equals(result.data, "DONE")) {
                // Stops further ticks, so no timeout follows. tradeType 2 then stops launchPay
                // from paying this trade again.
                tradeStatusTimer.cancel();
                tradeInfo.tradeType = 2;
                this.holder.status = 0;
                this.holder.data = result;
                if (callback != null)
                    callback.onTradeResult(holder);
            }
        }

        @Override
        public void onError(Exception e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Both channel and balance payments report here. Results are built with the no-argument
     * constructor and marked type 3.
     */
    private PayApi.PayResultCallback payApiCallback = new PayApi.PayResultCallback() {
        @Override
        public void onSuccess(String trackUrl) {
            // The timer starts before success is reported, so the server confirmation of payment
            // is polled for after the channel reports success.
            startTimer();
            TradeResult tradeResult = new TradeResult();
            tradeResult.type = 3;
            tradeResult.status = 0;
            if (callback != null)
                callback.onTradeResult(tradeResult);
        }

        @Override
        public void onFailure(String errorMessage) {
            TradeResult tradeResult = new TradeResult();
            tradeResult.type = 3;
            tradeResult.status = 1;
            tradeResult.message = errorMessage;
            if (callback != null)
                callback.onTradeResult(tradeResult);
        }
    };

    public void startTimer() {
        // Cancels any earlier timer together with its pending query, so only one timer polls at a
        // time.
        if (tradeStatusTimer != null) {
            tradeStatusTimer.cancelTimer();
        }
        tradeStatusTimer = new TradeStatusTimer(60 * 1000, 10 * 1000);
        tradeStatusTimer.start();
    }

    /**
     * Pays the whole amount from balance through PayApiFactory.create(9). total_fee is fixed at
     * "0", and the balance is in hundredths, so minInstallment 500 becomes "5.00". Success starts
     * the same status polling as a channel payment.
     */
    private void payWithBalance(AppCompatActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("pay_method", "minebex");
        params.put("source", "app");
        params.put("out_trade_no", tradeInfo.remark);
        params.put("sub_type", tradeInfo.countryCode);
        params.put("total_fee", "0");
        params.put("cash_balance_cost", String.format(Locale.US, "%.2f", tradeInfo.minInstallment / 100.0));
        params.put("ts", String.valueOf(tradeInfo.status));
        params.put("token", tradeInfo.extraToken);
        PayApi payApi = PayApiFactory.create(9);
        if (payApi != null) {
            payApi.payResultCallback = payApiCallback;
            payApi.pay(activity, params);
        }
    }

    /**
     * 交易的回调
     */
    public interface PayCallback {
        /**
         * Results can be told apart by the number each listener passes when it builds its
         * TradeResult: 10 for confirm, 1 for create, 8 for process, 2 for update and 4 for status
         * or timeout. Payment results carry type 3. Status 0 means success.
         */
        void onTradeResult(@NonNull TradeResult pResult);
    }
}
