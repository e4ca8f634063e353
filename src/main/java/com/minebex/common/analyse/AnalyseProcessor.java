/*
 * Filters, handles and queues tracked events, then turns a drained queue into one upload body.
 * process runs the factory's filters, then every handler, and appends the event to the queue only
 * when some handler keeps it. size lets the caller decide when a batch is full, drain hands over
 * and empties the queue, and encode wraps those events with the common parameters. The factory
 * parts are fetched lazily on first use and shared by all calls.
 */
package com.minebex.common.analyse;

import android.content.Context;

import com.minebex.common.analyse.bean.Event;
import com.minebex.common.analyse.filter.EventFilter;
import com.minebex.common.analyse.processor.DataEncoder;
import com.minebex.common.analyse.processor.EventHandler;
import com.minebex.common.analyse.processor.EventLogger;
import com.minebex.common.analyse.processor.ParamsAppender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs each event through the factory's filters and handlers, queues the kept ones and encodes a
 * queue into an upload body. All methods run on the {@link AnalyseExecutor} thread.
 */
public final class AnalyseProcessor {
    final Context context;
    final AnalyseFactory factory;
    private final List<Event> queue = new ArrayList<>();
    private List<EventFilter> filters;
    private List<EventHandler> handlers;
    private DataEncoder encoder;
    private EventLogger logger;

    public AnalyseProcessor(Context context, AnalyseFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * Fetches all four parts together the first time; filters being non-null is what marks them as
     * fetched.
     */
    private void ensureParts() {
        if (filters == null) {
            filters = factory.getEventFilters();
            handlers = factory.getEventHandlers();
            encoder = factory.getDataEncoder();
            logger = factory.getEventLogger();
        }
    }

    /**
     * @return whether the event was queued
     */
    boolean process(Event event, boolean logEvent) {
        ensureParts();
        if (filters != null) {
            for (EventFilter filter : filters) {
                if (!filter.accept(event)) {
                    return false;
                }
            }
        }
        boolean keep = false;
        // There is no short-circuit: every handler runs even after one keeps the event, so each
        // may still change its kv. For example, handler results false, true, false keep the event.
        // With no handler list nothing is kept.
        if (handlers != null) {
            for (EventHandler handler : handlers) {
                if (handler.handle(event)) {
                    keep = true;
                }
            }
        }
        if (!keep) {
            return false;
        }
        if (logEvent && logger != null) {
            logger.log(event.getEventType() + " " + event.getKv());
        }
        queue.add(event);
        return true;
    }

    int size() {
        return queue.size();
    }

    List<Event> drain() {
        // Copies before clearing, so the returned list is unaffected by later adds to the queue.
        List<Event> events = new ArrayList<>(queue);
        queue.clear();
        return events;
    }

    /**
     * The body is the encrypted JSON of the common parameters plus the events.
     */
    String encode(List<Event> events) {
        ensureParts();
        Map<String, Object> body = new HashMap<>();
        if (factory.getParamsAppenders() != null) {
            for (ParamsAppender appender : factory.getParamsAppenders()) {
                appender.append(body);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Event event : events) {
            Map<String, Object> item = new HashMap<>();
            item.put("event_type", event.getEventType());
            item.put("kv", event.getKv());
            item.put("location", event.getLocation());
            item.put("ts", event.getTimestamp());
            list.add(item);
        }
        // Put after the appenders, so an "events" key set by an appender is overwritten.
        body.put("events", list);
        return encoder.encrypt(encoder.toJson(body));
    }
}
