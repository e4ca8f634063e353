package com.minebex.common.analyse;

import com.google.gson.Gson;
import com.minebex.common.analyse.bean.Event;
import com.valsaro.minebex.event.AppBackgroundEvent;
import com.valsaro.minebex.event.AppForegroundEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Entry point of event tracking. Events are queued on the analytics thread; a full batch
 * ({@link #batchSize}) or {@link #flush()} hands the queue to the uploader. Events tracked before
 * AppBootstrap sets the processor wait in memory until it is there. The app coming to the front
 * or going to the back is tracked as sys_start / sys_stop; going to the back also sends the
 * queue.
 */
public class Analytics {
    public static int batchSize = 20;

    private static Analytics instance;
    private static final AutoTracker autoTracker = new AutoTracker();

    public volatile AnalyseProcessor processor;
    public volatile AnalyseUploader uploader;
    /** Writes each kept event to the factory's event logger. */
    public volatile boolean reporterEnabled;

    private final Gson gson = new Gson();
    private final List<Event> waiting = new ArrayList<>();

    private Analytics() {
        EventBus.getDefault().register(new AppStateSubscriber(this));
    }

    /** Turns the app's foreground and background events into sys_start and sys_stop. */
    public static final class AppStateSubscriber {
        private final Analytics analytics;

        AppStateSubscriber(Analytics analytics) {
            this.analytics = analytics;
        }

        public void onEvent(AppForegroundEvent event) {
            analytics.track("sys_start", new HashMap<String, Object>());
        }

        public void onEvent(AppBackgroundEvent event) {
            analytics.track("sys_stop", new HashMap<String, Object>());
            analytics.flush();
        }
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public static Analytics getDefault() {
        return getInstance();
    }

    public static Analytics getPushAnalytics() {
        return getInstance();
    }

    public static Analytics getReporter() {
        return getInstance();
    }

    public static AutoTracker getAutoTracker() {
        return autoTracker;
    }

    public void track(String eventType, Map<String, ?> params) {
        track(eventType, params, null);
    }

    public void track(String eventType, Map<String, ?> params, String location) {
        final Event event = new Event(eventType, toJson(params), location);
        PendingEventStore.getInstance().ids.add(eventType);
        AnalyseExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                enqueue(event);
            }
        });
    }

    public void trackEvent(String eventType, Map<String, ?> params) {
        track(eventType, params, null);
    }

    public void trackEvent(String eventType, Map<String, ?> params, String location) {
        track(eventType, params, location);
    }

    public void onEvent(String eventType, Map<String, ?> params) {
        track(eventType, params, null);
    }

    /** A click on the element named eName: an event_click with e_name added to the params. */
    public void recordClick(String eName, Map<String, ?> params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("e_name", eName);
        track("event_click", map, null);
    }

    /** Sends one event at once, on the default channel. */
    public void report(String eventType, Map<String, ?> params) {
        report(eventType, params, null);
    }

    /** Sends one event at once, on the channel named bigData. */
    public void report(String eventType, Map<String, ?> params, final String bigData) {
        final Event event = new Event(eventType, toJson(params), null);
        AnalyseExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AnalyseProcessor p = processor;
                AnalyseUploader u = uploader;
                if (p == null || u == null) {
                    synchronized (waiting) {
                        waiting.add(event);
                    }
                    return;
                }
                List<Event> one = new ArrayList<>();
                one.add(event);
                u.upload(p.factory, p.encode(one), bigData);
            }
        });
    }

    /** Uploads everything queued so far. */
    public void flush() {
        AnalyseExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                drainWaiting();
                send();
            }
        });
    }

    /** Events of the signed-out user go out before the next user's. */
    public void clearUser() {
        flush();
    }

    public void uploadLog(final boolean deleteAfter) {
        AnalyseExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AnalyseProcessor p = processor;
                AnalyseUploader u = uploader;
                if (p != null && u != null) {
                    u.uploadLogs(p.factory, deleteAfter);
                }
            }
        });
    }

    private String toJson(Map<String, ?> params) {
        return gson.toJson(params != null ? params : new HashMap<String, Object>());
    }

    /** Analytics thread. */
    private void enqueue(Event event) {
        AnalyseProcessor p = processor;
        if (p == null) {
            synchronized (waiting) {
                waiting.add(event);
            }
            return;
        }
        drainWaiting();
        p.process(event, reporterEnabled);
        if (p.size() >= batchSize) {
            send();
        }
    }

    private void drainWaiting() {
        AnalyseProcessor p = processor;
        if (p == null) {
            return;
        }
        List<Event> events;
        synchronized (waiting) {
            events = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Event e : events) {
            p.process(e, reporterEnabled);
        }
    }

    private void send() {
        AnalyseProcessor p = processor;
        AnalyseUploader u = uploader;
        if (p == null || u == null || p.size() == 0) {
            return;
        }
        u.upload(p.factory, p.encode(p.drain()), null);
    }
}
