package com.minebex.common.share.event;

/**
 * Outcome of a share (0 success). Every {@link ShareEvent} is one, so subscribers of this type get
 * each ShareEvent posted on EventBus.
 */
public class ShareResultEvent {
    public final int state;

    public ShareResultEvent(int state) {
        this.state = state;
    }
}
