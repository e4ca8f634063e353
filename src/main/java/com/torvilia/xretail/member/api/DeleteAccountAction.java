/*
 * Clears the local sign-in state when there is a current activity: it blanks the stored email and
 * user name preferences, clears the account, sends the app home after logout and reports true to
 * the callback.
 */
package com.torvilia.xretail.member.api;

import android.app.Activity;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.core.ActionCallback;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.torvilia.xretail.sdk.account.LoginRedirect;

public class DeleteAccountAction extends AbstractAction<Void> {
    @Override
    public void action(ActionCallback callback) {
        Activity activity = AppContext.getCurrentActivity();
        // With no current activity nothing is cleared and the callback is never invoked, so the
        // caller gets no result at all.
        if (activity != null) {
            PreferenceUtils.putString(activity, "minebex_pref_user_email", "");
            PreferenceUtils.putString(activity, "user_name", "");
            AccountHelper.clearAccount();
            LoginRedirect.openHomeAfterLogout();
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }
}
