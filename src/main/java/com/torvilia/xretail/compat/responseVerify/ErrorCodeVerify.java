/*
 * Checks a raw response string for an errorCode of "100" or "2"; on a match it shows the relogin
 * dialog and returns true, otherwise false. The substring test skips JSON parsing for responses
 * that lack the key.
 */
package com.torvilia.xretail.compat.responseVerify;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.account.LoginRedirect;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.verify.ResponseVerifier;
import com.valsaro.minebex.utils.JsonUtils;

public final class ErrorCodeVerify extends ResponseVerifier {

    @Override
    public final boolean shouldHandleErrorCode(String response) {
        if (!TextUtils.isEmpty(response) && response.contains("\"errorCode\"")) {
            ErrorCodeModel model = JsonUtils.fromJson(response, ErrorCodeModel.class);
            // A null model, meaning the parse failed, or an empty code falls through to false.
            if (model != null && !TextUtils.isEmpty(model.errorCode)) {
                if (TextUtils.equals(model.errorCode, "100") || TextUtils.equals(model.errorCode, "2")) {
                    LoginRedirect.showReloginDialog();
                    return true;
                }
            }
        }
        return false;
    }

    static class ErrorCodeModel extends MineBexBaseModel {
        @SerializedName("errorCode")
        public String errorCode;

        private ErrorCodeModel() {}
    }
}
