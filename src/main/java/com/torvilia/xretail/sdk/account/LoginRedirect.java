/*
 * Sends the user back to the home route after a forced logout. showReloginDialog logs out first.
 * If the current activity is still alive, it shows a non-cancelable dialog whose button opens home
 * with a logout flag and then finishes that activity. If there is no live activity, it only shows
 * a toast.
 */
package com.torvilia.xretail.sdk.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.minebex.android.hbrouter.HBRouter;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;

public final class LoginRedirect {

    /**
     * 退出登录后回到首页
     */
    public static void openHomeAfterLogout() {
        Bundle bundle = new Bundle();
        // The home route gets logout=1 in its navigation extras.
        bundle.putInt("logout", 1);
        HBRouter.open(AppContext.getCurrentActivity(), HBRouter.URL_SCHEME + "://xr/home", bundle);
    }

    public static void showReloginDialog() {
        AccountHelper.logout();
        final Activity activity = AppContext.getCurrentActivity();
        // A dialog needs a live window, so a null, finishing or destroyed activity falls back to a
        // toast.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("为了您的账号安全，请重新登录验证")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openHomeAfterLogout();
                            activity.finish();
                        }
                    })
                    .setCancelable(false).show();
        } else {
            ToastUtil.showToast("为了您的账号安全，请重新登录验证");
        }
    }
}
