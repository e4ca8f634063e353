/*
 * Click listener that keeps a launcher and a url from its constructor, and on a click opens that
 * url with HBRouter in the launcher's context, whichever button it is attached to.
 */
package com.valsaro.minebex.utils;

import android.content.DialogInterface;

import com.minebex.android.hbrouter.HBRouter;

/** "Open anyway" of the untrusted-address prompt: opens the scanned address. */
public final class UntrustedUrlListener implements DialogInterface.OnClickListener {

    private final QrCodeLauncher launcher;
    private final String url;

    public UntrustedUrlListener(QrCodeLauncher launcher, String url) {
        this.launcher = launcher;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HBRouter.open(launcher.getContext(), url);
    }
}
