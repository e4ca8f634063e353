/*
 * Shows the given model as a push notification when the app's notifications are enabled. When they
 * are off, it shows a toast asking the user to turn them on and opens the notification settings
 * from the current activity. It returns null in both cases.
 */
package com.valsaro.minebex.api;

import androidx.core.app.NotificationManagerCompat;

import com.torvilia.xretail.sdk.utils.NotificationSettingsHelper;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.compat.push.PushNotifier;
import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.model.NotificationModel;

/**
 * 推送通知测试
 */
public class PushNotificationTestAction extends AbstractAction<NotificationModel> {
    @Override
    public Object action(NotificationModel notificationModel) {
        boolean notificationEnabled = NotificationManagerCompat.from(AppContext.getApplication()).areNotificationsEnabled();
        if (notificationEnabled) {
            new PushNotifier();
            PushNotifier.showNotification(AppContext.getApplication(), notificationModel);
        } else {
            ToastUtil.showToast("请打开通知开关");
            NotificationSettingsHelper.openNotificationSettings(null, AppContext.getCurrentActivity());
        }
        return null;
    }
}
