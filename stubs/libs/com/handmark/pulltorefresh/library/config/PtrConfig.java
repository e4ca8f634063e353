// Stand-in for a fork of Android-PullToRefresh (com.handmark.pulltorefresh.library): the fork's
// members are in no published version, so this is own code written from the app's calls only.
// App-wide settings: the header class every pull-to-refresh view uses.
package com.handmark.pulltorefresh.library.config;

import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;

public final class PtrConfig {
    private static volatile Class<? extends BaseLoadingLayout> loadingLayoutCls;

    private PtrConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void initialize(Builder builder) {
        loadingLayoutCls = builder.loadingLayoutCls;
    }

    /** The header class set at start, or null for the built-in one. */
    public static Class<? extends BaseLoadingLayout> getLoadingLayoutCls() {
        return loadingLayoutCls;
    }

    public static final class Builder {
        private Class<? extends BaseLoadingLayout> loadingLayoutCls;

        /** The class must have a (Context, Mode, Orientation, AttributeSet) constructor. */
        public Builder setLoadingLayoutCls(Class<? extends BaseLoadingLayout> cls) {
            this.loadingLayoutCls = cls;
            return this;
        }
    }
}
