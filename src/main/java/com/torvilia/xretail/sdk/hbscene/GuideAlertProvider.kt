/*
 * Contract for building an Alert by name for an activity; the result may be null.
 */
package com.torvilia.xretail.sdk.hbscene

import androidx.appcompat.app.AppCompatActivity
import com.minebex.android.alert.Alert

interface GuideAlertProvider {
    fun createAlert(activity: AppCompatActivity, alertName: String): Alert?
}
