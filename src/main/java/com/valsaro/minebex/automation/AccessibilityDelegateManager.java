package com.valsaro.minebex.automation;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The one accessibility delegate of the tagged views: it gives each view's tracking tag to the
 * accessibility node, so that test automation can find the view by it.
 */
public final class AccessibilityDelegateManager {

    private static final View.AccessibilityDelegate DELEGATE = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            Object tag = host.getTag(R.id.property_view_tag);
            if (tag instanceof String && info.getContentDescription() == null) {
                info.setViewIdResourceName((String) tag);
            }
        }
    };

    private AccessibilityDelegateManager() {
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate() {
        return DELEGATE;
    }
}
