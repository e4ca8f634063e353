/*
 * Collects a payment password, either to set a new one in two entries or to verify an existing
 * one. The mode string drives everything: setMode records it and rearranges the views through
 * applyLayout, and the input-finish handler branches on it. In add mode the first entry is kept
 * and the confirm step compares the second entry against it. A match submits an encrypted add
 * request with the token; in verify mode each entry submits an encrypted verify request. Presenter
 * callbacks update pwdSet and token, and onDismiss reports both to Listener. onAttach and onDetach
 * start and stop keyboard tracking and detach the presenters.
 */
package com.valsaro.minebex.paypwd.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.paypwd.flow.PayPwdFlow;
import com.valsaro.minebex.paypwd.model.AddPwdModel;
import com.valsaro.minebex.paypwd.model.VerifyPwdModel;
import com.valsaro.minebex.paypwd.present.AddPwdPresent;
import com.valsaro.minebex.paypwd.present.VerifyPwdPresent;
import com.valsaro.minebex.paypwd.view.VerifyPasswordView;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.KeyboardUtils;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.views.LoadingDialog;

public class PayPwdDialog extends DialogFragment implements AddPwdPresent.AddPwdCallback, VerifyPwdPresent.VerifyPwdCallback {

    public static final String MODE_VERIFY_PWD = "verify_pwd";
    public static final String MODE_ADD_PWD = "add_pwd";
    public static final String MODE_ADD_PWD_CONFIRM = "add_pwd_confirm";

    /**
     * This mode is private, so callers can only start in verify, add or confirm mode. The mismatch
     * state is reached only from inside the dialog.
     */
    private static final String MODE_ADD_PWD_CONFIRM_ERROR = "add_pwd_confirm_error";
    private View closeView;
    private View forgetView;
    private View backView;
    private TextView titleView;
    private TextView descView;
    private VerifyPasswordView passwordView;
    private TextView safeTipView;
    private View bottomSpaceView;
    private Animation backAnimation;
    private Animation forwardAnimation;
    private Animation shakeAnimation;
    private View rootView;
    public Listener listener;
    private AddPwdPresent addPwdPresent;
    private VerifyPwdPresent verifyPwdPresent;
    /**
     * Starts as the token argument. After a successful add or verify it is replaced by the token
     * from the server result, and that is the value reported on dismiss.
     */
    private String token;
    private String firstPassword;
    private LoadingDialog loadingDialog;
    private KeyboardUtils keyboardHeightHelper;
    private String mode;
    /**
     * Reported as the success flag on dismiss. It is set to true as soon as the two entries match,
     * before the add request finishes, and onRequestFailed sets it back to false.
     */
    private boolean pwdSet;

    /**
     * The mode and token travel in the arguments under "type" and "token", so they survive
     * fragment recreation and are read back in onCreateView.
     */
    public static PayPwdDialog newInstance(String mode, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("type", mode);
        bundle.putString("token", token);
        PayPwdDialog fragment = new PayPwdDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public PayPwdDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TradePwdDialog);
        addPwdPresent = new AddPwdPresent(this);
        verifyPwdPresent = new VerifyPwdPresent(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trade_paypwd_input_dialog, container, false);

