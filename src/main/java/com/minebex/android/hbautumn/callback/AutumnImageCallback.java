package com.minebex.android.hbautumn.callback;

import android.os.Handler;

/**
 * The render callback under the callback package's name.
 */
public abstract class AutumnImageCallback extends com.minebex.android.hbautumn.image.AutumnImageCallback {
    public AutumnImageCallback(Handler handler) {
        super(handler);
    }
}
