package com.minebex.android.hbrouter.action;

import android.content.Context;

/**
 * A route that runs code instead of opening a screen. HBRouter creates a new instance for each call, sets the
 * context, and calls {@link #action()} when the route URL has no query parameters, else {@link #action(Object)}
 * with the parameters (a Map&lt;String, String&gt; of the query).
 */
public abstract class HBAbstractAction<T> {
    private Context context;

    public final void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Object action() {
        return null;
    }

    public Object action(T params) {
        return null;
    }
}
