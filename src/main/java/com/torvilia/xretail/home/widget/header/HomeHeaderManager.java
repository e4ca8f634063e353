package com.torvilia.xretail.home.widget.header;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The header sections of a home tab, held by a {@link HeaderContainer} under the position each
 * was added at.
 */
public final class HomeHeaderManager {
    private final HeaderContainer container;

    private HomeHeaderManager(Context context, ViewGroup parent) {
        container = HeaderContainer.create(context, parent);
    }

    public static HomeHeaderManager create(Context context, ViewGroup parent) {
        return new HomeHeaderManager(context, parent);
    }

    /** The view that holds all sections; it goes at the top of the list. */
    public LinearLayout getContainer() {
        return container.getRoot();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addHeader(HeaderSection<?> header, int pos) {
        container.addSection((HeaderSection) header, pos);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> HeaderSection<T> getHeader(int pos) {
        return (HeaderSection) container.getSection(pos);
    }

    /** Applies the current home style to every section. */
    public void updateStyle() {
        container.refresh();
    }

    public void setVisibleToUser(boolean visible) {
        container.onVisibilityChanged(visible);
    }

    public void destroy() {
        container.clear();
    }
}
