/*
 * Exposes the crash log as a kit: init installs a CrashHandler on the application, and open lists
 * the stored crashes in a dialog.
 */
package com.minebex.app.bbdevsdk.kits.crash;

import android.app.Application;
import android.content.Context;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.view.ListInfoDialog;
import com.minebex.app.bbdevsdk.kits.NormalKit;

public final class CrashKit extends NormalKit {

    private ListInfoDialog logView;

    @Override
    public final int getTitleRes() {
        return R.string.crash_log;
    }

    @Override
    public final void open(Context context) {
        // The dialog is built once and reused; items are queried again on each show, so newly
        // stored crashes appear.
        if (logView == null) {
            logView = new ListInfoDialog<>(context, 1);
        }

        if (!logView.isShowing()) {
            logView.show();
            logView.setItems(Crash.query());
        }
    }

    @Override
    public final void init(Context context) {
        // context must be the Application itself, since it is cast directly.
        new CrashHandler((Application) context);
    }

    @Override
    public final int getPosition() {
        return 2;
    }
}
