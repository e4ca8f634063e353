/*
 * Asks the user in a dialog to upgrade before using a feature, with cancel and upgrade buttons
 * handled by UpdateChecker's listeners. It returns true when the dialog is shown and false when
 * there is no current activity to host it.
 */
package com.valsaro.minebex.api;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.update.UpdateChecker;

/**
 * @description 弹框提示用户升级
 */
public class ShowUpdateAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        Activity activity = AppContext.getCurrentActivity();
        if (activity != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("温馨提醒");
            dialog.setMessage("该功能需要升级后才能使用,是否升级?")
                    .setNegativeButton("取消", new UpdateChecker.CancelClickListener())
                    .setPositiveButton("升级", new UpdateChecker.UpgradeClickListener(activity)).show();
            return true;
        } else {
            return false;
        }
    }
}
