/*
 * Hooks for visibility, selection and release events that binders may react to.
 */
package com.torvilia.xretail.member.home.viewbinder;

public interface ViewBinderCallback {
    void onVisibilityChanged(boolean visible);

    void onSelectionChanged(boolean selected);

    void onRelease();
}
