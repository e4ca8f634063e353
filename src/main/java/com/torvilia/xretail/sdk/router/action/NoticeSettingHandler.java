/*
 * Shows a confirm dialog for a start-of-sale reminder, using the link's optional message, and
 * passes the eventId to the confirm action. The dialog is kept in the static
 * ReminderUtil.reminderDialog field and is built only while that field is null.
 */
package com.torvilia.xretail.sdk.router.action;

import android.content.Context;
import android.net.Uri;

import com.torvilia.xretail.sdk.utils.ReminderUtil;
import com.torvilia.xretail.sdk.utils.ReminderUtil$1;
import com.torvilia.xretail.sdk.utils.ReminderUtil$2;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.valsaro.minebex.activity.BaseActivity;

final class NoticeSettingHandler implements ActionHandler {
    @Override
    public final void handle(Context context, Uri uri) {
        if (context instanceof BaseActivity && uri != null) {
            String eventId = uri.getQueryParameter("eventId");
            String message = uri.getQueryParameter("message");
            // A missing message uses the default prompt; an empty one is kept as empty.
            message = message == null ? "确定要进行开抢提醒么？" : message;

            BaseActivity activity = (BaseActivity) context;
            if (activity != null && !activity.isFinishing()) {
                // 提醒弹窗只创建一次，之后复用
                if (ReminderUtil.reminderDialog == null) {
                    // Once the dialog is built, later links reuse it, so their message, eventId
                    // and activity are not applied; those from the first build stay.
                    ReminderUtil.reminderDialog = new CustomContentDialog.Builder(activity)
                            .addMessage("提示").addSubMessage(message)
                            .setLeftButton("取消", new ReminderUtil$2())
                            .setRightButton("确定", new ReminderUtil$1(activity, eventId)).build();
                }
                try {
                    // Any exception from show is printed and ignored.
                    ReminderUtil.reminderDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
