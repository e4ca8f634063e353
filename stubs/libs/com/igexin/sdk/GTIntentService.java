// Stand-in for the unserved Getui push SDK (com.igexin.sdk.GTIntentService): written from the
// app's calls only. The app's callback service: the SDK starts it with one event per intent and
// it hands the event to the matching callback.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    /** Intent extra naming the event; the other extras carry its value. */
    public static final String EXTRA_EVENT = "gt_event";
    public static final String EXTRA_VALUE = "gt_value";

    public static final String EVENT_SERVICE_PID = "service_pid";
    public static final String EVENT_CLIENT_ID = "client_id";
    public static final String EVENT_MESSAGE_DATA = "message_data";
    public static final String EVENT_ONLINE_STATE = "online_state";
    public static final String EVENT_COMMAND_RESULT = "command_result";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_CLICKED = "notification_clicked";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_SERVICE_PID.equals(event)) {
            onReceiveServicePid(context, intent.getIntExtra(EXTRA_VALUE, 0));
        } else if (EVENT_CLIENT_ID.equals(event)) {
            onReceiveClientId(context, intent.getStringExtra(EXTRA_VALUE));
        } else if (EVENT_MESSAGE_DATA.equals(event)) {
            onReceiveMessageData(context, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_VALUE));
        } else if (EVENT_ONLINE_STATE.equals(event)) {
            onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_VALUE, false));
        } else if (EVENT_COMMAND_RESULT.equals(event)) {
            onReceiveCommandResult(context, (GTCmdMessage) intent.getSerializableExtra(EXTRA_VALUE));
        } else if (EVENT_NOTIFICATION_ARRIVED.equals(event)) {
            onNotificationMessageArrived(context, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
        } else if (EVENT_NOTIFICATION_CLICKED.equals(event)) {
            onNotificationMessageClicked(context, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
