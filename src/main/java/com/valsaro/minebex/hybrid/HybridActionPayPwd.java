/*
 * Runs a payment password verification through PayPwdFlow, using the type and level sent by the
 * page, and replies with success and token fields. The flow needs a FragmentActivity for its
 * fragment manager. Its listener replies success true with the token on verification, and success
 * false with an empty token on cancel. When handleVerifyLevel returns false, the reply is at once
 * success true with an empty token. Any other context replies success false, unless LogUtils.debug
 * is set, in which case it throws instead.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.paypwd.flow.PayPwdFlow;
import com.valsaro.minebex.utils.LogUtils;

import org.json.JSONObject;

public class HybridActionPayPwd implements HybridAction {

    HybridCallback mCallback;
    PayPwdFlow mPwdControler;

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        // optInt gives 0 for a missing key, so absent fields pass 0 to the flow.
        int level = jsonObject.optInt("level");
        int type = jsonObject.optInt("type");

        if (context instanceof FragmentActivity) {
            mCallback = hybridCallback;
            mPwdControler = new PayPwdFlow(((FragmentActivity) context).getSupportFragmentManager());

            mPwdControler.listener = new PayPwdFlow.Listener() {
                @Override
                public void onVerified(@Nullable String token) {
                    startCallback(true, token);
                }

                @Override
                public void onCancel() {
                    startCallback(false, "");
                }
            };

            // The listener is attached before handleVerifyLevel runs, so any callback the flow
            // fires from inside that call is delivered.
            if (!mPwdControler.handleVerifyLevel(type, level)) {
                startCallback(true, "");
            }

        } else { // can't show dialog
            if (LogUtils.debug) {
                throw new RuntimeException("Error in HybridActionPayPwd! Can't getSupportFragmentManager to show DialogFragment.");
            }
            mCallback = hybridCallback;
            startCallback(false, "");
        }
    }

    /**
     * mCallback must be set before this runs. Both doAction branches assign it before any path
     * reaches here.
     */
    private void startCallback(boolean success, String token) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCallback.actionDidFinish(null, result);

    }
}
