/*
 * Shows the detail page for one order item, whose id comes from the "oiid" intent extra, and keeps
 * it in step with server data. In onCreate the page builds five section modules on the shared
 * content container, then starts a GetExpensePayDataRequest. On success the listener feeds each
 * module its part of ExpPayData, rebuilds the bottom action buttons and sets the rule link in the
 * top bar. Button taps go to EventCenter; type 0 buttons first need a confirmation dialog. The
 * EventBus click-result and refresh events reload the data, and the registration made in onCreate
 * is removed in onDestroy.
 */
package com.valsaro.minebex.expensepay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.topbar.HBTopbar;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.expensepay.event.ExpPayRefreshEvent;
import com.valsaro.minebex.expensepay.event.ExpPayResetEvent;
import com.valsaro.minebex.expensepay.model.ExpPayData;
import com.valsaro.minebex.expensepay.model.ExpPayModel;
import com.valsaro.minebex.expensepay.module.ExpPayCalModule;
import com.valsaro.minebex.expensepay.module.ExpPayCompareModule;
import com.valsaro.minebex.expensepay.module.ExpPayProductModule;
import com.valsaro.minebex.expensepay.module.ExpPayStatusModule;
import com.valsaro.minebex.expensepay.request.GetExpensePayDataRequest;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 贵必赔详情页
 */
@PageTrack
@Router(bundleName = "Core", value = "xr/trade/check_expense_pay")
public class ExpensePayCheckActivity extends BaseSwipeBackActivity {

    @BindView(R.id.top_bar)
    HBTopbar mTopBar;
    @BindView(R.id.ll_content_container)
    LinearLayout mContentContainer;
    @BindView(R.id.button_container)
    LinearLayout mOtherBtnContainer;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    ExpPayProductModule productModule;
    ExpPayCalModule calModule;
    ExpPayCompareModule compareModule;
    ExpPayCompareModule compareOrderModule;
    ExpPayStatusModule statusModule;

