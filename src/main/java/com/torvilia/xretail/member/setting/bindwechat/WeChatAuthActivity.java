/*
 * Confirms binding or unbinding WeChat with a verification code tied to the user's phone number.
 * sendCode posts a code request and, on success, starts a 60-second countdown that locks the send
 * button. authSubmit checks the typed code, either directly for binding or after a confirmation
 * dialog for unbinding. On success it opens the "xr/user/we_chat_bind" route with an unbind_status
 * flag and closes this screen. Each request field keeps the latest request so that a repeated tap
 * finishes any unfinished one before queuing a new one.
 */
package com.torvilia.xretail.member.setting.bindwechat;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.utils.CountDownTask;

@Router(bundleName = "Member", value = {"xr/user/auth"})
public class WeChatAuthActivity extends BaseActivity {

    @BindView(R.id.auth_phone_number)
    TextView mAuthPhoneNumber;
    @BindView(R.id.auth_send_code)
    AdvancedTextView mAuthSendCode;
    @BindView(R.id.auth_code)
    EditText mAuthCode;
    @BindView(R.id.auth_submit)
    AdvancedTextView mAuthSubmit;
    @BindView(R.id.auth_code_remind)
    TextView mAuthCodeRemind;

    // Latest unbind request, kept so that a second confirmation can finish it before it completes.
    RequestTerminator unbindRequest;

