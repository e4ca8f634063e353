package com.minebex.common.share.util;

/** Told when the user saves (clicks) or closes the save-image panel of a share. */
public interface ShareEventListener {
    void onEventClick();

    void onEventClose();
}
