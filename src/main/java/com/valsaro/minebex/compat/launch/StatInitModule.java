/*
 * Runs the analytics and push setup for a launch. It enables the stat service with the install
 * channel and makes the extra-params filler add the device utdid. It also starts crash reporting
 * and refreshes home alerts and style. It then wires push notifications and the optional push
 * callback, and finally reports whether the user allows notifications.
 */
package com.valsaro.minebex.compat.launch;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.sdk.hbscene.HomeAlertManager;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.valsaro.android.uranus.PushDispatcher;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.CompatConfig;
import com.valsaro.minebex.compat.push.PushCallback;
import com.valsaro.minebex.compat.push.PushNotifier;
import com.valsaro.minebex.receiver.AlarmReceiver;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.ExtraParamsProvider;
import com.valsaro.minebex.utils.LogUtils;
import com.ta.utdid2.device.UTDevice;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatInitModule extends LaunchModule {

    public StatInitModule(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onLaunch(AppCompatActivity activity) {
        StatConfig.setEnableStatService(true);
        StatConfig.setDebugEnable(LogUtils.debugEnabled);
        // 设置渠道
        StatConfig.setInstallChannel(DeviceUtils.getChannel(AppContext.getApplication()));
        StatService.registerActivityLifecycleCallbacks(AppContext.getApplication());

        // 收集utdid
        final String deviceId = UTDevice.getUtdid(AppContext.getApplication());
        // The utdid is read once here, and every later fill puts that same value under "utdid",
        // replacing any earlier entry.
        ExtraParamsProvider.getInstance().paramsFiller = params -> putUtdid(deviceId, params);

        // crash收集
        long start = System.currentTimeMillis();
        AppContext.initCrashReport();
        // Prints the crash-report setup time in milliseconds to standard output.
        System.out.println("initCrashReport" + (System.currentTimeMillis() - start));
        HomeAlertManager.getInstance();
        HomeAlertManager.refreshAlerts();
        HomeStyleManager.refreshStyle(1);
        Application application = AppContext.getApplication();
        AlarmReceiver.setNotificationListener(new PushNotifier());
        HashMap pushSwitch = CompatConfig.getPushSwitch();
        // Push is fetched unless the switch holds the Integer 0 under "getui"; e.g. 0 disables it,
        // while a missing key, "0" or 1 leaves it on.
        boolean fetchGetui = !(pushSwitch.get("getui") instanceof Integer && (Integer) pushSwitch.get("getui") == 0);
        if (fetchGetui) {
            // Channel "huawei" is reported as "huawei2"; any other name passes through, and slot 0
            // is used for both lookup and callback.
            String pushChannel = "huawei".equals(PushDispatcher.getChannel(0)) ? "huawei2" : PushDispatcher.getChannel(0);
            PushDispatcher.registerCallback(0, new PushCallback(pushChannel, 0));
        }
        PushDispatcher.init(application);

        // Any failure while reading notification status or tracking is printed and does not stop
        // the launch; push_status is 1 when notifications are enabled, else 0.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("e_name", "推送通知_展示");
            params.put("push_status", NotificationManagerCompat.from(AppContext.getApplication()).areNotificationsEnabled() ? 1 : 0);
            Analytics.getPushAnalytics().track("push_status", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void putUtdid(String deviceId, ConcurrentHashMap params) {
        params.put("utdid", deviceId);
    }
}