    // Set from the "auth_type" extra. Any value other than AUTH_BIND gets the unbind title, but
    // authSubmit acts only on 0 or 1, so a value such as 2 makes submit do nothing.
    private int authType = 0;
    private final static int AUTH_BIND = 0;
    private final static int AUTH_UNBIND = 1;
    private RequestTerminator authRequest;
    private RequestTerminator sendCodeRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(true);
        setContentView(R.layout.member_activity_we_chat_unbind);
        ButterKnife.bind(this);
        // Without an intent, the screen stays in bind mode.
        if (getIntent() != null) {
            this.authType = getIntent().getIntExtra("auth_type", AUTH_BIND);
        }
        if (this.authType == AUTH_BIND) {
            setCenterTitle("绑定微信");
        } else {
            setCenterTitle("解绑微信");
        }
        ViewHelper.setText(mAuthPhoneNumber, XUserManager.getUserInfo().tel, View.GONE);
        this.mAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled at four or more characters, counted before trimming. For
                // example, "  12" enables the button but sends only "12".
                mAuthSubmit.setEnabled(s.toString().length() >= 4);
            }
        });
    }

    @OnClick
    public void authSubmit() {
        if (this.authType == AUTH_BIND) {
            // Finishing the unfinished earlier check means only the newest request's result drives
            // the toast and navigation.
            if (authRequest != null && !authRequest.isFinish()) {
                authRequest.finish();
            }
            RequestTerminator<CommonData> terminator = new RequestTerminator<CommonData>() {

                @Override
                public void onRequestSuccess(CommonData result) {
                    super.onRequestSuccess(result);
                    // A null result gets a generic retry toast and no navigation.
                    if (result == null) {
                        ToastUtil.showToast("请求失败，请稍候重试");
                        return;
                    }
                    ToastUtil.showToast(result.message);
                    // The server message is shown on both success and failure. Only on success
                    // does the screen open the bind-status page with unbind_status 1 and finish
                    // itself.
                    if (result.success) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("unbind_status", 1);
                        UrlRouter.openUrl("xr/user/we_chat_bind", bundle, WeChatAuthActivity.this);
                        WeChatAuthActivity.this.finish();
                    }
                }

                @Override
                public void onRequestComplete() {
                    super.onRequestComplete();
                }

                @Override
                public void onRequestError(Exception e) {
                    super.onRequestError(e);
                }
            };
            terminator.setRequestType(NetRequest.RequestType.POST);
            terminator.setApiMethod("minebex.xretail.member.check.code");

            // The configured terminator is stored in authRequest so that the next submit can
            // finish it.
            authRequest = terminator.withEntityParam("key", "xretail_weixin_bind")
                    .withEntityParam("code", mAuthCode.getText().toString().trim());
            addRequestToQueue(authRequest);
        } else if (this.authType == AUTH_UNBIND) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("提示")
                    .setMessage("确认解绑微信吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", (dialog, which) -> {
                        // The request is built only after the user confirms, so the code is read
                        // at confirmation time. Unlike the bind check, it sends no key parameter.
                        if (unbindRequest != null && !unbindRequest.isFinished) {
                            unbindRequest.finish();
                        }
                        RequestTerminator<CommonData> terminator = new RequestTerminator<CommonData>() {

                            @Override
                            public void onRequestSuccess(CommonData result) {
                                if (result == null) {
                                    ToastUtil.showToast("请求失败，请稍候重试");
                                    return;
                                }
                                ToastUtil.showToast(result.message);
                                if (result.success) {
                                    Bundle bundle = new Bundle();
                                    // An unbind reports status 0 to the same page that a bind
                                    // reports 1 to.
                                    bundle.putInt("unbind_status", 0);
                                    UrlRouter.openUrl("xr/user/we_chat_bind", bundle, WeChatAuthActivity.this);
                                    WeChatAuthActivity.this.finish();
                                }
                            }

                            @Override
                            public void onRequestComplete() {
                                // Unlike the bind callback, this one dismisses the loading dialog
                                // on completion and passes errors to handleException instead of
                                // the super implementations.
                                WeChatAuthActivity.this.dismissLoadingDialog();
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                WeChatAuthActivity.this.handleException(e);
                            }
                        };
                        terminator.setRequestType(NetRequest.RequestType.POST);
                        terminator.setApiMethod("minebex.xretail.member.weixin.unbind");
                        unbindRequest = terminator
                                .withEntityParam("code", this.mAuthCode.getText().toString().trim());
                        addRequestToQueue(unbindRequest);
                    });
            alertDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops further ticks after the screen is gone. The tick and
        // finish handlers also check that mAuthSendCode is still bound.
        this.countDownTimer.cancel();
        this.countDownTimer = null;
    }

    @OnClick
    public void sendCode() {
        // Finishing an unfinished send request avoids two results both starting the countdown.
        if (sendCodeRequest != null && !sendCodeRequest.isFinished) {
            sendCodeRequest.finish();
        }

        RequestTerminator<CommonData> terminator = new RequestTerminator<CommonData>() {

            @Override
            public void onRequestSuccess(CommonData result) {
                if (result == null) {
                    ToastUtil.showToast("请求失败，请稍候重试");
                    return;
                }
                ToastUtil.showToast(result.message);
                if (result.success) {
                    // The countdown starts only on a reported success, so after a failed send the
                    // button stays enabled.
                    countDownTimer.start();
                }
            }

            @Override
            public void onRequestComplete() {
                WeChatAuthActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onRequestError(Exception e) {
                WeChatAuthActivity.this.handleException(e);
            }
        };
        terminator.setRequestType(NetRequest.RequestType.POST);
        terminator.setApiMethod("minebex.xretail.user.code.send");
        // The send request always uses the bind key, whatever authType is.
        sendCodeRequest = terminator.withEntityParam("key", "xretail_weixin_bind");
        addRequestToQueue(sendCodeRequest);
    }

    // The countdown runs for 60 000 ms with 1000 ms ticks. The label uses whole seconds truncated,
    // so 59 500 ms left shows "59s后重发".
    CountDownTask countDownTimer = new CountDownTask(60 * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mAuthSendCode != null) {
                mAuthSendCode.setEnabled(false);
                mAuthSendCode.setText((millisUntilFinished / 1000) + "s后重发");
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the send button is re-enabled and relabelled so a new code
            // can be requested.
            if (mAuthSendCode != null) {
                mAuthSendCode.setEnabled(true);
                mAuthSendCode.setText("重新获取");
            }
        }
    };

}
