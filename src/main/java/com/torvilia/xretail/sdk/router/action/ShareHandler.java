/*
 * Passes the context and link unchanged to BBShareTargetHelper to open sharing, with no checks of
 * its own.
 */
package com.torvilia.xretail.sdk.router.action;

import android.content.Context;
import android.net.Uri;

import com.torvilia.xretail.sdk.share.BBShareTargetHelper;

final class ShareHandler implements ActionHandler {
    @Override
    public final void handle(Context context, Uri uri) {
        BBShareTargetHelper.startShareFromUri(context, uri);
    }
}
