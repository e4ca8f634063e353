package com.minebex.android.hbautumn.image;

import android.os.Handler;

/**
 * The render callback under the image package's name.
 */
public abstract class AutumnImageCallback extends com.minebex.android.hbautumn.render.AutumnImageCallback {
    public AutumnImageCallback(Handler handler) {
        super(handler);
    }
}
