package com.minebex.android.hbview.dialog;

import android.content.Context;

/**
 * A plain alert: title, message and up to two coloured buttons. Built with {@link Builder}; see {@link BaseDialogBuilder}.
 */
public final class CommonDialog {
    private CommonDialog() {
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        public Builder(Context context) {
            super(context);
        }
    }
}