    private CustomContentDialog mCancelDialog;
    private GetExpensePayDataRequest mRequest;
    private String mOiid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.trade_expense_pay_check_layout);
        ButterKnife.bind(this);
        // Without an intent, mOiid stays null and the request is still sent with it.
        if (getIntent() != null) {
            mOiid = getIntent().getStringExtra("oiid");
        }
        // The empty view stays in its loading state until a valid response hides it or onError
        // turns it into a retry view.
        mEmptyView.showLoading();
        mTopBar.setTitle("贵必赔", getResources().getColor(R.color.text_main_33), DensityUtils.dp2px(16.0F));
        mTopBar.setLeftIcon(R.drawable.ic_navibar_backarrow, this::onBackClicked);

        // The modules must exist before the request is sent, because the success callback binds
        // data into all five of them.
        statusModule = new ExpPayStatusModule(this, mContentContainer);
        productModule = new ExpPayProductModule(this, mContentContainer);
        calModule = new ExpPayCalModule(this, mContentContainer, false);
        compareModule = new ExpPayCompareModule(this, mContentContainer, 1, false);
        compareOrderModule = new ExpPayCompareModule(this, mContentContainer, 2, false);

        requestExpensePayData();
        EventBus.getDefault().register(this);
    }

    /**
     * While a request is still running, further calls are dropped, so repeated events never stack
     * requests; a finished request is replaced by a new one.
     */
    final void requestExpensePayData() {
        if (mRequest != null && !mRequest.isFinish()) {
            return;
        }
        mRequest = new GetExpensePayDataRequest().setOiid(mOiid);
        mRequest.setRequestListener(new RequestListener() {
            @Override
            public void onComplete() {
                // This closes the loading dialog that the event handlers open before they reload;
                // it runs on every outcome.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                ExpPayModel expPayModel = (ExpPayModel) result;
                // A null model returns without calling onError, so the empty view keeps showing
                // its loading state.
                if (expPayModel == null) {
                    return;
                } else if (!expPayModel.success) {
                    ToastUtil.showToast(expPayModel.message);
                    onError(null);
                    return;
                } else if (expPayModel.mExpPayData == null) {
                    onError(null);
                    return;
                }
                ExpPayData data = expPayModel.mExpPayData;
                // The empty view is hidden only once the data has passed all three checks above.
                mEmptyView.setVisibility(View.GONE);

                statusModule.bindData(data.getExpPayStatusData());
                productModule.bindData(data.mExpPayProductItem);
                calModule.bindData(data.getExpPayCalData());
                compareModule.bindData(data.mExpPayCompareItem);
                compareOrderModule.bindData(data.mExpPayCompareOrder);

                // The buttons are rebuilt on each success, so removeAllViews drops those from the
                // previous load; the container is 50dp tall with buttons and collapses to height 0
                // without them.
                List<ExpPayData.ButtonData> list = data.mButtonList;
                if (list != null && !list.isEmpty()) {
                    mOtherBtnContainer.removeAllViews();
                    mOtherBtnContainer.getLayoutParams().height = DensityUtils.dp2px(50.0F);
                    for (ExpPayData.ButtonData buttonData : list) {
                        AdvancedTextView btnView = (AdvancedTextView) LayoutInflater.from(mContext).inflate(R.layout.trade_expense_pay_button_item, mOtherBtnContainer, false);
                        // Type 0 buttons are drawn selected and open the confirmation dialog;
                        // every other type sends its click event at once.
                        if (buttonData.btnType == 0) {
                            btnView.setSelected(true);
                            btnView.setOnClickListener(v -> showCancelDialog(buttonData, v));
                        } else {
                            btnView.setSelected(false);
                            btnView.setOnClickListener(v -> onButtonClicked(buttonData, v));
                        }
                        ViewHelper.setText(btnView, buttonData.title, View.GONE);
                        mOtherBtnContainer.addView(btnView);
                    }
                } else {
                    mOtherBtnContainer.removeAllViews();
                    mOtherBtnContainer.getLayoutParams().height = 0;
                }

                // The rule action is set again on each success so that it opens the target from
                // the newest data.
                mTopBar.setRightText("规则", v -> ExpensePayCheckActivity.this.onRuleClicked(data, v));
            }

            @Override
            public void onError(Exception e) {
                // Retry calls requestExpensePayData again, so it goes through the same in-flight
                // guard.
                mEmptyView.showError((v) -> requestExpensePayData());
            }
        });
        RequestDispatcher.dispatch(mRequest);
    }


    private void onBackClicked(View v) {
        // Closes the page through the swipe-back base class rather than calling finish directly.
        this.scrollToFinishActivity();
    }

    private void onRuleClicked(ExpPayData data, View v) {
        UrlRouter.openWithoutParams(data.ruleTarget, this);
    }

    private void onButtonClicked(ExpPayData.ButtonData buttonData, View v) {
        EventCenter.handleEvent(mContext, buttonData.getClickEvent());
    }

    /**
     * After a button's click event returns a result, the page shows any response message as a
     * toast, posts a reset event for other subscribers, and reloads with a loading dialog.
     */
    public void onEventMainThread(HotPlugEvents.ClickResultEvent clickEvent) {
        if (clickEvent.response != null) {
            ToastUtil.showToast(clickEvent.response.message);
        }
        EventBus.getDefault().post(new ExpPayResetEvent());
        showLoadingDialog();
        requestExpensePayData();
    }

    /**
     * Another part of the app can force this page to reload by posting this event.
     */
    public void onEventMainThread(ExpPayRefreshEvent event) {
        showLoadingDialog();
        requestExpensePayData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void showCancelDialog(ExpPayData.ButtonData buttonData, View v) {
        // A new dialog is built only when none is on screen, so a double tap does not stack two
        // dialogs.
        if (mCancelDialog == null || !mCancelDialog.isShowing()) {

            // The left button has no listener; the right button confirms.
            mCancelDialog = new CustomContentDialog.Builder(mContext)
                    .addMessage("提示", true)
                    .addStyledMessage(14, 0xFF333333, 16, "确定取消申请贵必赔？\n申请取消后不可再次发起")
                    .setLeftButton("取消", null)
                    .setRightButton("确认", (dialog, view) -> {
                        // On confirm, the page sends the same click event that other buttons send
                        // directly, then closes the dialog.
                        EventCenter.handleEvent(mContext, buttonData.getClickEvent());
                        dialog.dismiss();
                    })
                    .setButtonPaddingTop(20)
                    .setContentPaddingBottom(20)
                    .build();
            mCancelDialog.show();
        }
    }
}
