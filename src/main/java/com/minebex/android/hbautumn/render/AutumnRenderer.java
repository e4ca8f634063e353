/*
 * Builder.build uses the given host, or else builds a new engine from the context. createView and
 * release forward to that engine, so calling release ends the engine for every view this renderer
 * built.
 */
package com.minebex.android.hbautumn.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.minebex.android.hbautumn.AutumnHost;

/**
 * Builds template views for one screen (a dialog, a popup) on its own engine, released with the
 * screen.
 */
public class AutumnRenderer {

    public static class Builder {
        private final Context context;
        public AutumnHost host;

        public Builder(Context context) {
            this.context = context;
        }

        public AutumnRenderer build() {
            return new AutumnRenderer(host != null ? host : new AutumnHost.Builder().build(context));
        }
    }

    protected final AutumnHost host;

    protected AutumnRenderer(AutumnHost host) {
        this.host = host;
    }

    public View createView(ViewGroup parent, boolean attachToParent, Object data, String templateName) {
        return host.createView(parent, attachToParent, data, templateName);
    }

    public void release() {
        host.release();
    }
}
