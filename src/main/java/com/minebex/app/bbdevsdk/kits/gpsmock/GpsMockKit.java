/*
 * Registers the GPS mock as a switchable tool. Opening it launches the coordinate input page, and
 * closing it turns mocking off.
 */
package com.minebex.app.bbdevsdk.kits.gpsmock;

import android.content.Context;
import android.content.Intent;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.SwitcherKit;
import com.minebex.app.bbdevsdk.kits.UniversalActivity;

public class GpsMockKit extends SwitcherKit {
    @Override
    public final int getPosition() {
        return 2;
    }

    @Override
    public final void init(Context context) {
    }

    @Override
    public final void open(Context context) {
        Intent intent = new Intent(context, UniversalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // UniversalActivity picks the page to host from the fragment_index extra. NEW_TASK is set
        // because the given context may not be an activity.
        intent.putExtra("fragment_index", 3);
        context.startActivity(intent);
    }

    @Override
    public final void close() {
        // Only the flag is cleared. The stored coordinates stay and take effect again if mocking
        // is re-enabled.
        MockLocation.MockLocationHolder.getInstance().mockEnabled = false;
    }

    @Override
    public final int getTitleRes() {
        return R.string.tool_gps_mock;
    }
}
