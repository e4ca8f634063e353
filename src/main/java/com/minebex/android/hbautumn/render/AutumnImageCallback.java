package com.minebex.android.hbautumn.render;

import android.os.Handler;

/**
 * Told when a template image render ends, on the given handler's thread (or the rendering thread
 * without one). Success calls onSuccess, onImageReady and onRenderSuccess; failure onFailure,
 * onRenderFailed, onRenderFail and onImageFailed: override the ones you use.
 */
public abstract class AutumnImageCallback {
    private final Handler handler;

    public AutumnImageCallback(Handler handler) {
        this.handler = handler;
    }

    public void onSuccess() {
    }

    public void onImageReady() {
    }

    public void onRenderSuccess() {
    }

    public void onFailure() {
    }

    public void onRenderFailed() {
    }

    public void onRenderFail() {
    }

    public void onImageFailed() {
    }

    final void dispatch(final boolean success) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onSuccess();
                    onImageReady();
                    onRenderSuccess();
                } else {
                    onFailure();
                    onRenderFailed();
                    onRenderFail();
                    onImageFailed();
                }
            }
        };
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }
}
