/*
 * Gives the page signed login credentials. When the user is already logged in, it replies at once.
 * Otherwise it keeps the callback and shows the relogin dialog. The stored callback is answered
 * from onActivityResult only when the result is RESULT_OK with request code REQUEST_LOGIN. The
 * credential string holds session, server timestamp, device udid and user id, plus a signature
 * that SecurityUtils computes over the same four values collected in RequestParams.
 */
package com.valsaro.minebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.account.LoginRedirect;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.net.RequestParams;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.utils.DeviceUtils;

import org.json.JSONObject;

/**
 * 混合开发，登录接口
 */

public class HybridActionLogin implements HybridAction, HybridListener.ActivityResultListener {

    /**
     * Only activity results carrying this request code answer the pending callback.
     */
    private static final int REQUEST_LOGIN = 1001;
    private HybridCallback mCallback;

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        if (AccountHelper.isLogin()) {
            hybridCallback.actionDidFinish(null, generateResult());
            return;
        }
        // The callback is kept so a later login result can answer the page. A second call before
        // that replaces the earlier callback.
        mCallback = hybridCallback;
        LoginRedirect.showReloginDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_LOGIN:
                        if (mCallback != null) {
                            mCallback.actionDidFinish(null, generateResult());
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Builds comma-separated quoted key-value pairs without surrounding braces, with uid quoted as
     * text, for example "uid":"0" when there is no current user. Each value appended to the text
     * is the same one put into params, so the sign covers exactly what the page receives.
     */
    private String generateResult() {
        StringBuilder ret = new StringBuilder();
        RequestParams params = new RequestParams();

        // session
        String session = PreferenceUtils.getString(AppContext.getApplication(), "minebex_pref_session");
        ret.append("\"session\":\"").append(session).append("\"");
        params.put("session", session);

        // timestamp
        long ts = TimeUtils.getServerTime(0L);
        ret.append(",\"ts\":").append(ts);
        params.put("ts", String.valueOf(ts));

        // udid
        String udid = DeviceUtils.getUdid(AppContext.getApplication());
        ret.append(",\"udid\":\"").append(udid).append("\"");
        params.put("udid", udid);

        // uid
        int uid = AccountHelper.getCurrentUser() == null ? 0 : AccountHelper.getCurrentUser().mUId;
        ret.append(",\"uid\":\"").append(uid).append("\"");
        params.put("uid", String.valueOf(uid));

        String signData = params.toSignString(true);
        String sign = SecurityUtils.sign(signData, true);
        ret.append(",\"sign\":\"").append(sign).append("\"");

        return ret.toString();
    }

}
