/*
 * Base screen for phone-plus-SMS-code login. Subclasses supply the layout, title, agreement state
 * and two click hooks, and this class wires the send-code and confirm buttons. Tapping the
 * countdown view validates the number and runs a tel check. That check's callback either shows a
 * privacy dialog or calls sendCode directly. A successful send starts the 60-second timer that
 * keeps the view disabled. The confirm button validates both fields and posts the login request,
 * whose callback finishes the flow.
 */
package com.torvilia.xretail.member.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.member.util.MemberConfig;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedAutoEditText;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.utils.CountdownTimer;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.SecurityUtils;

/**
 * 登录抽象类：处理登录流程公共部分
 */
abstract class AbstractLoginActivity extends BaseSwipeBackActivity {

    /**
     * Coupon banner, made visible in onCreate only when a register coupon tip is configured.
     */
    private View couponLayout;
    private TextView couponMessage;

    /**
     * Each request field holds the latest request of its kind. A new tap calls finish() on any
     * unfinished earlier one before replacing it.
     */
    RequestTerminator codeRequest;
    private RequestTerminator loginRequest;
    private RequestTerminator telCheckRequest;
    protected AdvancedAutoEditText phoneEdit;
    protected AdvancedAutoEditText codeEdit;
    private View confirmButton;
    protected AdvancedTextView countdownView;

    /**
     * Runs 60000 ms with 1000 ms ticks and is started by CodeSendTerminator after a successful
     * send. Each tick shows whole seconds left, for example 42300 ms gives 42, and keeps the view
     * disabled. onFinish re-enables it for another request.
     */
    CountdownTimer countDownTimer = new CountdownTimer(60000, 1000) {//倒计时
        @Override
        public final void onTick(long millisLeft) {
            // countdownView is only assigned in onCreate, so each callback checks it before
            // touching it.
            if (countdownView != null) {
                countdownView.setEnabled(false);
                countdownView.setText((millisLeft / 1000) + "s后重发");
            }
        }

        @Override
        public final void onFinish() {
            if (countdownView != null) {
                countdownView.setEnabled(true);
                countdownView.setText("重新获取");
            }
        }
    };

    /**
     * Optional extra login parameter set by subclasses; it is added to member.login only when
     * non-empty.
     */
    protected String token;
    /**
     * Kept so showPrivacyDialog can tell whether a dialog is already on screen.
     */
    CustomContentDialog protocolDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subclass layout has to provide the view ids looked up below, since confirmButton and
        // countdownView are used without null checks.
        setContentView(getLayoutId());
        setCenterTitle(getTitleResId());

        phoneEdit = (AdvancedAutoEditText) findViewById(R.id.member_login_et_phone);
        codeEdit = (AdvancedAutoEditText) findViewById(R.id.member_login_et_code);

        confirmButton = findViewById(R.id.member_login_btn_confirm);
        countdownView = (AdvancedTextView) findViewById(R.id.member_login_tv_countdown);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass hook runs before any validation, so it fires even when the tap is
                // then rejected.
                onConfirmClick();

                // Checks run in order: agreement, then phone, then code. Each failure toasts and
                // returns before any request is made.
                if (!isAgreementChecked()) {//判断是否同意协议
                    ToastUtil.showToast("请先阅读并同意页面协议");
                    return;
                }

