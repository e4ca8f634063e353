package com.valsaro.minebex.utils.alarmmannager.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.NotificationModel;

/** An alarm kept so it can be set again after the app restarts. */
public class RestartAlarmModel {
    @SerializedName("request_code")
    public int mRequestCode;
    @SerializedName("notification")
    public NotificationModel mNotifacation;
    /** When the alarm goes off, in ms since the epoch. */
    @SerializedName("alarm_time")
    public long mAlarmTime;
    /** PendingIntent flag the alarm was set with. */
    @SerializedName("flag")
    public int mFlag;
}
