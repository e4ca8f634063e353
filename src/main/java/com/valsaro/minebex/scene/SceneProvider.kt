/*
 * Builds a guide alert for an activity from a string key: "splash", "home_ads" and "envelope" each
 * map to their own alert class, and any other key returns null.
 */
package com.valsaro.minebex.scene

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.minebex.android.alert.Alert
import com.torvilia.xretail.compat.home.HomeEnvelopeAdsHelper
import com.torvilia.xretail.compat.home.HomePopupAdsHelper
import com.torvilia.xretail.compat.module.splashads.SplashAdsController
import com.torvilia.xretail.sdk.hbscene.GuideAlertProvider

/**
 * 场景化引导Alert提供者，按key创建Alert.
 */
class SceneProvider : GuideAlertProvider {
    override fun createAlert(activity: AppCompatActivity, key: String): Alert? {
        return when (key) {
            "splash" -> SplashAdsController(activity)
            "home_ads" -> {
                // The two home helpers are built only when the activity is a FragmentActivity;
                // otherwise the key yields null, as an unknown key does.
                if (activity !is FragmentActivity) null else HomePopupAdsHelper(activity)
            }
            "envelope" -> {
                if (activity !is FragmentActivity) null else HomeEnvelopeAdsHelper(activity)
            }
            else -> null
        }
    }

}
