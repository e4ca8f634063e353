package com.torvilia.xretail.sdk.event;

/**
 * Posted when the share status of products changed; the status tells what changed. The share flow
 * posts it as its subclass {@link CodeEvent} (status = code, e.g. 2 after a WeChat-friend share), which
 * EventBus's event inheritance also hands to subscribers of this class.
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
