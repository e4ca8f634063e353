/*
 * Declares an empty final subclass of Alert that adds no members.
 */
package com.torvilia.xretail.identify.upload;

public final class IdCardUploadTask extends com.minebex.android.hbpoplayer.util.Alert {
}
