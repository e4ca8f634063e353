package com.minebex.common.share.view;

/** Callbacks of {@link ShareDialog}. */
public final class ShareDialogCallbacks {
    private ShareDialogCallbacks() {
    }

    /** A {@link com.minebex.common.share.view.listener.ShareDialogListener} under the name some callers use. */
    public interface ShareDialogListener extends com.minebex.common.share.view.listener.ShareDialogListener {
    }
}
