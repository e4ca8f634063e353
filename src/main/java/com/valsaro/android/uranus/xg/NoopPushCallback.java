/*
 * Holds a deprecated PushDispatcher.PushProvider whose four methods do nothing, so callers can
 * register, unregister, set an alias or set a tag with no effect.
 */
package com.valsaro.android.uranus.xg;

import android.content.Context;

import com.valsaro.android.uranus.PushDispatcher;

@Deprecated
public final class NoopPushCallback {

    public static final PushDispatcher.PushProvider emptyCallback = new PushDispatcher.PushProvider() {
        @Override
        public final void register(Context context) {}

        @Override
        public final void unregister(Context context) {}

        @Override
        public final void setAlias(Context context, String alias) {}

        @Override
        public final void setTag(Context context, String tag) {}
    };
}
