/*
 * Uploads a push token on a background thread. Only after a successful response does it save the
 * token under the given preference key, which is the key PushCallback.onToken compares against.
 */
package com.valsaro.minebex.compat.push;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.push.PushTokenRequest;
import com.valsaro.minebex.utils.PreferenceUtils;

final class TokenUpdateTask implements Runnable {

    private String pushType;
    private String token;
    private String tokenKey;

    TokenUpdateTask(String pushType, String token, String tokenKey) {
        this.pushType = pushType;
        this.token = token;
        this.tokenKey = tokenKey;
    }

    @Override
    public void run() {
        try {
            boolean pushEnabled = PreferenceUtils.isPushEnabled(AppContext.getApplication());
            // The third argument is the inverse of the user's push-enabled setting.
            PushTokenRequest request = new PushTokenRequest(pushType, token, !pushEnabled);
            CommonData data = request.execute();
            if (data.success) {
                PreferenceUtils.putString(AppContext.getApplication(), tokenKey, token);
            }
        } catch (Exception e) {
            // Any failure leaves the saved token unchanged, so the next callback with the same
            // token retries the upload.
            e.printStackTrace();
        }
    }
}
