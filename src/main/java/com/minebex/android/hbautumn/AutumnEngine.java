package com.minebex.android.hbautumn;

import android.content.Context;

/**
 * The engine under its older name; the same as an AutumnHost.
 */
public class AutumnEngine extends AutumnHost {

    public static class Builder extends AutumnHost.Builder {
        @Override
        public AutumnEngine build(Context context) {
            return new AutumnEngine(context);
        }
    }

    protected AutumnEngine(Context context) {
        super(context);
    }
}
