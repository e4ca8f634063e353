package com.minebex.android.hbview.dialog;

import android.content.Context;

/**
 * A short notice with a title, a message and buttons. Built with {@link Builder}; see {@link BaseDialogBuilder}.
 */
public final class Alert {
    private Alert() {
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        public Builder(Context context) {
            super(context);
        }
    }
}