        titleView = rootView.findViewById(R.id.tv_title);
        descView = rootView.findViewById(R.id.tv_desc);
        safeTipView = rootView.findViewById(R.id.safe_tips);
        closeView = rootView.findViewById(R.id.close);
        backView = rootView.findViewById(R.id.back);
        passwordView = rootView.findViewById(R.id.password_view);
        forgetView = rootView.findViewById(R.id.forget);
        bottomSpaceView = rootView.findViewById(R.id.bottom_space);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // setMode(MODE_ADD_PWD) clears the password view, so the first entry must be
                // restored after it. Calling setText first would have it wiped.
                setMode(MODE_ADD_PWD);
                passwordView.setText(firstPassword);
                startAnimationSafely(rootView, backAnimation);
            }
        });
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PayPwdFlow.openAuthentication(getActivity());
            }
        });

        passwordView.setOnInputFinishListener(new VerifyPasswordView.InputFinishListener() {
            @Override
            public final void onInputFinish(String enteredPassword) {
                // A mode matching none of the branches ignores the input entirely.
                if (TextUtils.equals(mode, MODE_ADD_PWD)) {
                    firstPassword = enteredPassword;
                    setMode(MODE_ADD_PWD_CONFIRM);
                    startAnimationSafely(rootView, forwardAnimation);
                } else if (TextUtils.equals(mode, MODE_ADD_PWD_CONFIRM)
                        || TextUtils.equals(mode, MODE_ADD_PWD_CONFIRM_ERROR)) {
                    // A mismatch moves to the error mode and shakes the view. That mode clears the
                    // entry but keeps firstPassword, so the next attempt is compared against the
                    // same first entry.
                    if (TextUtils.equals(firstPassword, enteredPassword)) {
                        pwdSet = true;
                        if (getActivity() != null) {
                            if (loadingDialog == null || !loadingDialog.isShowing()) {
                                loadingDialog = new LoadingDialog(getActivity());
                                loadingDialog.show();
                            }
                        }
                        AddPwdPresent present = addPwdPresent;
                        String currentToken = token;
                        String password = firstPassword;
                        // 上一个请求未结束时不重复提交
                        if (present.request == null || present.request.isFinish()) {
                            present.request = new AddPwdPresent.AddRequest();
                            AddPwdPresent.AddRequest request = present.request;
                            // Only the encrypted form of the password goes into the request
                            // parameters.
                            String encrypted = SecurityUtils.encrypt(password);
                            request.mEntityParams.put("pwd", encrypted);
                            request.mEntityParams.put("token", currentToken);
                            request.setRequestListener(present.new RequestListener());
                            RequestExecutor.execute(present.request);
                        }
                    } else {
                        setMode(MODE_ADD_PWD_CONFIRM_ERROR);
                        startAnimationSafely(passwordView, shakeAnimation);
                    }
                } else if (TextUtils.equals(mode, MODE_VERIFY_PWD)) {
                    if (getActivity() != null) {
                        if (loadingDialog == null || !loadingDialog.isShowing()) {
                            loadingDialog = new LoadingDialog(getActivity());
                            loadingDialog.show();
                        }
                    }
                    VerifyPwdPresent present = verifyPwdPresent;
                    // 上一个请求未结束时不重复提交
                    if (present.request == null || present.request.isFinish()) {
                        present.request = new VerifyPwdPresent.VerifyPwdRequest();
                        VerifyPwdPresent.VerifyPwdRequest request = present.request;
                        String encrypted = SecurityUtils.encrypt(enteredPassword);
                        request.mEntityParams.put("pwd", encrypted);
                        request.setRequestListener(present.new RequestListener());
                        RequestExecutor.execute(present.request);
                    }
                }
            }
        });

        // The arguments are read after the listeners are attached. setMode then needs the views
        // looked up above, because applyLayout writes to all of them.
        token = getArguments().getString("token");
        setMode(getArguments().getString("type"));

        return rootView;
    }

    /**
     * An unrecognised mode is still stored but leaves the layout unchanged. Every known mode
     * passes resetPwd = true, so each switch clears the entry.
     */
    private void setMode(String mode) {
        this.mode = mode;
        if (TextUtils.equals(mode, MODE_ADD_PWD)) {
            applyLayout("请设置支付密码", "首次使用余额交易，请设置支付密码",
                    ContextCompat.getColor(descView.getContext(), R.color.color_8f8f8f),
                    true, false, View.GONE, View.GONE, View.GONE, true);
        } else if (TextUtils.equals(mode, MODE_ADD_PWD_CONFIRM)) {
            applyLayout("请确认支付密码", "请再次输入，确认支付密码",
                    ContextCompat.getColor(descView.getContext(), R.color.color_8f8f8f),
                    true, false, View.VISIBLE, View.GONE, View.GONE, true);
        } else if (TextUtils.equals(mode, MODE_ADD_PWD_CONFIRM_ERROR)) {
            applyLayout("请确认支付密码", "密码不一致，请重新输入",
                    ContextCompat.getColor(descView.getContext(), R.color.trade_main_color),
                    true, true, View.VISIBLE, View.GONE, View.GONE, true);
        } else if (TextUtils.equals(mode, MODE_VERIFY_PWD)) {
            applyLayout("请输入支付密码", "为保证交易安全，请输入支付密码",
                    ContextCompat.getColor(descView.getContext(), R.color.color_8f8f8f),
                    true, false, View.GONE, View.VISIBLE, View.VISIBLE, false);
        }
    }

    /**
     * highlight selects state 1, otherwise state 0. increasePadding sets a bottom margin of 32
     * passed through dip2px, otherwise 0. The cast assumes the password view's parent is a
     * LinearLayout; for example, verify mode shows the safety tip and forget link with no margin.
     */
    private void applyLayout(String title, String desc, int descColor, boolean resetPwd,
                             boolean highlight, int backVisible, int safeTipVisible,
                             int forgetVisible, boolean increasePadding) {
        titleView.setText(title);
        descView.setText(desc);
        descView.setTextColor(descColor);

        if (resetPwd) {
            passwordView.clear();
        }
        if (highlight) {
            passwordView.setState(1);
        } else {
            passwordView.setState(0);
        }
        backView.setVisibility(backVisible);
        safeTipView.setVisibility(safeTipVisible);
        forgetView.setVisibility(forgetVisible);
        if (increasePadding) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordView.getLayoutParams();
            params.bottomMargin = DensityUtils.dip2px(passwordView.getContext(), 32.0F);
            passwordView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordView.getLayoutParams();
            params.bottomMargin = DensityUtils.dip2px(passwordView.getContext(), 0.0F);
            passwordView.setLayoutParams(params);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Each close reports here, including the close button. A plain close reports whatever
        // pwdSet and token hold at that moment.
        if (listener != null) {
            listener.onVerifyResult(pwdSet, token);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        keyboardHeightHelper = new KeyboardUtils(getActivity());
        // The bottom spacer is resized to the reported keyboard height, which keeps the content
        // above the keyboard. The null check covers heights reported before the view exists.
        keyboardHeightHelper.heightListener = new KeyboardUtils.OnHeightChangedListener() {
            @Override
            public final void onHeightChanged(int keyboardHeight) {
                if (bottomSpaceView != null) {
                    ViewGroup.LayoutParams lp = bottomSpaceView.getLayoutParams();
                    lp.height = keyboardHeight;
                    bottomSpaceView.setLayoutParams(lp);
                }
            }
        };
        keyboardHeightHelper.start();

        // A failure while loading an animation is printed; startAnimationSafely later catches
        // exceptions from starting animations.
        try {
            backAnimation = AnimationUtils.loadAnimation(context, R.anim.trade_pwd_dialog_back);
            forwardAnimation = AnimationUtils.loadAnimation(context, R.anim.trade_pwd_dialog_forward);
            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.aftersale_shake);
            // The shake animation is forced to 400 ms whatever its resource defines.
            shakeAnimation.setDuration(400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        keyboardHeightHelper.stop();
        // Each presenter's callback is cleared, and any unfinished request is finished, so no
        // result reaches this fragment after it detaches.
        verifyPwdPresent.callback = null;
        if (verifyPwdPresent.request != null && !verifyPwdPresent.request.isFinish()) {
            verifyPwdPresent.request.finish();
        }
        addPwdPresent.callback = null;
        if (addPwdPresent.request != null && !addPwdPresent.request.isFinish()) {
            addPwdPresent.request.finish();
        }
    }

    private static void startAnimationSafely(View view, Animation animation) {
        try {
            view.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPwdAdded(AddPwdModel result) {
        pwdSet = true;
        token = result.mToken;
        ToastUtil.showToast("支付密码设置成功");
        loadingDialog.dismiss();
        dismiss();
    }

    @Override
    public final void onRequestFailed() {
        // Undoes the early pwdSet = true from the matching confirm entry, so a failed add is
        // reported as unsuccessful on dismiss.
        pwdSet = false;
        loadingDialog.dismiss();
    }

    @Override
    public final void onPwdVerified(VerifyPwdModel result) {
        pwdSet = true;
        token = result.mToken;
        loadingDialog.dismiss();
        dismiss();
    }

    /**
     * A null result, or one without extras, only hides the spinner and leaves the entry as it was.
     */
    @Override
    public final void onVerifyFailed(@Nullable VerifyPwdModel result) {
        loadingDialog.dismiss();
        if (result == null || result.mVerifyExtras == null) {
            return;
        }
        VerifyPwdModel.VerifyExtras extras = result.mVerifyExtras;
        // A count of 0 or more shows the remaining attempts in red inside the description, then
        // clears and shakes the entry. For example, a count of 2 is rendered into the formatted
        // HTML as "2次".
        if (extras.mTryLeftCount >= 0) {
            descView.setText(Html.fromHtml(
                    String.format("密码输入错误，还剩 <font color='#FF2436'>%s次</font> 输入机会", extras.mTryLeftCount)));
            descView.setTextColor(ContextCompat.getColor(descView.getContext(), R.color.color_8f8f8f));
            passwordView.setState(1);
            passwordView.clear();
            startAnimationSafely(passwordView, shakeAnimation);
        }

        // Lock data is checked independently of the count, so both the retry message and the lock
        // notice can happen for one response.
        if (extras.mLockData != null) {
            if (listener != null) {
                listener.onPwdLocked(extras.mLockData);
            }
        }
    }

    /**
     * onVerifyResult runs once for every dismissal. onPwdLocked can come before it while the
     * dialog is still open.
     */
    public interface Listener {
        void onVerifyResult(boolean success, String token);

        void onPwdLocked(@NonNull VerifyPwdModel.LockData result);
    }
}
