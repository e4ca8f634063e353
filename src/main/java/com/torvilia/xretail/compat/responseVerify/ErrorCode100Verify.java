/*
 * Handles server error code "100" by showing the relogin dialog and returning true, so the
 * response counts as consumed.
 */
package com.torvilia.xretail.compat.responseVerify;

import com.torvilia.xretail.sdk.account.LoginRedirect;
import com.valsaro.minebex.net.verify.ErrorCodeHandler;

public final class ErrorCode100Verify implements ErrorCodeHandler {
    @Override
    public final boolean logoutAndConsume() {
        LoginRedirect.showReloginDialog();
        return true;
    }

    @Override
    public final String getCode() {
        return "100";
    }
}
