/*
 * Times page switches process-wide. A lifecycle callback stamps the time at each activity pause,
 * and a DevTools resume listener turns the next resume into a Record holding the activity's class
 * name and the elapsed time. Records are kept newest first and capped at 100. The singleton is
 * created lazily, and the hooks are registered only on that first creation.
 */
package com.minebex.app.bbdevsdk.kits.timecounter.action;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import com.minebex.app.bbdevsdk.DevTools;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.util.SimpleActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures how long each page takes to show: from the moment the previous page pauses (the
 * user's action) to the new page being resumed. The newest records come first.
 */
public final class ActionTimeCounter {
    private static final int MAX_RECORDS = 100;
    private static ActionTimeCounter instance;

    public static final class Record {
        public final String page;
        public final long costMs;

        Record(String page, long costMs) {
            this.page = page;
            this.costMs = costMs;
        }

        @Override
        public String toString() {
            return page + ": " + costMs + "ms";
        }
    }

    private final List<Record> records = new ArrayList<>();
    private long actionTime;

    private ActionTimeCounter() {
        Application app = AppContext.getApplication();
        // Without an application no pause is ever stamped, so actionTime stays 0 and nothing is
        // recorded.
        if (app != null) {
            app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(Activity activity) {
                    actionTime = SystemClock.elapsedRealtime();
                }
            });
        }
        DevTools.addListener(new DevTools.ActivityResumeListener() {
            @Override
            public void onResumed(Activity activity) {
                // Zero means no pending action, so a resume without an earlier pause records
                // nothing. Resetting to 0 allows one record per pause. Example: a pause at 10000
                // ms and a resume at 10350 ms records 350 ms.
                if (actionTime > 0) {
                    add(new Record(activity.getClass().getName(), SystemClock.elapsedRealtime() - actionTime));
                    actionTime = 0;
                }
            }
        });
    }

    public static synchronized ActionTimeCounter getInstance() {
        if (instance == null) {
            instance = new ActionTimeCounter();
        }
        return instance;
    }

    private synchronized void add(Record record) {
        // The newest record goes to index 0. Once a 101st record arrives, the oldest one at the
        // end is dropped.
        records.add(0, record);
        if (records.size() > MAX_RECORDS) {
            records.remove(records.size() - 1);
        }
    }

    public synchronized List<Record> getRecords() {
        // Returns a copy, so callers can iterate over it without holding the lock.
        return new ArrayList<>(records);
    }
}