                final String phoneNumber = phoneEdit.getText().toString();
                // LoginHelper returns a non-empty message for a rejected number and an empty one
                // otherwise. On rejection the field shakes.
                String errorMessage = LoginHelper.getPhoneNumberError(phoneNumber);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                    phoneEdit.shake();
                    return;
                }

                final String code = codeEdit.getText().toString();
                // Only an empty code is rejected here; any non-empty text is sent as typed.
                errorMessage = TextUtils.isEmpty(code) ? "请输入短信验证码" : "";
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                    codeEdit.shake();
                    return;
                }

                if (loginRequest != null && !loginRequest.isFinished) {
                    loginRequest.finish();
                }
                // QuickLoginTerminator handles the outcome and reads the phone field again when
                // the response arrives.
                loginRequest = new QuickLoginTerminator(AbstractLoginActivity.this);
                loginRequest.setRequestType(NetRequest.RequestType.POST);
                loginRequest.setApiMethod("member.login");
                // Phone and code are joined with three spaces and encrypted into a single passport
                // value instead of being sent as two fields.
                loginRequest.withEntityParam("scene", "xretail_app")
                        .withEntityParam("passport", SecurityUtils.encrypt(phoneNumber + "   " + code));
                if (!TextUtils.isEmpty(token)) {
                    loginRequest.withEntityParam("token", token);
                }
                addRequestToQueue(loginRequest);
                // QuickLoginTerminator dismisses this dialog only on failure or error; on success
                // LoginHelper.login takes over.
                showLoadingDialog(R.string.member_loading_login);
            }
        });
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCountdownClick();

                if (!isAgreementChecked()) {//判断是否同意协议
                    ToastUtil.showToast("请先阅读并同意页面协议");
                    return;
                }

                String phoneNumber = phoneEdit.getText().toString();
                String errorMessage = LoginHelper.getPhoneNumberError(phoneNumber);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(errorMessage);
                    phoneEdit.shake();
                    return;
                }

                // Same replacement rule as for login. The tel check decides whether sendCode runs
                // at once or after the privacy dialog.
                if (telCheckRequest != null && !telCheckRequest.isFinished) {
                    telCheckRequest.finish();
                }
                telCheckRequest = new TelCheckTerminator(AbstractLoginActivity.this, phoneNumber);
                telCheckRequest.setRequestType(NetRequest.RequestType.GET);
                telCheckRequest.setApiMethod("minebex.xretail.member.tel.check");
                telCheckRequest.withUrlParam("tel", phoneNumber);
                // No loading dialog is shown here; sendCode shows one once the check has resolved.
                addRequestToQueue(telCheckRequest);
            }
        });

        couponLayout = findViewById(R.id.ll_coupon_message);
        couponMessage = (TextView) findViewById(R.id.tv_coupon_message);
        // The tip is rendered as HTML. When it is empty the banner keeps the visibility set in the
        // layout.
        String couponTip = MemberConfig.getUserRegisterCouponTip();
        if (!TextUtils.isEmpty(couponTip)) {
            couponLayout.setVisibility(View.VISIBLE);
            ViewHelper.setHtmlText(couponMessage, couponTip);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates this screen's views once it is
        // destroyed.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    /**
     * 发送短信验证码
     */
    void sendCode(String tel) {
        // Reached from TelCheckTerminator, for a known number or a failed check, or from
        // AgreeClickListener after privacy consent.
        if (codeRequest != null && !codeRequest.isFinished) {
            codeRequest.finish();
        }
        codeRequest = new CodeSendTerminator(this);
        codeRequest.setRequestType(NetRequest.RequestType.POST);
        codeRequest.setApiMethod("member.code.send");
        codeRequest.withEntityParam("scene", "xretail_app")
                .withEntityParam("type", "xretail_quick_access")
                .withEntityParam("tel", tel);
        addRequestToQueue(codeRequest);
        // Focus moves to the code field as soon as the request is queued, before any result.
        // CodeSendTerminator dismisses the loading dialog when the request completes.
        codeEdit.requestFocus();
        showLoadingDialog(R.string.member_loding_send_code);
    }

    /**
     * 弹出隐私弹窗，同意后发送验证码
     */
    void showPrivacyDialog(String tel, String privacyText) {
        // A new dialog is built only when none exists or the previous one is hidden. A repeat tel
        // check while it is visible therefore does not stack a second dialog.
        if (protocolDialog == null || !protocolDialog.isShowing()) {
            View customView =
                    LayoutInflater.from(mContext).inflate(R.layout.member_private_dialog_content_view, null);
            TextView privacyContent = (TextView) customView.findViewById(R.id.privacy_content);
            TextView protocol = (TextView) customView.findViewById(R.id.privacy_protocol);

            ViewHelper.setText(privacyContent, ViewHelper.toClickableHtml(privacyText, 0xFF2BACFA), View.GONE);
            // LinkMovementMethod is needed for the links in the HTML privacy text to respond to
            // taps.
            privacyContent.setMovementMethod(LinkMovementMethod.getInstance());
            LoginHelper.setClickableText(this, protocol, R.string.member_private_protocol);

            // Width is the screen width minus the dialog margin on both sides. For example, a 1080
            // px screen with a 48 px margin gives 984 px.
            protocolDialog = new CustomContentDialog.Builder(this)
                    .addMessage("注册协议及隐私政策")
                    .addView(customView)
                    .setLeftButton("不同意", new DisagreeClickListener(this))
                    .setRightButton("同意", new AgreeClickListener(this, tel))
                    .setWidth(DensityUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.xsdk_content_dialog_margin) * 2)
                    .build();
            // Back press and outside taps cannot close it, so it closes only through its two
            // buttons. Only the agree button goes on to sendCode.
            protocolDialog.setCancelable(false);
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.show();
        }
    }

    /**
     * 用户是否同意页面协议
     */
    protected abstract boolean isAgreementChecked();

    /**
     * 返回XML文件的id
     */
    protected abstract int getLayoutId();

    /**
     * 返回string文件的id,值为Title文字
     */
    protected abstract int getTitleResId();

    /**
     * 确认按钮点击事件
     */
    protected abstract void onConfirmClick();

    /**
     * 倒计时按钮点击事件
     */
    protected abstract void onCountdownClick();
}
