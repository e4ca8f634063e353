/*
 * Marker type for popups that HomeAlertManager's queue can show, with no members of its own.
 */
package com.torvilia.xretail.sdk.hbscene;

import com.minebex.android.alert.Alert;

public interface AlertDisplay extends Alert {
}
