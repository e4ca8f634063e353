package com.minebex.android.hbautumn.image;

import android.content.Context;

import com.minebex.android.hbautumn.AutumnHost;

/**
 * The template image renderer under the image package's name.
 */
public class AutumnImageRenderer extends com.minebex.android.hbautumn.render.AutumnImageRenderer {

    public AutumnImageRenderer(Context context) {
        super(context);
    }

    public AutumnImageRenderer(Context context, AutumnHost host) {
        super(context, host);
    }
}
