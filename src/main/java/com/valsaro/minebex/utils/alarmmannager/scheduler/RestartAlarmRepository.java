package com.valsaro.minebex.utils.alarmmannager.scheduler;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.alarmmannager.model.RestartAlarmList;
import com.valsaro.minebex.utils.alarmmannager.model.RestartAlarmModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The alarms set by AlarmScheduler, kept as JSON in the preferences so that they can be set again
 * when the app starts (alarms do not survive a restart of the device or the app's process).
 * An alarm is kept under its request code: a new alarm with the same code replaces the old one.
 */
public final class RestartAlarmRepository {

    private static final String PREF_KEY = "restart_alarm_list";

    private RestartAlarmRepository() {
    }

    private static Context context() {
        return AppContext.getApplication();
    }

    /** Every kept alarm; an empty list (never null) when there are none. */
    public static synchronized RestartAlarmList loadAll() {
        RestartAlarmList list = null;
        Context context = context();
        if (context != null) {
            String json = PreferenceUtils.getString(context, PREF_KEY);
            if (!TextUtils.isEmpty(json)) {
                list = JsonUtils.fromJson(json, RestartAlarmList.class);
            }
        }
        if (list == null) {
            list = new RestartAlarmList();
        }
        if (list.models == null) {
            list.models = new ArrayList<>();
        }
        return list;
    }

    private static void saveAll(RestartAlarmList list) {
        Context context = context();
        if (context != null) {
            PreferenceUtils.putString(context, PREF_KEY, new Gson().toJson(list));
        }
    }

    /** Keeps model, replacing a kept alarm with the same request code. */
    static synchronized void save(RestartAlarmModel model) {
        RestartAlarmList list = loadAll();
        removeCode(list, model.mRequestCode);
        list.models.add(model);
        saveAll(list);
    }

    /** An alarm whose time passed while the app was not running: it is no longer kept. */
    public static synchronized void restore(RestartAlarmModel model) {
        RestartAlarmList list = loadAll();
        removeCode(list, model.mRequestCode);
        saveAll(list);
    }

    private static void removeCode(RestartAlarmList list, int requestCode) {
        Iterator<RestartAlarmModel> it = list.models.iterator();
        while (it.hasNext()) {
            if (it.next().mRequestCode == requestCode) {
                it.remove();
            }
        }
    }
}
