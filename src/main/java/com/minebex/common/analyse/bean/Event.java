package com.minebex.common.analyse.bean;

/**
 * One tracked event: its type, its parameters as a JSON object string (kv), where it happened,
 * and when.
 */
public class Event {
    private String eventType;
    private String kv;
    private String location;
    private long timestamp;

    public Event(String eventType, String kv, String location) {
        this.eventType = eventType;
        this.kv = kv;
        this.location = location;
        this.timestamp = System.currentTimeMillis();
    }

    public String getEventType() {
        return eventType;
    }

    public String getKv() {
        return kv;
    }

    public void setKv(String kv) {
        this.kv = kv;
    }

    public String getLocation() {
        return location;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
