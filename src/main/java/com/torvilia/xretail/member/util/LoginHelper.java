/*
 * Static helpers for the login screens: phone-number checks, a locally remembered list of user
 * names, clickable agreement links and the login completion flow. saveSession stores the session
 * and appends to the name list, which getBoundEmails reads back from one preference. login fetches
 * the user info and, on success, marks the account logged in and runs any invoker passed in the
 * activity's intent. It then broadcasts the user info, routes onward and finishes the activity
 * with RESULT_OK.
 */
package com.torvilia.xretail.member.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.interceptor.Invoker;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Pattern;

public final class LoginHelper {
    public static String getPhoneNumberError(String phone) {
        // Returns an empty string for a valid number. Otherwise it returns one of two messages,
        // one for missing input and one for a bad format, so a non-empty result signals an error.
        return TextUtils.isEmpty(phone) ? "请输入手机号码" : !isPhoneNumber(phone) ? "手机号码格式错误，请重新输入" : "";
    }

    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasItems(List list) {
        return list != null && list.size() > 0;
    }

    private static boolean isPhoneNumber(String phone) {
        // matches() needs the whole string to be exactly 11 digits: "12345678901" passes, while 10
        // digits, 12 digits or a leading "+" fail.
        return Pattern.compile("\\d{11}").matcher(phone).matches();
    }

    /**
     * Returns null when nothing is stored; otherwise returns the stored value split on ';', so
     * "a;b" gives {"a", "b"}.
     */
    public static String[] getBoundEmails(Context context) {
        String value = PreferenceUtils.getString(context, "minebex_pref_user_email");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.split(";");
    }

    // Stores the entries as one ';'-separated preference, adding the new one if absent
    private static void saveBoundEmail(Context context, String email) {
        String[] boundEmails = getBoundEmails(context);
        if (boundEmails == null || boundEmails.length == 0) {
            PreferenceUtils.putString(context, "minebex_pref_user_email", email);
            return;
        }
        // Example: with "a;b" stored, adding "c" builds "a;b;", finds no match and appends to give
        // "a;b;c". Adding "a" instead finds a match and strips the trailing ';' to keep "a;b".
        StringBuilder sb = new StringBuilder();
        boolean found = false;
        for (String boundEmail : boundEmails) {
            sb.append(boundEmail);
            sb.append(";");
            if (TextUtils.equals(boundEmail, email)) {
                found = true;
            }
        }
        String emails = sb.toString();
        if (found) {
            emails = emails.substring(0, emails.length() - 1);
        } else {
            emails = emails + email;
        }
        PreferenceUtils.putString(context, "minebex_pref_user_email", emails);
    }

    public static void setProtocolText(Context context, TextView textView) {
        setClickableText(context, textView, R.string.member_login_protocol);
    }

    /**
     * Both bracketed markers are located in the resource text, and each span covers 6 characters,
     * the length of its marker. The resource string must therefore contain both markers.
     */
    public static void setClickableText(Context context, TextView textView, @StringRes int resId) {
        String string = context.getString(resId);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // Drawn in a fixed link color without underline. A tap logs a click event and then opens
        // the user-agreement route.
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public final void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor("#0099FF"));
                textPaint.setUnderlineText(false);
            }

            @Override
            public final void onClick(View view) {
                AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "登录页_用户协议点击"});
                UrlRouter.openWithoutParams("hb/base/user_agreement", view.getContext());
            }
        };
        int indexOf = string.indexOf("《用户协议》");
        spannableStringBuilder.setSpan(userAgreementSpan, indexOf, indexOf + 6, 33);
        // Styled the same way as the agreement link; a tap logs its own click event and opens the
        // privacy-policy route.
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public final void onClick(@NonNull View view) {
                AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "登录页_隐私协议点击"});
                UrlRouter.openWithoutParams("hb/base/privacy_policy", view.getContext());
            }

            @Override
            public final void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor("#0099FF"));
                textPaint.setUnderlineText(false);
            }
        };
        int indexOf2 = string.indexOf("《隐私协议》");
        spannableStringBuilder.setSpan(privacyPolicySpan, indexOf2, indexOf2 + 6, 33);
        textView.setText(spannableStringBuilder);
        // A transparent highlight hides the tap background, and LinkMovementMethod is what lets
        // the ClickableSpans receive clicks.
        textView.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the bind-phone route, passing the token in the bundle under the key "token".
     */
    public static void openBindPhone(AppCompatActivity appCompatActivity, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        HBRouter.open(appCompatActivity, HBRouter.URL_SCHEME + "://xr/member/bind_phone", bundle);
    }

    /**
     * The name is added to the remembered list and saved as "user_name" only when non-empty; the
     * session is written in every case.
     */
    public static void saveSession(AppCompatActivity appCompatActivity, String session, String userName) {
        if (!TextUtils.isEmpty(userName)) {
            saveBoundEmail(appCompatActivity, userName);
            PreferenceUtils.putString(appCompatActivity, "user_name", userName);
        }
        PreferenceUtils.putString(appCompatActivity, "minebex_pref_session", session);
    }

    public static void login(final AppCompatActivity loginActivity) {
        XUserManager.fetchUserInfo(new RequestListener() {
            @Override
            public final void onSuccess(Object obj) {
                XUserManager.ApiUserInfo apiUserInfo = (XUserManager.ApiUserInfo) obj;
                // Boolean.TRUE.equals treats a null mSuccess as failure.
                if (Boolean.TRUE.equals(apiUserInfo.mSuccess)) {
                    ToastUtil.showToast(R.string.member_success_login);
                    AppCompatActivity activity = loginActivity;
                    AccountHelper.setLoggedIn(true);
                    if (activity != null && activity.getIntent() != null) {
                        Bundle extras = activity.getIntent().getExtras();
                        if (extras != null) {
                            // An invoker passed through the intent extras under "invoker" runs
                            // before the user info is posted and routing starts.
                            Invoker invoker = (Invoker) extras.getParcelable("invoker");
                            if (invoker != null) {
                                invoker.invoke(activity);
                            }
                        }
                    }
                    EventBus.getDefault().post(apiUserInfo);
                    XUserManager.routeAfterLogin(activity, apiUserInfo);
                    // A failing transition call is only printed, so setting the result and
                    // finishing still happen.
                    try {
                        activity.overridePendingTransition(R.anim.member_login_flip_in, R.anim.member_login_flip_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (apiUserInfo.mMessage != null) {
                    ToastUtil.showToast(apiUserInfo.mMessage);
                }
            }

            @Override
            public final void onError(Exception exc) {
                ErrorLogger.log(exc);
            }

            @Override
            public final void onComplete() {
            }
        });
    }
}
