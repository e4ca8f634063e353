/*
 * Sets a view's accessibility label, optionally with the shared accessibility delegate.
 */
package com.torvilia.xretail.sdk.utils;

import android.view.View;

import com.valsaro.minebex.automation.AccessibilityDelegateManager;

/**
 * Gives a view the label that accessibility services read out.
 */
public final class ViewLabelUtils {
    private ViewLabelUtils() {
    }

    public static void setLabel(View view, String label, boolean addA11yDelegate) {
        // A null view is ignored; a null label clears the description.
        if (view == null) {
            return;
        }
        if (addA11yDelegate) {
            view.setAccessibilityDelegate(AccessibilityDelegateManager.getAccessibilityDelegate());
        }
        view.setContentDescription(label);
    }
}
