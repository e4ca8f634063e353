// Stand-in for the unserved DToast toast wrapper (com.dovar.dtoast.ToastUtil): written from the
// app's calls only. Shows a plain android.widget.Toast on the main thread.
package com.dovar.dtoast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(CharSequence text) {
        showToast(application(), text);
    }

    public static void showToast(int resId) {
        Context context = application();
        if (context != null) {
            showToast(context, context.getText(resId));
        }
    }

    public static void showToast(Context context, CharSequence text) {
        // An empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final CharSequence message = text;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** The running application, as the context-free calls need one. */
    @SuppressLint("PrivateApi")
    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
