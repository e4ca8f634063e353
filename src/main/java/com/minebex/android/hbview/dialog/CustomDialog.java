package com.minebex.android.hbview.dialog;

import android.content.Context;

/**
 * An alert whose message and button texts can be coloured. Built with {@link Builder}; see {@link BaseDialogBuilder}.
 */
public final class CustomDialog {
    private CustomDialog() {
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        public Builder(Context context) {
            super(context);
        }
    }
}
