/*
 * One-shot tool titled by R.string.activity_info whose open shows the activity info dialog; it
 * needs no setup, so init does nothing.
 */
package com.minebex.app.bbdevsdk.kits.info;

import android.content.Context;

import androidx.annotation.StringRes;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.NormalKit;

public final class ActivityInfoKit extends NormalKit {

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.activity_info;
    }

    @Override
    public void open(Context context) {
        // Each call builds and shows a new dialog.
        ActivityInfoView.show(context);
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void init(Context context) {
    }
}
