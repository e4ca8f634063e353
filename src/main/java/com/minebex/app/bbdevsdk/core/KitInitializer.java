/*
 * Rebuilds the kit list from scratch on each init: built-in kits first, then the app's extras. The
 * list is sorted by getPosition ascending, and each kit's init is then called in that sorted
 * order. getKits returns a copy, so callers cannot change the shared list. Both methods
 * synchronize on the class, so a getKits call never sees a half-built list.
 */
package com.minebex.app.bbdevsdk.core;

import android.app.Application;

import com.minebex.app.bbdevsdk.kits.IKit;
import com.minebex.app.bbdevsdk.kits.autologin.AutoLoginKit;
import com.minebex.app.bbdevsdk.kits.crash.CrashKit;
import com.minebex.app.bbdevsdk.kits.devnetenv.DevNetEnvKit;
import com.minebex.app.bbdevsdk.kits.gpsmock.GpsMockKit;
import com.minebex.app.bbdevsdk.kits.info.ActivityInfoKit;
import com.minebex.app.bbdevsdk.kits.info.FragmentInfoKit;
import com.minebex.app.bbdevsdk.kits.layoutlevel.LayoutLevelKit;
import com.minebex.app.bbdevsdk.kits.layoutwidgettoolbox.LayoutWidgetKit;
import com.minebex.app.bbdevsdk.kits.test.TestKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sets up the developer kits (the built-in ones and any the app adds) and keeps them, in
 * position order, for the dashboard.
 */
public final class KitInitializer {
    private static final List<IKit> kits = new ArrayList<>();

    private KitInitializer() {
    }

    public static synchronized void init(Application application, List<IKit> extraKits) {
        // Clearing first keeps a repeated init from adding every kit twice.
        kits.clear();
        kits.add(new ActivityInfoKit());
        kits.add(new FragmentInfoKit());
        kits.add(new LayoutLevelKit());
        kits.add(new LayoutWidgetKit());
        kits.add(new CrashKit());
        kits.add(new DevNetEnvKit());
        kits.add(new GpsMockKit());
        kits.add(new AutoLoginKit());
        kits.add(new TestKit());
        if (extraKits != null) {
            kits.addAll(extraKits);
        }
        // Collections.sort is stable, so kits with equal positions keep their insertion order,
        // with built-ins ahead of extras.
        Collections.sort(kits, new Comparator<IKit>() {
            @Override
            public int compare(IKit a, IKit b) {
                // For example, positions 1 and 3 give -2, so the kit at position 1 comes first.
                return a.getPosition() - b.getPosition();
            }
        });
        // Kits are initialised after sorting, so they start in dashboard order.
        for (IKit kit : kits) {
            kit.init(application);
        }
    }

    public static synchronized List<IKit> getKits() {
        // A copy, so callers can change their list without touching this one.
        return new ArrayList<>(kits);
    }
}
