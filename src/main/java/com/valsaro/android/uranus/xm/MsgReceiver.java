/*
 * Extends the Xiaomi PushMessageReceiver, and each override calls the superclass handler before
 * its own steps. The callbacks for notification arrival and for general command results pass
 * nothing on to the dispatcher. A permission request instead opens PermissionActivity on Android
 * 6.0 and later.
 */
package com.valsaro.android.uranus.xm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * Xiaomi push callbacks; pass-through messages, notification clicks and successful register
 * results reach PushDispatcher, all under channel 1.
 */
public class MsgReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        // A null message stops here, after the superclass has already received it.
        if (message == null) {
            return;
        }
        if (PushConfig.debugEnabled) {
            new StringBuilder("[XIAOMI] onReceivePassThroughMessage is called. ").append(message.toString());
            message.getContent();
            message.getTopic();
            message.getAlias();
        }
        // The content string is forwarded unchanged, with no parsing here.
        PushDispatcher.dispatchMessage(1, message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        if (message == null) {
            return;
        }
        if (PushConfig.debugEnabled) {
            new StringBuilder("[XIAOMI] onNotificationMessageClicked is called. ").append(message);
        }
        // Carries the same content as the pass-through case, but routes it to dispatchClick.
        PushDispatcher.dispatchClick(1, message.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        if (PushConfig.debugEnabled) {
            new StringBuilder("[XIAOMI] onNotificationMessageArrived is called. ").append(message);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        if (message == null) {
            return;
        }
        if (PushConfig.debugEnabled) {
            new StringBuilder("[XIAOMI] onCommandResult called. ").append(message.toString());
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        if (message == null) {
            return;
        }
        if (PushConfig.debugEnabled) {
            new StringBuilder("[XIAOMI] onReceiveRegisterResult is called. ").append(message.toString());
        }

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // regId stays null when the argument list is null or empty; otherwise the first argument
        // is taken as the id.
        String regId = null;
        if (arguments != null && arguments.size() > 0) {
            regId = arguments.get(0);
        }
        // Any other command, or register with a nonzero code such as 1, is dropped here. A
        // successful result with no arguments still passes a null regId.
        if ("register".equals(command) && message.getResultCode() == 0) {
            PushDispatcher.handleRegId(context, 1, regId);
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // Both the device and the app's targetSdkVersion must be at API 23 or higher, where
        // runtime permissions apply; otherwise nothing is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            // The requested permission names are passed under the "permissions" extra.
            intent.putExtra("permissions", permissions);
            intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
            // NEW_TASK is needed because this context is not an Activity, and EXCLUDE_FROM_RECENTS
            // keeps the permission screen out of the recent tasks list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }
}
