package com.minebex.android.hbautumn.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.minebex.android.hbautumn.AutumnHost;

/**
 * Builds a template's view into a container: bind replaces the container's content with the
 * view for new data. Uses the given engine (host or autumnEngine), or one of its own.
 */
public class AutumnViewHolder {

    public static class Builder {
        private final Context context;
        public AutumnHost host;
        public AutumnHost autumnEngine;

        public Builder(Context context) {
            this.context = context;
        }

        public AutumnViewHolder build() {
            AutumnHost engine = host != null ? host : autumnEngine;
            return new AutumnViewHolder(engine != null ? engine : new AutumnHost.Builder().build(context));
        }
    }

    private final AutumnHost host;
    /** The engine the views are built with (the same as instance). */
    public final AutumnHost engine;
    public final AutumnHost instance;

    protected AutumnViewHolder(AutumnHost host) {
        this.host = host;
        this.engine = host;
        this.instance = host;
    }

    public View createView(ViewGroup parent, boolean attachToParent, Object data, String templateName) {
        return host.createView(parent, attachToParent, data, templateName);
    }

    /** Replaces the container's content with the template's view; false when none was built. */
    public boolean bind(ViewGroup container, Object data, String templateName) {
        if (container == null) {
            return false;
        }
        container.removeAllViews();
        return host.createView(container, true, data, templateName) != null;
    }

    public boolean generateView(ViewGroup container, Object data, String templateName) {
        return bind(container, data, templateName);
    }
}
