/*
 * Connects the privacy manager's callbacks back to SplashActivity. Both agreement callbacks route
 * to the next screen, preview mode is read from a stored preference that defaults to false, and a
 * fixed brand name is returned.
 */
package com.torvilia.xretail.compat.splash;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.privacy.PrivacyCallback;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.lang.ref.WeakReference;

public final class PrivacyDialogCallback implements PrivacyCallback {

    /**
     * Held weakly so the callback does not keep a closed splash screen in memory; every use goes
     * through isActivityAlive.
     */
    private WeakReference<SplashActivity> activityRef;

    public PrivacyDialogCallback(SplashActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onPrivacyAgreed() {
        if (isActivityAlive()) {
            activityRef.get().routeToNextScreen();
        }
    }

    @Override
    public final void onPrivacyConfirmed() {
        if (isActivityAlive()) {
            activityRef.get().routeToNextScreen();
        }
    }

    @Override
    public final boolean isPreviewMode() {
        return PreferenceUtils.getBoolean(AppContext.getApplication(), "FLAG_IS_PREVIEW_MODE", false);
    }

    /**
     * Requires a live reference to an activity that is neither finishing nor destroyed, so routing
     * never starts from a dead screen.
     */
    private boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing();
    }

    @Override
    public final String getBrandName() {
        return "示例店";
    }
}
