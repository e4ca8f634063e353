/*
 * Dialog click handler with an empty body, for buttons that should trigger no action.
 */
package com.valsaro.minebex.update;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
