/*
 * Records when launch ends and, two seconds later on the activity's handler, reports the launch
 * duration once as the sys_start_tc event.
 */
package com.valsaro.minebex.compat.launch;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.AnalyseFactoryAdapter.AnalyseState;
import com.valsaro.minebex.analyse.XRetailAnalyseFactory;

import java.util.HashMap;

/**
 * 记录启动结束时间，并延迟上报启动耗时
 */
public final class StartupTimeModule extends LaunchModule {

    public StartupTimeModule(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onLaunch(AppCompatActivity activity) {
        XRetailAnalyseFactory.launchState.endTime = System.currentTimeMillis();

        // Only a BaseActivity with a non-null handler gets the report; any other activity just
        // stores the end time.
        Handler handler = activity instanceof BaseActivity ? ((BaseActivity) activity).getHandler() : null;
        if (activity instanceof BaseActivity && handler != null) {
            // 延迟2秒上报启动耗时
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnalyseState state = XRetailAnalyseFactory.launchState;
                    // Both flags are set before tracking, so the event goes out at most once, and
                    // reportDisabled suppresses it entirely.
                    if (!state.reported && !state.reportDisabled && !state.startTcReported) {
                        state.startTcReported = true;
                        state.reported = true;
                        HashMap<String, Object> map = new HashMap<>();
                        // End minus the start time RestartAlarmModule records, e.g. start 1000 and
                        // end 3500 give "2500".
                        map.put("tc", Long.toString(state.endTime - state.startTime));
                        Analytics.getDefault().trackEvent("sys_start_tc", map, null);
                    }
                }
            }, 2 * 1000);
        }

    }
}
