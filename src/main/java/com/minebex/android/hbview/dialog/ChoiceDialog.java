package com.minebex.android.hbview.dialog;

import android.content.Context;

/**
 * A dialog to pick one of a list (setSingleChoiceItems). Built with {@link Builder}; see {@link BaseDialogBuilder}.
 */
public final class ChoiceDialog {
    private ChoiceDialog() {
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        public Builder(Context context) {
            super(context);
        }
    }
}
