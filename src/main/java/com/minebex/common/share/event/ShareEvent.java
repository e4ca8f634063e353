package com.minebex.common.share.event;

/**
 * Posted on EventBus when a share ends: 0 success, 1 cancelled, 2 failed, 3 app missing.
 * status and result are the two names subscribers read it by.
 */
public class ShareEvent extends ShareResultEvent {
    public final int status;
    public final int result;

    public ShareEvent(int status) {
        super(status);
        this.status = status;
        this.result = status;
    }
}
