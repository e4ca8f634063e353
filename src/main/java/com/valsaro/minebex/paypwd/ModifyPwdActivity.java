/*
 * Runs the reset-payment-password flow as two stacked instances of this screen. The entry instance
 * takes the first PIN and launches a confirm instance that carries the token and that PIN. The
 * confirm instance compares the second PIN, and on a match encrypts it and sends it with the token
 * through ModifyPwdPresent. Success finishes the confirm instance with RESULT_OK, and the entry
 * instance then passes that result up and finishes too. The presenter's callback and pending
 * request are shared state, cleared or ended on destroy.
 */
package com.valsaro.minebex.paypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.topbar.HBTopbar;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.paypwd.model.ModifyPwdModel;
import com.valsaro.minebex.paypwd.present.ModifyPwdPresent;
import com.valsaro.minebex.paypwd.view.VerifyPasswordView;
import com.valsaro.minebex.utils.SecurityUtils;

/**
 * 修改支付密码
 */
@PageTrack
@Router(value = {"bb/trade/update_paypwd"}, bundleName = "Core", login = true)
public class ModifyPwdActivity extends BaseSwipeBackActivity {
    TextView resetText;
    VerifyPasswordView verifyView;

    int colorMain;
    private int colorGray;

    ModifyPwdPresent present;

    // This starts true but onCreate always overwrites it from the saved state or the is_confirm
    // extra, and both of those default to false, so a launch without the extra is the entry step.
    boolean isConfirm = true;
    // This holds the PIN entered on the entry step, and on the confirm step the second entry must
    // equal it.
    String firstValue;

    String token;

    private HBTopbar topbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.trade_paypwd_modify_pwd_act);
        topbar = findViewById(R.id.trade_patpwd_modify_pwd_topbar);
        resetText = findViewById(R.id.trade_patpwd_modify_pwd_tv_reset);
        verifyView = findViewById(R.id.trade_patpwd_modify_pwd_vpv);
        if (savedInstanceState != null) {
            token = savedInstanceState.getString("token");
            isConfirm = savedInstanceState.getBoolean("is_confirm", false);
            firstValue = savedInstanceState.getString("first_value");
        } else {
            token = getIntent().getStringExtra("token");
            isConfirm = getIntent().getBooleanExtra("is_confirm", false);
            firstValue = getIntent().getStringExtra("first_value");
        }
        // callback is a field set at construction, so it already exists when the presenter is
        // built here.
        present = new ModifyPwdPresent(callback);
        colorGray = ContextCompat.getColor(this, R.color.color_8f8f8f);
        colorMain = ContextCompat.getColor(this, R.color.trade_main_color);
        topbar.setTitle("重置支付密码");
        if (isConfirm) {
            resetText.setTextColor(colorGray);
            resetText.setText(getString(R.string.paypwd_update_pwd_title_confirm));
        }
        verifyView.setOnInputFinishListener(new VerifyPasswordView.InputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                if (isConfirm) {
                    if (TextUtils.equals(firstValue, password)) {
                        // only one modify request at a time
                        if (present.request == null || present.request.isFinish()) {
                            // This shows the loading dialog before the request is built. The
                            // callback is null once the screen has been destroyed.
                            if (present.callback != null) {
                                present.callback.onStart();
                            }
                            present.request = new ModifyPwdPresent.ModifyRequest();
                            ModifyPwdPresent.ModifyRequest request = present.request;
                            // Only the encrypted form of the PIN goes into the request, next to
                            // the token from the verification step.
                            String encrypted = SecurityUtils.encryptPassword(password);
                            request.mEntityParams.put("pwd", encrypted);
                            request.mEntityParams.put("token", token);
                            request.setRequestListener(present.new ModifyRequestListener());
                            RequestExecutor.execute(present.request);
                        }
                    } else {
                        // On a mismatch nothing is sent: the hint switches to the main colour and
                        // shows the mismatch message, and any later entry is compared against the
                        // same first value.
                        verifyView.setState(1);
                        resetText.setTextColor(colorMain);
                        resetText.setText(getString(R.string.paypwd_pwd_inconformity));
                    }
                } else {
                    firstValue = password;
                    Intent intent = new Intent(ModifyPwdActivity.this, ModifyPwdActivity.class);
                    intent.putExtra("token", token);
                    intent.putExtra("first_value", firstValue);
                    intent.putExtra("is_confirm", true);
                    // onActivityResult matches request code 1000 to pass the confirm step's
                    // success on.
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("token", token);
        // The entry step saves only the token, so restoring it leaves isConfirm false and
        // firstValue null, which is that step's state anyway.
        if (isConfirm) {
            outState.putString("first_value", firstValue);
            outState.putBoolean("is_confirm", isConfirm);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (present != null) {
            // Dropping the callback stops a late response from showing dialogs or finishing this
            // destroyed screen, and any unfinished request is ended.
            present.callback = null;
            if (present.request != null && !present.request.isFinish()) {
                present.request.finish();
            }
        }
    }

    private ModifyPwdPresent.ModifyPwdCallback callback = new ModifyPwdPresent.ModifyPwdCallback() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onComplete() {
            dismissLoadingDialog();
        }

        @Override
        public void onSuccess(ModifyPwdModel model) {
            if (!TextUtils.isEmpty(model.mMessage)) {
                ToastUtil.showToast(model.mMessage);
            }
            ModifyPwdActivity.this.setResult(RESULT_OK);
            ModifyPwdActivity.this.finish();
        }

        @Override
        public void onFail(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirm instance starts no child, so only the entry instance reacts here. It
        // finishes with RESULT_OK so that VerifyActivity, which started it with code 1000,
        // finishes as well.
        if (isConfirm) {
            return;
        }
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
