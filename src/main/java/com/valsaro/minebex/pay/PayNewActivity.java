/*
 * Runs the whole pay flow on one screen. onCreate reads the route and its extras and picks the
 * first page; every later page switch goes through showPage and FragmentNavigator. Pages feed
 * their choices into payController, and startPayment, submitTrade and pay copy those choices into
 * tradeManager.tradeInfo before asking TradeNewManager to confirm, process, create or pay. The
 * answers come back through onTradeResult, which dispatches on the result type and writes server
 * amounts back into tradeInfo. For that reason a confirm or process must have run before
 * submitTrade or pay can check what is left to pay. The trade id lives in tradeInfo.remark and
 * feeds every status query and the result page's arguments.
 */
package com.valsaro.minebex.pay;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dovar.dtoast.ToastUtil;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.dialog.CommonDialog;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.CartItem;
import com.valsaro.minebex.model.ConfirmPayPop;
import com.valsaro.minebex.model.Coupon;
import com.valsaro.minebex.model.net.request.BeidaiPayAuthePop;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.pay.model.ConfirmResult;
import com.valsaro.minebex.pay.model.TradeCreateResult;
import com.valsaro.minebex.pay.trade.TradeNewManager;
import com.valsaro.minebex.pay.view.DoubleAutheDialog;
import com.valsaro.minebex.paypwd.flow.PayPwdFlow;
import com.valsaro.minebex.trade.model.AdditionalInfo;
import com.valsaro.minebex.trade.model.PayAdditionalParams;
import com.valsaro.minebex.trade.model.PayResult;
import com.valsaro.minebex.trade.model.ProcessResult;
import com.valsaro.minebex.trade.navigation.Dispatcher;
import com.valsaro.minebex.trade.pay.TradeInfo;
import com.valsaro.minebex.trade.pay.TradeResult;
import com.valsaro.minebex.trade.request.GetTradeStatusRequest;
import com.valsaro.minebex.trade.term.TermEvent;
import com.valsaro.minebex.utils.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The pay screen. It hosts one page at a time and runs the trade for it through TradeNewManager:
 * <ul>
 * <li>bb/trade/pay (cart_ids, nums, pay_direct, ...): the new order (PayNewFragment): confirm,
 * create the trade, check the pay password, pay;</li>
 * <li>bb/trade/pay_right_now (tid): pay an unpaid order (PayAgainNewFragment);</li>
 * <li>bb/trade/pay_fail (tid): a payment that failed (PayErrorNewFragment);</li>
 * <li>bb/trade/pay_success and bb/pintuan/pay_result (tid): the result, once the server says the
 * trade is paid (PaySuccessRetailFragment, PaySuccessNewFragment), otherwise the pay-fail page.</li>
 * </ul>
 * A payment is only taken as done when the trade status says so.
 */
@Router(bundleName = "Core", value = {"bb/trade/pay", "bb/trade/pay_right_now", "bb/trade/pay_success",
        "bb/trade/pay_fail", "bb/pintuan/pay_result"}, login = true)
public class PayNewActivity extends BaseActivity implements TradeNewManager.PayCallback {

    // Page keys. They pick the fragment in showPage and also serve as FragmentNavigator keys; any
    // key other than 1 to 4 shows the new-order page.
    public static final int PAGE_PAY = 0;
    public static final int PAGE_AGAIN = 1;
    public static final int PAGE_ERROR = 2;
    public static final int PAGE_SUCCESS = 3;
    public static final int PAGE_SUCCESS_RETAIL = 4;

    // Read by startPayment and submitTrade, and filled in by the trade results below.
    public PayController payController = new PayController();
    /** The last confirm answer of the new-order page. */
    public ConfirmResult payData;
    // Replaced by the confirm answer's coupons only when that answer carries a list, so a confirm
    // without coupons keeps the previous ones.
    public ArrayList<Coupon> coupons = new ArrayList<>();
    /** How a member card order was entered; -1 when it was not. */
    public int memberEnterType = -1;
    /** Closes the member card pop-layer shown over the page, if any. */
    public Dispatcher pendingTradeTask;
    // Created in onCreate before any page is shown; currentPage and currentFragment read it.
    public FragmentNavigator fragmentNavigator;

