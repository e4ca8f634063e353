/*
 * Holds the shared reminder dialog that the button handlers dismiss and clear. It also defines the
 * POST request that schedules a reminder for an event id.
 */
package com.torvilia.xretail.sdk.utils;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public final class ReminderUtil {
    public static CustomContentDialog reminderDialog;

    public static class PostReminderRequest extends BaseApiRequest<CommonDataModel> {

        public PostReminderRequest(String eventId) {
            setApiMethod("xretail.event.schedule.remind");
            setRequestType(NetRequest.RequestType.POST);
            mUrlParams.put("eventId", eventId);
        }

    }
}
