/*
 * Gson holder for kept alarms; RestartAlarmRepository.loadAll replaces a null models list with an
 * empty one.
 */
package com.valsaro.minebex.utils.alarmmannager.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The kept alarms. */
public class RestartAlarmList {
    @SerializedName("models")
    public List<RestartAlarmModel> models;
}
