/*
 * Switchable tool for inspecting the on-screen layout. Opening it shows ViewInspector. Closing it
 * finishes an open TransparentActivity before hiding the inspector.
 */
package com.minebex.app.bbdevsdk.kits.layoutwidgettoolbox;

import android.app.Activity;
import android.content.Context;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.SwitcherKit;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.minebex.app.bbdevsdk.utils.ViewInspector;

public class LayoutWidgetKit extends SwitcherKit {
    @Override
    public final void init(Context context) {
    }

    @Override
    public final int getTitleRes() {
        return R.string.hbdt_layout_widget_tool_box;
    }

    @Override
    public final void open(Context context) {
        ViewInspector.show();
    }

    @Override
    public final void close() {
        Activity topActivity = AppContextHolder.getTopActivity();
        // Only a TransparentActivity on top is finished; any other top activity is left running.
        if (topActivity instanceof TransparentActivity) {
            topActivity.finish();
        }
        ViewInspector.hide();
    }

    @Override
    public final int getPosition() {
        return 1;
    }
}
