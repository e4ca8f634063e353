/*
 * Normal kit at position 3. Its open navigates to the dashboard, calls DevTools.removeAllPages,
 * and stores false under hb_dev_tool_is_show in preferences; init does nothing.
 */
package com.minebex.app.bbdevsdk.kits.test;

import android.content.Context;

import com.minebex.app.bbdevsdk.DevTools;
import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.PageNavigator;
import com.minebex.app.bbdevsdk.kits.IKit;
import com.minebex.app.bbdevsdk.kits.NormalKit;
import com.minebex.app.bbdevsdk.mainicon.dashboard.DashboardFragment;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.utils.PreferenceUtils;

public final class TestKit extends NormalKit {
    @Override
    public final void init(Context appContext) {

    }

    @Override
    public final void open(Context appContext) {
        new PageNavigator(appContext).open(DashboardFragment.class);
        DevTools.removeAllPages();

        // The flag is written through the holder's application context, not the context passed to
        // open.
        PreferenceUtils.put(AppContextHolder.getAppContext(), "hb_dev_tool_is_show", false);
    }

    @Override
    public final int getTitleRes() {
        return R.string.test_kit;
    }

    @Override
    public final IKit.TYPE getType() {
        return IKit.TYPE.NORMAL;
    }

    @Override
    public final int getPosition() {
        return 3;
    }


}
