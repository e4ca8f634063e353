/*
 * Refetches the logged-in user's info through XUserManager. It replies with no error once a
 * non-null item arrives, or with the failed error when the request fails. A caller that is not
 * logged in gets the not-logged-in error at once, and no request is sent.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.account.XUserManager;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.net.RequestListener;

import org.json.JSONObject;

public class HybridActionRefreshUserInfo implements HybridAction {

    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, final HybridCallback hybridCallback) {

        if (!AccountHelper.isLogin()) {
            hybridCallback.actionDidFinish(HybridActionError.getUserNotLoginError(), null);
            return;
        }

        XUserManager.fetchUserInfo(new RequestListener<XUserManager.ApiUserInfo>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(XUserManager.ApiUserInfo item) {
                // Only a non-null item is answered here. onComplete itself sends nothing.
                if (item != null) {
                    hybridCallback.actionDidFinish(null, null);
                }
            }

            @Override
            public void onError(Exception e) {
                hybridCallback.actionDidFinish(HybridActionError.getFailedError(), null);
            }
        });
    }

}
