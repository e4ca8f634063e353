package com.valsaro.im.xmppsdk.statistics;

/**
 * Round-trip time of one request over the IM connection (System.nanoTime values).
 */
public class RT {
    private String rtId;
    private String method;
    private long startTime;
    private long endTime;

    public String getRtId() {
        return rtId;
    }

    public void setRtId(String rtId) {
        this.rtId = rtId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Milliseconds from start to end, or -1 while no answer came. */
    public long getCostMs() {
        return endTime > 0 && startTime > 0 ? (endTime - startTime) / 1000000L : -1;
    }
}
