/*
 * Cancel button of the image-source dialog: answers the fragment's pending upload callback with
 * null and clears it. This releases the page's file input and lets openFileChooser accept a new
 * request; with no pending callback it does nothing.
 */
package com.torvilia.xretail.home.fragment;

import android.content.DialogInterface;

final class UploadCancelListener implements DialogInterface.OnClickListener {
    private HomeVenueFragment fragment;

    UploadCancelListener(HomeVenueFragment homeVenueFragment) {
        this.fragment = homeVenueFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.fragment.uploadCallback != null) {
            this.fragment.uploadCallback.onReceiveValue(null);
            this.fragment.uploadCallback = null;
        }
    }
}
