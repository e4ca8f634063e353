/*
 * Shows the inviter the server proposes for the current account and lets the user confirm that
 * binding, type a code instead, or back out. onCreate binds the views and calls loadInviter, which
 * sends a GET to xretail.member.inviter.get and fills the avatar, name and confirm button from the
 * BindData payload. Tapping confirm posts xretail.member.inviter.confirm and, on a successful
 * reply, hands off to LoginHelper.login. Both requests follow one pattern: the loading view is
 * shown before sending and hidden in onRequestComplete, and the empty view serves as an error
 * screen whose retry listener reruns the same request.
 */
package com.torvilia.xretail.member.login.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.login.model.QuickAccessModel;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.member.util.MemberConfig;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.account.LoginRedirect;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.AvatarView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.annotations.PageTrack;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.views.EmptyView;
import com.valsaro.minebex.views.loading.LoadingView;

/**
 * 直接绑定
 */
@Router(bundleName = "Member", value = {"xr/user/confirm_inviter", "xr/user/confirm_inviter"})
@PageTrack("邀请码直接绑定页")
public class DirectBindActivity extends BaseActivity {

    // Inviter lookup in flight, kept so a newer lookup or onDestroy can finish it while it is
    // still running.
    private RequestTerminator inviterRequest;
    // Confirm request in flight; a repeated confirm finishes the previous one if it has not
    // finished yet.
    private RequestTerminator confirmRequest;
    @BindView(R.id.bind_loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.bind_empty_view)
    EmptyView mEmptyView;

    @BindView(R.id.direct_bind_avatar)
    AvatarView directBindAvatar;
    @BindView(R.id.direct_bind_name)
    TextView directBindName;
    @BindView(R.id.member_invite_confirm)
    AdvancedTextView memberInviteConfirm;
    @BindView(R.id.tv_input_code)
    TextView inputCode;

    @OnClick
    public void onClickInputCode(View v) {
        // Finishing right after opening the manual invite-code page means pressing back there does
        // not return to this screen.
        UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/member/invite"), this);
        finish();
        AnalyticsTracker.trackEvent("event_click", "e_name", "登录注册页_填写邀请码点击");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.member_activity_driect_bind);
        ButterKnife.bind(this);

        ViewHelper.setText(inputCode, MemberConfig.getInputCodeText());

        // The lookup starts only after ButterKnife.bind, because its callbacks write to the bound
        // views.
        loadInviter();
    }

    @Override
    protected void onDestroy() {
        // Ends a lookup that is still running before the activity is torn down.
        if (inviterRequest != null && !inviterRequest.isFinished) {
            inviterRequest.finish();
        }
        super.onDestroy();
    }

    @OnClick
    public void onBackClicked() {
        AnalyticsTracker.trackEvent("event_click", "e_name", "取消");
        finish();
        // Cancelling abandons the whole login: the account is logged out and home is opened,
        // rather than only closing this screen.
        AccountHelper.logout();
        LoginRedirect.openHomeAfterLogout();
    }

    @OnClick
    public void onConfirmClicked() {
        // Shows the spinner and hides any earlier error screen before the new attempt.
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        if (confirmRequest != null && !confirmRequest.isFinished) {
            confirmRequest.finish();
        }
        RequestTerminator request = new RequestTerminator<QuickAccessModel>() {

            @Override
            public void onRequestSuccess(QuickAccessModel data) {
                mEmptyView.setVisibility(View.GONE);

                // A reply that arrives but reports failure only shows the server message as a
                // toast; the empty view stays hidden and the user stays here to try again.
                if (!data.success) {
                    ToastUtil.showToast(data.message);
                    return;
                }
                LoginHelper.login(DirectBindActivity.this);
            }

            @Override
            public void onRequestComplete() {
                // Runs after either success or error, so the spinner is hidden in both cases.
                mLoadingView.setVisibility(View.GONE);
            }
            @Override
            public void onRequestError(Exception e) {
                // A failed request shows the empty view, whose retry calls onConfirmClicked again
                // and so reissues the whole POST, including the analytics event.
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConfirmClicked();
                    }
                });
            }
        };
        request.setRequestType(NetRequest.RequestType.POST);
        request.setApiMethod("xretail.member.inviter.confirm");
        request.setRequestType(NetRequest.RequestType.POST);
        // Stored before executing so a later confirm can finish it if it is still running.
        confirmRequest = request;
        RequestExecutor.execute(confirmRequest);
        AnalyticsTracker.trackEvent("event_click", "e_name", "登录注册页_贝店用户绑定页");
    }

    // Fetches the inviter to display; both failure paths below also use it as their retry action.
    public final void loadInviter() {
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);

        if (inviterRequest != null && !inviterRequest.isFinished) {
            inviterRequest.finish();
        }
        RequestTerminator request = new RequestTerminator<CommonDataModel<BindData>>() {

            @Override
            public void onRequestSuccess(CommonDataModel<BindData> data) {
                // A false isSuccess is handled like an error, with the empty view, a retry
                // listener and a toast of the server message; true hides the empty view and fills
                // the inviter views.
                mEmptyView.setVisibility(data.isSuccess ? View.GONE : View.VISIBLE);
                if (!data.isSuccess) {
                    mEmptyView.setOnRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadInviter();
                        }
                    });
                    ToastUtil.showToast(data.message);
                    return;
                }
                BindData mData = data.data;
                directBindAvatar.setAvatarImg(mData.avatar);
                ViewHelper.setText(directBindName, mData.nick, View.GONE);
                ViewHelper.setText(memberInviteConfirm, mData.confirmText, View.GONE);

            }

            @Override
            public void onRequestComplete() {
                mLoadingView.setVisibility(View.GONE);
            }
            @Override
            public void onRequestError(Exception e) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadInviter();
                    }
                });
            }
        };
        request.setRequestType(NetRequest.RequestType.GET);
        request.setApiMethod("xretail.member.inviter.get");
        request.setRequestType(NetRequest.RequestType.GET);
        // Stored before executing so onDestroy and the next loadInviter can finish it.
        inviterRequest = request;
        RequestExecutor.execute(inviterRequest);
    }
}
