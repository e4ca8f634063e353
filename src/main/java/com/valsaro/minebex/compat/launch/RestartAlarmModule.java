/*
 * Registers network monitoring, then walks the saved restart alarms. Alarms whose time has passed
 * go to RestartAlarmRepository.restore, and the rest are scheduled again through AlarmScheduler.
 * Last, it stamps the launch start time that StartupTimeModule later subtracts from the end time.
 */
package com.valsaro.minebex.compat.launch;

import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.minebex.analyse.XRetailAnalyseFactory;
import com.valsaro.minebex.utils.NetworkUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.utils.alarmmannager.scheduler.AlarmScheduler;
import com.valsaro.minebex.utils.alarmmannager.scheduler.RestartAlarmRepository;
import com.valsaro.minebex.utils.alarmmannager.model.RestartAlarmList;
import com.valsaro.minebex.utils.alarmmannager.model.RestartAlarmModel;

/**
 * 应用启动时，将保存的闹钟重新注册到AlarmManager中
 */
public final class RestartAlarmModule extends LaunchModule {

    public RestartAlarmModule(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onLaunch(AppCompatActivity activity) {
        NetworkUtils.register(activity, true);
        RestartAlarmList restartAlarmList = RestartAlarmRepository.loadAll();
        // A null or empty list skips the loop, but the start time below is still set.
        if (restartAlarmList.models != null && restartAlarmList.models.size() > 0) {
            for (RestartAlarmModel item : restartAlarmList.models) {
                // The stored time is divided by 1000 before the expiry check, e.g. 90000 becomes
                // 90.
                if (TimeUtils.isExpired(item.mAlarmTime / 1000)) {
                    RestartAlarmRepository.restore(item);
                } else {
                    AlarmScheduler.schedule(item.mRequestCode, item.mNotifacation, item.mAlarmTime, item.mFlag, true);
                }
            }
        }
        // Set after the alarms are handled, so their work is not counted in the reported launch
        // duration.
        XRetailAnalyseFactory.launchState.startTime = System.currentTimeMillis();
    }
}
