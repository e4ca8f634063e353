/*
 * Connects ErrorLogger's account events to the app. A login calls AccountHelper.handleLogin, a
 * logout opens home through LoginRedirect, and the context handed back is whatever activity
 * AppContext reports as current.
 */
package com.valsaro.minebex.compat.launch;

import android.content.Context;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.torvilia.xretail.sdk.account.LoginRedirect;
import com.valsaro.minebex.utils.ErrorLogger;

final class AccountCallbacks implements ErrorLogger.AccountListener {

    private AppCreateLaunch launcher;

    AccountCallbacks(AppCreateLaunch LaunchModule) {
        this.launcher = LaunchModule;
    }

    @Override
    public void onLogin() {
        AccountHelper.handleLogin();
    }

    @Override
    public void onLogout() {
        LoginRedirect.openHomeAfterLogout();
    }

    @Override
    public Context getContext() {
        return AppContext.getCurrentActivity();
    }

}
