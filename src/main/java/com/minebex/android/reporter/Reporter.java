/*
 * Process-wide holder for named ReportTarget handlers that flushes them on a dispatcher. init()
 * must run before flushAll(), since it sets the dispatcher and loads the enabled switch from
 * preferences. enable() turns the switch on in memory and, given a context, also persists it.
 */
package com.minebex.android.reporter;

import android.content.Context;

import com.minebex.android.reporter.dispatch.ReportDispatcher;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public final class Reporter {
    private static Reporter instance;
    public ReportDispatcher dispatcher;

    public Map<String, ReportTarget> handlers;

    // default is true.
    boolean enabled;

    public Reporter() {
        this.handlers = new HashMap<>();
        this.enabled = true;
    }

    /**
     * Creates the shared instance on first use. It is synchronized so that concurrent first calls
     * get one object.
     */
    public static synchronized Reporter getInstance() {
        if (instance==null) instance = new Reporter();
        return instance;
    }

    public final Reporter init(Context context) {
        dispatcher = ReportDispatcher.getInstance();

        // Overwrites the constructor's default of true with the stored preference value.
        enabled = PreferenceUtils.getBooleanValue(context, "HUOYAN_REPORTER_SWITCH");
        return instance;
    }

    public final void flushAll() {

        // Posts one task per key. Each task removes its handler before flushing, so a handler is
        // flushed once and the map empties as the tasks run.
        for(String k: this.handlers.keySet()){
            this.dispatcher.post(new Runnable(){
                @Override
                public void run() {
                    ReportTarget reporter = Reporter.this.handlers.remove(k);
                    if(reporter!=null){
                        reporter.flush();
                    }
                }
            });
        }

    }

    public final void enable(Context context) {
        if(context!=null)
            PreferenceUtils.putBoolean(context, "HUOYAN_REPORTER_SWITCH", true);
        this.enabled = true;
    }
}
