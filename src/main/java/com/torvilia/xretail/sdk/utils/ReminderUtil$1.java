/*
 * Confirm-button handler for the reminder dialog, holding the activity and the event id it acts
 * on. If app notifications are off, it closes the shared reminder dialog and shows a prompt whose
 * confirm button opens notification settings; no request is sent. Otherwise it posts a reminder
 * request for the event. On a successful response it dismisses and clears
 * ReminderUtil.reminderDialog, and the server message is toasted either way.
 */
package com.torvilia.xretail.sdk.utils;

import android.app.Dialog;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

public final class ReminderUtil$1 implements CustomContentDialog.ButtonClickListener {
    final BaseActivity activity;
    private String eventId;

    public ReminderUtil$1(BaseActivity activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void onClicked(Dialog dialog, View view) {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            // Requires reminderDialog to be set; unlike the success path, this path does not clear
            // the field.
            ReminderUtil.reminderDialog.dismiss();
            new CustomContentDialog.Builder(activity)
                    .addMessage((CharSequence) "提示")
                    .addSubMessage((CharSequence) "您的优选应用无法接收通知提醒，请打开优选应用通知权限哦～")
                    .setRightButton("确定", new CustomContentDialog.ButtonClickListener() {
                        @Override
                        public void onClicked(Dialog dialog, View view) {
                            dialog.dismiss();
                            NotificationSettingsHelper.openNotificationSettings(null, activity);
                        }
                    })
                    .setLeftButton("取消")
                    .buildAndShow();
            return;
        }
        BaseApiRequest request = new ReminderUtil.PostReminderRequest(eventId).setRequestListener(new RequestListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(Object object) {
                // The cast is unchecked, so the request must yield a CommonDataModel.
                CommonDataModel data = (CommonDataModel) object;
                if (data.isSuccess) {
                    // Exceptions from dismiss are caught, so the field is still cleared and the
                    // toast still shows.
                    try {
                        ReminderUtil.reminderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ReminderUtil.reminderDialog = null;
                }
                ToastUtil.showToast(data.message);
            }
        });
        RequestDispatcher.send(request);
    }
}
