package com.valsaro.minebex.msgchannel.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timings (System.nanoTime) of the requests sent over the message channel, by stanza id, kept in
 * debug and monitoring builds. One record per request; the three views of it (RequestRecord,
 * RequestTiming, Record) share the same map.
 */
public final class RequestMonitor {

    public static final class Holder {
        public static final RequestMonitor INSTANCE = new RequestMonitor();
    }

    public static final class MonitorHolder {
        public static final RequestMonitor INSTANCE = Holder.INSTANCE;
    }

    /** When the server's answer was queued. */
    public static class RequestRecord {
        public long responseTime;
    }

    /** When the request was sent and its answer read. */
    public static class RequestTiming extends RequestRecord {
        public long sendStartTime;
        public long sendEndTime;
        public long receiveStartTime;
        public long receiveEndTime;
    }

    /** Every stage of one request. */
    public class Record extends RequestTiming {
        public String method;
        public long enqueueTime;
        public long queryStartTime;
        public long queryEndTime;
        public long decodeStartTime;
        public long decodeEndTime;
        public long parseStartTime;
        public long parseEndTime;
        public long setResponseTime;
        public long responseCodeTime;
        public long responseMessageTime;
        public long responseContentTime;
        public long createResponseEndTime;
    }

    public final Map<String, Record> records = new ConcurrentHashMap<>();
    public final Map<String, ? extends RequestTiming> timings = records;
    public final Map<String, ? extends RequestRecord> requestRecords = records;

    private RequestMonitor() {
    }
}