    // Its callback is this screen from onCreate until onDestroy clears it.
    private final TradeNewManager tradeManager = new TradeNewManager();
    // Runs the delayed create retries of onCreated; onDestroy drops any retry still pending.
    private final Handler handler = new Handler();
    private Object shareHelper;
    private TextView topShareView;
    // The one status query in flight. queryPayStatus and onDestroy finish an unfinished one before
    // it is replaced or the screen goes away.
    private GetTradeStatusRequest statusRequest;
    // Counts the wait-and-create rounds used since the last retrySubmit; onCreated allows three
    // before giving up.
    private int createWaitCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_pay_new);
        fragmentNavigator = new FragmentNavigator();
        topShareView = findViewById(R.id.tv_pay_top_share);
        topShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's own share button carries the share of the result page.
                View share = findViewById(R.id.beiji_share);
                // When the current page has no such button, the tap does nothing.
                if (share != null) {
                    share.performClick();
                }
            }
        });
        // Set before any page starts a trade call, so even the first results reach onTradeResult.
        tradeManager.callback = this;
        // Priority 1 puts this subscriber ahead of subscribers registered for the same event with
        // the default priority 0.
        EventBus.getDefault().register(this, 1);

        // getExtras is null when the intent carries no extras. The empty bundle keeps the lookups
        // below from failing, and they return their defaults.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Without a router target, the screen opens the new-order page.
        String route = extras.getString(HBRouter.KEY_ROUTER_TARGET, "bb/trade/pay");
        // The trade id comes from "tid", else from "oid", else is left empty. It is kept in
        // tradeInfo.remark for status queries and successArgs.
        String tid = HBRouter.getString(extras, "tid", HBRouter.getString(extras, "oid", ""));
        tradeManager.tradeInfo.remark = tid;
        memberEnterType = getIntExtra(extras, "member_enter_type", -1);
        if (TextUtils.equals(route, "bb/trade/pay_right_now")) {
            showPage(PAGE_AGAIN, null);
        } else if (TextUtils.equals(route, "bb/trade/pay_fail")) {
            showPage(PAGE_ERROR, null);
        } else if (TextUtils.equals(route, "bb/trade/pay_success") || TextUtils.equals(route, "bb/pintuan/pay_result")) {
            final boolean retail = TextUtils.equals(route, "bb/trade/pay_success");
            queryPayResult(retail);
        } else {
            // The new-order choices are read before the page is created, so its own first confirm
            // already carries them.
            readNewOrderParams(extras);
            Bundle args = new Bundle();
            // -1 marks an absent member_group_price.
            args.putInt("member_group_price", getIntExtra(extras, "member_group_price", -1));
            args.putString("club_card_guide_type", HBRouter.getString(extras, "club_card_guide_type"));
            showPage(PAGE_PAY, args);
        }
    }

    // Fills payParams and tradeInfo from the new-order extras. JSON that fails to parse leaves the
    // affected fields as they were.
    private void readNewOrderParams(Bundle extras) {
        PayController.PayParams params = payController.payParams;
        params.cartIds = HBRouter.getString(extras, "cart_ids");
        params.nums = HBRouter.getString(extras, "nums");
        TradeInfo info = tradeManager.tradeInfo;
        // pay_direct may be a Boolean or the text "1" or "true" (see getBooleanExtra); its value
        // is kept in info.hasCoupon.
        info.hasCoupon = getBooleanExtra(extras, "pay_direct");
        if (info.hasCoupon && TextUtils.isEmpty(params.nums)) {
            // A direct buy without a quantity buys one.
            params.nums = "1";
        }
        // Only a check_shipping key that is present overrides agreementChecked, so an absent key
        // keeps the existing value instead of becoming false.
        if (extras.containsKey("check_shipping")) {
            info.agreementChecked = getBooleanExtra(extras, "check_shipping");
        }
        info.extraCode = HBRouter.getString(extras, "club_card_guide_type");
        // Both JSON extras share this try block. A malformed pay_params is logged and also skips
        // additional, while the fields already set above stay set.
        try {
            String payParams = HBRouter.getString(extras, "pay_params");
            if (!TextUtils.isEmpty(payParams)) {
                JSONObject json = new JSONObject(payParams);
                info.additionalParams = new PayAdditionalParams();
                // Missing keys give payDirectType -1 and groupCode null.
                info.additionalParams.payDirectType = json.optInt("payDirectType", -1);
                info.additionalParams.groupCode = json.optString("groupCode", null);
            }
            String additional = HBRouter.getString(extras, "additional");
            if (!TextUtils.isEmpty(additional)) {
                info.additionalInfo = new AdditionalInfo();
                info.additionalInfo.phone_charged = new JSONObject(additional).optString("phone_charged", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- pages ----

    private void showPage(int page, Bundle args) {
        // Each call creates a fresh fragment for the page and sets its title; the navigator
        // replaces whatever was shown before.
        Fragment fragment;
        switch (page) {
            case PAGE_AGAIN:
                fragment = new PayAgainNewFragment();
                setCenterTitle(R.string.trade_pay_title_again);
                break;
            case PAGE_ERROR:
                fragment = new PayErrorNewFragment();
                setCenterTitle(R.string.trade_pay_title_fail);
                break;
            case PAGE_SUCCESS:
                fragment = new PaySuccessNewFragment();
                setCenterTitle(R.string.trade_pay_title_success);
                break;
            case PAGE_SUCCESS_RETAIL:
                fragment = new PaySuccessRetailFragment();
                setCenterTitle(R.string.trade_pay_title_success);
                break;
            default:
                fragment = new PayNewFragment();
                setCenterTitle(R.string.trade_pay_title);
                break;
        }
        // Pages always receive a non-null bundle.
        fragment.setArguments(args != null ? args : new Bundle());
        // The top share button is hidden on every switch; a page shows it again through
        // setTopShareVisible.
        topShareView.setVisibility(View.GONE);
        // currentKey is set before the commit, so currentPage already names the new page in the
        // startPayment call below.
        fragmentNavigator.show(page, fragment);
        if (page == PAGE_AGAIN || page == PAGE_ERROR) {
            // These pages load through the screen: the trade is processed once they exist. The
            // new-order page starts its own confirm.
            getSupportFragmentManager().executePendingTransactions();
            startPayment();
        }
    }

    private int currentPage() {
        return fragmentNavigator.currentKey;
    }

    // Returns null before the first page is shown.
    private Fragment currentFragment() {
        return fragmentNavigator.getFragment(fragmentNavigator.currentKey);
    }

    private Bundle successArgs() {
        Bundle args = new Bundle();
        int tid = 0;
        // Example: remark "12345" gives tid 12345; a non-numeric id, or one beyond the int range,
        // gives 0.
        try {
            tid = Integer.parseInt(tradeManager.tradeInfo.remark);
        } catch (NumberFormatException ignored) {
        }
        args.putInt("tid", tid);
        // Every caller sets payResult just before calling this method.
        args.putParcelable("pay_result", payController.payModel.payResult);
        // card_suggestion is added only when tradeInfo has one.
        if (tradeManager.tradeInfo.cardSuggestion != null) {
            args.putParcelable("card_suggestion", tradeManager.tradeInfo.cardSuggestion);
        }
        return args;
    }

    // ---- what the pages call ----

    /** Loads the current page again with the choices made so far. */
    public void startPayment() {
        TradeInfo info = tradeManager.tradeInfo;
        // Only the new-order page confirms. The pay-again and pay-fail pages process the existing
        // trade, and on any other page the call does nothing.
        if (currentPage() == PAGE_PAY) {
            PayController.PayParams params = payController.payParams;
            info.tradeNo = params.cartIds;
            // bankCardNo takes params.nums only while it is still null, so later confirms keep the
            // first value.
            if (info.bankCardNo == null) {
                info.bankCardNo = params.nums;
            }
            info.sessionId = params.c2cCouponBrandIds;
            info.orderSign = params.couponBrandIds;
            info.channelId = params.addressId;
            info.supportsInstallment = params.memberCardEnabled;
            info.userLevel = params.term;
            info.couponAmount = params.vipChecked;
            info.discountAmount = params.vipPayMethod;
            // A cleared coupon sends no serial number and sets isFlagged instead.
            info.idCard = params.couponCleared ? null : params.couponSerialNumber;
            info.isFlagged = params.couponCleared;
            info.isEnabled = params.useMinebexPay;
            info.isCashier = params.useIntegral;
            // The point fee of the last confirm answer, or 0 before the first one.
            info.minAmount = payData != null ? payData.mPointFee : 0;
            info.quantity = params.vipDiscountSwitch;
            info.bankType = params.bankType;
            info.payMode = currentThirdPayType();
            // The pending quantity step is handed over once and then reset to 0, so only one
            // confirm applies it. For example, a step of 2 is sent with this confirm and the next
            // confirm sends 0.
            tradeManager.quantityAdjust = payController.memberEnterType;
            payController.memberEnterType = 0;
            showLoadingDialog();
            tradeManager.confirmTrade();
        } else if (currentPage() == PAGE_AGAIN || currentPage() == PAGE_ERROR) {
            PayController.PayAgainData data = payController.payData;
            // The points choice becomes usePointFee 1 or 0. The terms count only when the term box
            // is checked; otherwise userLevel is 0.
            info.usePointFee = data.otherPayTypeSelected ? 1 : 0;
            info.isEnabled = data.defaultPayTypeSelected;
            info.userLevel = data.termChecked ? payController.payParams.term : 0;
            info.bankType = data.bankType;
            info.payMode = currentThirdPayType();
            showLoadingDialog();
            tradeManager.processTrade(false);
        }
    }

    /** The pay button of the new-order page, once its checks passed. */
    public void retrySubmit() {
        // Resetting the counter to 0 gives each press of the pay button its own three
        // wait-and-retry rounds in onCreated.
        createWaitCount = 0;
        submitTrade();
    }

    /** Creates the trade of the new order (or updates the existing one) and pays it. */
    public void submitTrade() {
        TradeInfo info = tradeManager.tradeInfo;
        info.payMode = currentThirdPayType();
        // The bank type comes from the page in view: payParams on the new-order page, payData on
        // the others.
        info.bankType = currentPage() == PAGE_PAY ? payController.payParams.bankType : payController.payData.bankType;
        // maxInstallment holds the real-pay amount of the last confirm or process. A positive
        // amount with no third-party method chosen (pay mode 0) is refused: 1500 left with no
        // method shows the toast, while 0 left goes on.
        if (info.maxInstallment > 0 && info.payMode == 0) {
            ToastUtil.showToast(getString(R.string.trade_pay_choose_method));
            return;
        }
        Fragment fragment = currentFragment();
        if (fragment instanceof PayNewFragment) {
            // Only the new-order page sends its product messages.
            info.extraText = ((PayNewFragment) fragment).buildProductMessagesJson();
        }
        showLoadingDialog();
        tradeManager.createTrade();
    }

    /**
     * Asks the server once whether the trade is paid: a paid trade shows the result page, an
     * unpaid one loads the pay-fail page again.
     */
    public void queryPayStatus(final boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        // A query that is still running is finished before the new one takes its place.
        if (statusRequest != null && !statusRequest.isFinish()) {
            statusRequest.finish();
        }
        statusRequest = new GetTradeStatusRequest();
        statusRequest.mUrlParams.put("tid", tradeManager.tradeInfo.remark);
        statusRequest.setRequestListener(new RequestListener<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                // Only a successful answer whose data is "DONE" counts as paid. Anything else,
                // including a null result, loads the current page again through startPayment.
                if (result != null && result.success && TextUtils.equals(result.data, "DONE")) {
                    payController.payModel.payResult = result;
                    dismissLoadingDialog();
                    showPage(PAGE_SUCCESS, successArgs());
                } else {
                    startPayment();
                }
            }

            @Override
            public void onError(Exception e) {
                // An error closes the loading dialog and keeps the current page.
                dismissLoadingDialog();
                handleException(e);
            }

            // Nothing to do here, because the branches above handle the dialog themselves.
            @Override
            public void onComplete() {
            }
        });
        RequestDispatcher.send(statusRequest);
    }

    /** The result routes: the result page when the trade is paid, else the pay-fail page. */
    private void queryPayResult(final boolean retail) {
        // Called only from onCreate, so there is no earlier query to finish.
        showLoadingDialog();
        statusRequest = new GetTradeStatusRequest();
        statusRequest.mUrlParams.put("tid", tradeManager.tradeInfo.remark);
        statusRequest.setRequestListener(new RequestListener<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                if (result != null && result.success && TextUtils.equals(result.data, "DONE")) {
                    payController.payModel.payResult = result;
                    showPage(retail ? PAGE_SUCCESS_RETAIL : PAGE_SUCCESS, successArgs());
                } else {
                    showPage(PAGE_ERROR, null);
                }
            }

            @Override
            public void onError(Exception e) {
                // An error is reported and still leads to the pay-fail page, so the result route
                // always ends on a page.
                handleException(e);
                showPage(PAGE_ERROR, null);
            }

            @Override
            public void onComplete() {
                // The loading dialog is closed here rather than in the branches above.
                dismissLoadingDialog();
            }
        });
        RequestDispatcher.send(statusRequest);
    }

    /**
     * Shows the Beidai authentication popup when an authentication is still missing; true when
     * nothing is missing and the payment may go on. The confirm popups carry no content of their
     * own and add nothing here.
     */
    public boolean showAuthPopups(BeidaiPayAuthePop authePop, ConfirmPayPop confirmPop) {
        return showAuthPopups(authePop, confirmPop, null);
    }

    public boolean showAuthPopups(BeidaiPayAuthePop authePop, ConfirmPayPop confirmPop, ConfirmPayPop extraPop) {
        // The first authentication item whose status is true opens DoubleAutheDialog with the
        // whole popup and stops the payment. A null popup, a null item list or null items let the
        // payment go on.
        if (authePop != null && authePop.autheItems != null) {
            for (BeidaiPayAuthePop.AutheItem item : authePop.autheItems) {
                if (item != null && item.status) {
                    new DoubleAutheDialog(this, authePop).show();
                    return false;
                }
            }
        }
        return true;
    }

    /** As showAuthPopups, for the Beidai pay method only. */
    public boolean showAuthPopupsWithFallback(BeidaiPayAuthePop authePop, ConfirmPayPop confirmPop, ConfirmPayPop extraPop) {
        // Any pay type other than 11 passes without a check.
        if (currentThirdPayType() != 11) {
            return true;
        }
        return showAuthPopups(authePop, confirmPop, extraPop);
    }

    public void showAlertDialog(String title, String message) {
        new CommonDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_btn_confirm, null).show();
    }

    public int getNeedCardStatus() {
        // Returns 0 before the first confirm answer.
        return payData != null ? payData.mNeedCardStatus : 0;
    }

    public ArrayList<CartItem> getCartItems() {
        // Returns null before the first confirm answer.
        return payData != null ? payData.cart_items : null;
    }

    /** Kept with the screen for the result page's share. */
    public void setShareHelper(Object shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void setTopShareVisible(boolean visible) {
        topShareView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Returns 0 when the page in view is none of the three pay pages, such as a result page, or
    // when no page is shown yet.
    private int currentThirdPayType() {
        Fragment fragment = currentFragment();
        if (fragment instanceof PayNewFragment) {
            return ((PayNewFragment) fragment).currentThirdPayType();
        } else if (fragment instanceof PayAgainNewFragment) {
            return ((PayAgainNewFragment) fragment).getPayType();
        } else if (fragment instanceof PayErrorNewFragment) {
            return ((PayErrorNewFragment) fragment).getPayType();
        }
        return 0;
    }

    // ---- trade results ----

    @Override
    public void onTradeResult(@NonNull TradeResult result) {
        // Results are dispatched by type number. Unknown types are ignored and leave any loading
        // dialog as it is.
        switch (result.type) {
            case 10:
                onConfirmed(result);
                break;
            case 8:
                onProcessed(result);
                break;
            case 1:
                onCreated(result);
                break;
            case 2:
                dismissLoadingDialog();
                // Status 0 goes straight on to pay. Any other status shows the server message and
                // keeps the page.
                if (result.status == 0) {
                    pay();
                } else {
                    showMessage(result.message);
                }
                break;
            case 3:
                if (result.status == 0) {
                    // The channel took the payment; the status polling decides.
                    showLoadingDialog(getString(R.string.trade_pay_checking));
                } else {
                    // Any other status closes the dialog and moves to the pay-fail page.
                    dismissLoadingDialog();
                    showMessage(result.message);
                    showPage(PAGE_ERROR, null);
                }
                break;
            case 4:
                dismissLoadingDialog();
                if (result.status == 0) {
                    // A successful type 4 result carries the PayResult itself, so the result page
                    // opens without a status query.
                    payController.payModel.payResult = (PayResult) result.data;
                    showPage(PAGE_SUCCESS, successArgs());
                } else {
                    showMessage(result.message);
                    showPage(PAGE_ERROR, null);
                }
                break;
            default:
                break;
        }
    }

    private void onConfirmed(TradeResult result) {
        dismissLoadingDialog();
        // A failed confirm drops the pending quantity changes and shows an alert with the server
        // message, or the timeout text when the message is empty. The earlier payData stays.
        if (result.status != 0) {
            payController.productCount = 0;
            showAlertDialog(getString(R.string.dialog_title_notice), TextUtils.isEmpty(result.message)
                    ? getString(R.string.error_timeout) : result.message);
            return;
        }
        // With status 0, result.data is taken to be a ConfirmResult.
        payData = (ConfirmResult) result.data;
        if (payData.coupons != null) {
            coupons = payData.coupons;
        }
        PayController.PayParams params = payController.payParams;
        params.totalFee = payData.total_price;
        params.addressChanged = false;
        // The answer's address fills addressId only while none is chosen (0), so a user's own
        // choice survives later confirms.
        if (payData.address != null && params.addressId == 0) {
            params.addressId = payData.address.mId;
        }
        TradeInfo info = tradeManager.tradeInfo;
        // The answer's amounts are kept in tradeInfo; submitTrade and pay check maxInstallment
        // before going on.
        info.paymentStatus = payData.mPayment;
        info.maxInstallment = payData.mRealPayment;
        info.minInstallment = payData.mCashBalanceCost;
        info.status = payData.timestamp;
        info.errorCode = payData.sign;
        setPayMethods(payData.mPayMethods);
        Fragment fragment = currentFragment();
        if (fragment instanceof PayNewFragment) {
            PayNewFragment payFragment = (PayNewFragment) fragment;
            // The third-party method view may not exist yet; the presenter loads the model either
            // way.
            if (payFragment.thirdPayMethodView != null) {
                payFragment.thirdPayMethodView.setPayMethodDesc(payController.payModel.payMethodInfo.desc);
                payFragment.thirdPayMethodView.setPayTypes(payController.payModel.payMethodInfo.detail.payTypes);
            }
            payFragment.presenter.load(result.model);
        }
    }

    private void onProcessed(TradeResult result) {
        dismissLoadingDialog();
        // A failed process shows the message and leaves the page as it is.
        if (result.status != 0) {
            showMessage(result.message);
            return;
        }
        ProcessResult process = (ProcessResult) result.data;
        TradeInfo info = tradeManager.tradeInfo;
        info.paymentStatus = process.mPayment;
        info.maxInstallment = process.mRealPayment;
        // Example: payment 5000 and real payment 3000 with balance used gives 2000. A real payment
        // above the payment gives 0, and so does no balance use.
        info.minInstallment = process.mUsedCashBalance ? Math.max(0, process.mPayment - process.mRealPayment) : 0;
        // Amounts are in cents, so a real payment of 3000 becomes "¥30.00".
        payController.payData.payPrice = String.format("¥%.2f", process.mRealPayment / 100.0);
        setPayMethods(process.mPayMethods);
        Fragment fragment = currentFragment();
        if (fragment instanceof PayAgainNewFragment) {
            PayAgainNewFragment again = (PayAgainNewFragment) fragment;
            refreshThirdMethods(again.thirdMethodView);
            again.presenter.load(result.model);
        } else if (fragment instanceof PayErrorNewFragment) {
            PayErrorNewFragment error = (PayErrorNewFragment) fragment;
            refreshThirdMethods(error.thirdMethodView);
            error.presenter.load(result.model);
        }
    }

    private void refreshThirdMethods(com.valsaro.minebex.trade.pay.payviews.PayThridMethodView view) {
        // Does nothing when the page has no third-party method view yet.
        if (view != null) {
            view.setPayMethodDesc(payController.payModel.payMethodInfo.desc);
            view.setPayTypes(payController.payModel.payMethodInfo.detail.payTypes);
        }
    }

    private void setPayMethods(List<String> payMethods) {
        // Descriptions always come from tradeManager. The method list falls back to
        // ConfigManager's configured methods when the answer has none or an empty one.
        payController.payModel.payMethodInfo.desc = tradeManager.payMethodDescs;
        payController.payModel.payMethodInfo.detail.payTypes =
                payMethods != null && !payMethods.isEmpty() ? payMethods : ConfigManager.getInstance().getPayMethods();
    }

    private void onCreated(final TradeResult result) {
        dismissLoadingDialog();
        // created is null when the data is of another type; each branch below checks for that.
        TradeCreateResult created = result.data instanceof TradeCreateResult ? (TradeCreateResult) result.data : null;
        switch (result.status) {
            case 0:
                // Status 0 hands the balance result to PayPwdFlow. Once the password is verified,
                // the token is stored and pay runs.
                PayPwdFlow flow = new PayPwdFlow(getSupportFragmentManager());
                flow.listener = new PayPwdFlow.Listener() {
                    @Override
                    public void onCancel() {
                        // The trade exists now but is not paid: it can be paid from its own page.
                        showPage(PAGE_AGAIN, null);
                    }

                    @Override
                    public void onVerified(String token) {
                        tradeManager.tradeInfo.extraToken = token;
                        pay();
                    }
                };
                flow.handleBalanceResult(result);
                break;
            case 7:
                // Status 7 opens the real-name dialog with the extension title and the server
                // message; either may be null.
                new NameAuthController(this).show(created != null && created.mExtModel != null ? created.mExtModel.title : null,
                        created != null ? created.message : null);
                break;
            case 8:
                if (created != null && created.mExtModel != null) {
                    // Status 8: the confirm action sets tradeInfo.notice and creates the trade
                    // again. Tapping confirm_title closes the dialog before calling onConfirm.
                    final OverseaConfirmController controller = OverseaConfirmController.create(created.mExtModel, null, new Runnable() {
                        @Override
                        public void run() {
                            tradeManager.tradeInfo.notice = "oversea_realname_confirmed";
                            submitTrade();
                        }
                    });
                    controller.activity = this;
                    controller.showDialog.run();
                    final androidx.appcompat.app.AlertDialog dialog = new CommonDialog.Builder(this).setView(controller.dialogView).show();
                    controller.dialogView.findViewById(R.id.confirm_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            controller.onConfirm();
                        }
                    });
                } else {
                    showMessage(result.message);
                }
                break;
            case 5:
                // The server asks to wait a moment and create again.
                if (createWaitCount++ < 3) {
                    showLoadingDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tradeManager.createTrade();
                        }
                    }, 1000);
                } else {
                    // The first five characters, the length of "WAIT:", are cut from created.data,
                    // so "WAIT:Busy" shows "Busy". Without data, the server message is used.
                    showMessage(created != null && created.data != null ? created.data.substring("WAIT:".length()) : result.message);
                }
                break;
            default:
                // The create answer's own message wins over the result message. Statuses 4 and 6
                // also load the current page again.
                showMessage(created != null && !TextUtils.isEmpty(created.message) ? created.message : result.message);
                if (result.status == 4 || result.status == 6) {
                    startPayment();
                }
                break;
        }
    }

    private void pay() {
        TradeInfo info = tradeManager.tradeInfo;
        info.payMode = currentThirdPayType();
        // Same check as in submitTrade, but the trade exists by now, so a missing method sends the
        // user to the pay-again page.
        if (info.maxInstallment > 0 && info.payMode == 0) {
            ToastUtil.showToast(getString(R.string.trade_pay_choose_method));
            showPage(PAGE_AGAIN, null);
            return;
        }
        info.requestTime = System.currentTimeMillis();
        showLoadingDialog();
        tradeManager.payTrade(this);
    }

    private void showMessage(String message) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    // ---- events and lifecycle ----

    /** Delivered before the pages' own handlers, so they see the chosen terms. */
    public void onEventMainThread(TermEvent event) {
        payController.payParams.term = event.value;
    }

    @Override
    public void onBackPressed() {
        // The pop-layer task runs once and is then cleared. A first returned value of Boolean.TRUE
        // consumes the back press; null, an empty array or any other value falls through to the
        // normal back.
        if (pendingTradeTask != null) {
            Object[] closed = pendingTradeTask.dispatch();
            pendingTradeTask = null;
            if (closed != null && closed.length > 0 && Boolean.TRUE.equals(closed[0])) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown drops everything that could still call back into the screen: pending create
        // retries, the trade callback, the status timer and an unfinished status query.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        tradeManager.callback = null;
        if (tradeManager.tradeStatusTimer != null) {
            tradeManager.tradeStatusTimer.cancelTimer();
        }
        if (statusRequest != null && !statusRequest.isFinish()) {
            statusRequest.finish();
        }
        super.onDestroy();
    }

    private static int getIntExtra(Bundle extras, String key, int defaultValue) {
        // Router values may arrive as an Integer or as text; any non-Integer value goes to
        // HBRouter.getInt with the default.
        Object value = extras.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return HBRouter.getInt(extras, key, defaultValue);
    }

    private static boolean getBooleanExtra(Bundle extras, String key) {
        // Example: Boolean true, "1" or "true" give true, while "TRUE", "yes", "0" or a missing
        // key give false.
        Object value = extras.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value != null ? value.toString() : null;
        return TextUtils.equals(text, "1") || TextUtils.equals(text, "true");
    }

    /**
     * The page shown in the screen's container, by page key (currentKey, also currentIndex).
     */
    public final class FragmentNavigator {
        /**
         * Stays -1 until the first show, so getFragment(-1) returns null.
         */
        public int currentKey = -1;
        public int currentIndex = -1;
        /**
         * Keeps the last fragment shown for each key, including pages no longer in view.
         */
        private final Map<Integer, Fragment> fragments = new HashMap<>();

        public Fragment getFragment(int key) {
            return fragments.get(key);
        }

        void show(int key, Fragment fragment) {
            fragments.put(key, fragment);
            currentKey = key;
            currentIndex = key;
            // commitAllowingStateLoss lets a switch made from a network callback after the state
            // was saved go through instead of throwing, but that switch is not restored later.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pay_fragment_container, fragment, String.valueOf(key))
                    .commitAllowingStateLoss();
        }
    }
}
