package com.torvilia.xretail.sdk.event;

/**
 * Posted when the share status of products changed; the status tells what changed.
 */
public class ShareStatusEvent {
    private final int status;

    public ShareStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
