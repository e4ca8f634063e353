package com.valsaro.minebex.privacy;

/**
 * The host of the privacy agreement dialog.
 */
public interface PrivacyCallback {
    /** The user agreed in the dialog just now. */
    void onPrivacyAgreed();

    /** The agreement was given before; no dialog was shown. */
    void onPrivacyConfirmed();

    /** In preview mode the dialog is not shown and the agreement is not stored. */
    boolean isPreviewMode();

    /** The shop name the dialog text names. */
    String getBrandName();
}
