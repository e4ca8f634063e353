/*
 * A record of one connection's timings and of its request round trips, kept in a map by id and
 * turned into one report line; the map is guarded by the instance lock, the public timing fields
 * are not.
 */
package com.valsaro.im.xmppsdk.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timings of one IM connection (System.nanoTime values) and the round trips of its requests.
 */
public class XmppTrack {
    public String xmppId;
    public long connStartTime;
    public long connectedTime;
    public long authEndTime;
    public long connClosedTime;
    /** 0 a normal close, 1 a failed connect. */
    public int closeReason = -1;
    public String closeException;
    /**
     * Insertion order, so the report lists requests in the order they were put; putting an
     * existing id replaces its RT but keeps its place.
     */
    private final Map<String, RT> rtMap = new LinkedHashMap<>();

    public synchronized void putRt(String id, RT rt) {
        rtMap.put(id, rt);
    }

    public synchronized RT getRt(String id) {
        return rtMap.get(id);
    }

    public synchronized void clearRtMap() {
        rtMap.clear();
    }

    /** One line: connection fields, then method:cost(ms) of each request. */
    public synchronized String formatReportStr() {
        StringBuilder sb = new StringBuilder();
        sb.append("xmppId:").append(xmppId)
                .append("; connect:").append(ms(connStartTime, connectedTime))
                .append("; auth:").append(ms(connectedTime, authEndTime))
                .append("; closeReason:").append(closeReason)
                .append("; closeException:").append(closeException)
                .append("; rt:[");
        boolean first = true;
        for (RT rt : rtMap.values()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(rt.getMethod()).append(':').append(rt.getCostMs());
        }
        return sb.append(']').toString();
    }

    private static long ms(long from, long to) {
        // Nanoseconds to milliseconds, or -1 when either time was never set: from 1_000_000_000 to
        // 1_250_000_000 gives 250.
        return from > 0 && to > 0 ? (to - from) / 1000000L : -1;
    }
}
