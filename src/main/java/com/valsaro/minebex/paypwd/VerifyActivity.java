/*
 * Checks a verification code before the payment password can be reset. SendCodePresent requests a
 * code, automatically on creation when auto_send_code is 1. On success it starts a 59-second
 * countdown driven by message 1 on mNLHandler, and when the count reaches zero or sending fails, a
 * resend link appears instead. A complete PIN entry is verified by VerifyCodePresent, and the
 * returned token opens ModifyPwdActivity with request code 1000. When that chain returns
 * RESULT_OK, this screen finishes with RESULT_OK too.
 */
package com.valsaro.minebex.paypwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.topbar.HBTopbar;
import com.torvilia.xretail.sdk.view.PinEntryEditText;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.paypwd.dialog.PayPwdSafeTipDialog;
import com.valsaro.minebex.paypwd.model.SendCodeModel;
import com.valsaro.minebex.paypwd.model.VerifyModel;
import com.valsaro.minebex.paypwd.present.SendCodePresent;
import com.valsaro.minebex.paypwd.present.VerifyCodePresent;
import com.valsaro.minebex.trade.navigation.Navigator;

/**
 * 支付密码安全校验页面
 */
@PageTrack
@Router(value = {"bb/trade/authentication"}, transfer = {"desc=>auto_send_code"}, bundleName = "Core", login = true)
public class VerifyActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.trade_patpwd_verify_tv_counttime)
    TextView mTvCountTime;

    @BindView(R.id.trade_patpwd_verify_tv_phone)
    TextView mTvPhoneNo;

    @BindView(R.id.trade_paypwd_verfiy_tv_update)
    TextView mTvUpdate;

    @BindView(R.id.trade_patpwd_verify_topbar)
    HBTopbar mHBTopbar;

    @BindView(R.id.trade_patpwd_verify_et_pin_entry)
    PinEntryEditText mPinEntryEditText;

    @BindView(R.id.trade_patpwd_verify_tv_reset)
    android.widget.TextView mTvSendAgain;

    private SendCodePresent sendCodePresent;
    private VerifyCodePresent verifyCodePresent;

    // This comes from the router extra on first launch and from the saved state after recreation,
    // stored as 1 or 0.
    private boolean autoSendCode = false;
    // The seconds left before a resend is allowed, reset to 59 on every successful send and
    // counted down by handleMessage.
    private int countDown = 59;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.trade_paypwd_verify_act);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            autoSendCode = savedInstanceState.getInt("auto_send_code") == 1;
        } else {
            autoSendCode = HBRouter.getInt(getIntent().getExtras(), "auto_send_code", 0) == 1;
        }
        verifyCodePresent = new VerifyCodePresent(verifyCodeCallback);
        sendCodePresent = new SendCodePresent(sendCodeCallback);
        // Because the flag is also restored from saved state, a recreated screen with the flag set
        // asks for a new code again.
        if (autoSendCode) {
            sendCodePresent.sendCode();
        }
        mHBTopbar.setTitle("身份验证");
        mPinEntryEditText.setOnPinEnteredListener(pinEnteredListener);
        mTvUpdate.setOnClickListener(this);
        mTvSendAgain.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The number is read on every resume so it is current after returning from the bind-phone
        // page opened by mTvUpdate.
        String phone = AccountHelper.getUser().mTelephone;
        mTvPhoneNo.setText(phone);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("auto_send_code", autoSendCode ? 1 : 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sendCodePresent != null) {
            // The send presenter releases itself. The verify presenter's callback is cleared here
            // so a late reply cannot reach this destroyed screen, and its unfinished request is
            // ended.
            sendCodePresent.release();
        }
        if (verifyCodePresent != null) {
            verifyCodePresent.callback = null;
            if (verifyCodePresent.request != null && !verifyCodePresent.request.isFinish()) {
                verifyCodePresent.request.finish();
            }
        }
    }

    private PinEntryEditText.OnPinEnteredListener pinEnteredListener = new PinEntryEditText.OnPinEnteredListener() {
        @Override
        public void onPinEntered(CharSequence code) {
            // Every code checked from this screen is sent with the fixed value pwd_modify.
            verifyCodePresent.verify(code.toString(), "pwd_modify");
        }
    };

    private SendCodePresent.SendCodeCallback sendCodeCallback = new SendCodePresent.SendCodeCallback() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onComplete() {
            dismissLoadingDialog();
        }

        @Override
        public void onSuccess(SendCodeModel model) {
            // Message 1 is sent at once, so 59s appears immediately rather than after a second.
            mTvSendAgain.setVisibility(View.GONE);
            countDown = 59;
            VerifyActivity.this.mNLHandler.sendEmptyMessage(1);
            mTvCountTime.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFail(String msg) {
            mTvCountTime.setVisibility(View.GONE);
            mTvSendAgain.setText("重新发送");
            mTvSendAgain.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            }
        }

        @Override
        public void onNeedBindPhone() {
            // Instead of a toast, a tip dialog of type bind_phone is shown when the presenter
            // reports this case.
            PayPwdSafeTipDialog.newInstance("bind_phone").show(VerifyActivity.this.getSupportFragmentManager(), "PayPwdSafeTipDialog_TYPE_BIND_PHONE");
        }
    };

    private VerifyCodePresent.VerifyCodeCallback verifyCodeCallback = new VerifyCodePresent.VerifyCodeCallback() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onComplete() {
            dismissLoadingDialog();
        }

        @Override
        public void onSuccess(VerifyModel model) {
            // The verification token is the only extra, and ModifyPwdActivity sends it along with
            // the new password.
            Intent intent = new Intent(VerifyActivity.this, ModifyPwdActivity.class);
            intent.putExtra("token", model.mToken);
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onFail(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == mTvSendAgain) {
            sendCodePresent.sendCode();
        } else if (v == mTvUpdate) {
            startActivity(Navigator.bindPhoneIntent(this));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Clearing pending ticks first keeps a single chain running, so a second successful
            // send cannot make the count drop twice per second.
            mNLHandler.removeMessages(1);
            // For example, the first tick shows 59s and sets 58, and this repeats until a tick
            // shows 1s and sets 0. The next tick, about 59 seconds after the first, swaps the
            // countdown for the resend link and schedules nothing more.
            if (countDown == 0) {
                //重新发送
                mTvCountTime.setVisibility(View.GONE);
                mTvSendAgain.setText("重新发送");
                mTvSendAgain.setVisibility(View.VISIBLE);
                return;
            }
            String text = String.format("%ss后重发", countDown);
            mTvCountTime.setText(text);
            countDown--;
            mNLHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from ModifyPwdActivity means the new password was saved, so this screen closes
        // with the same result for its caller.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
