/*
 * Dialog button handler that shows a toast and then runs UpdateChecker.checkUpdate for the
 * activity given at construction, with toasts turned on.
 */
package com.valsaro.minebex.update;

import android.app.Activity;
import android.content.DialogInterface;

import com.dovar.dtoast.ToastUtil;

public class CheckUpdateListener implements DialogInterface.OnClickListener {

    private Activity activity;

    public CheckUpdateListener(Activity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ToastUtil.showToast("正在检查更新...");
        UpdateChecker.checkUpdate(activity, true);
    }
}
