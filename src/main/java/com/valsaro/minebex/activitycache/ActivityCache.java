/*
 * Tracks every activity the app creates in one static list, from creation to destruction, through
 * the lifecycle callbacks that init registers; pages opened before init are not tracked. Each
 * creation triggers a trim against the per-class and total limits of the config. Memory trim
 * levels from the system are passed on to MemoryState.
 */
package com.valsaro.minebex.activitycache;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.valsaro.minebex.hierarchy.HierarchyConfig;
import com.valsaro.minebex.hierarchy.MemoryState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the stack of open pages within the limits of a {@link HierarchyConfig}: when a page is
 * opened and there are more pages of its class, or more pages in all, than allowed, the oldest
 * pages that may be closed are finished. The page on top is never closed.
 */
public final class ActivityCache {
    /**
     * Kept in creation order, so both trim loops meet the oldest pages first.
     */
    private static final LinkedList<Activity> STACK = new LinkedList<>();
    private static HierarchyConfig sConfig;

    private ActivityCache() {
    }

    public static void init(Application app, HierarchyConfig config) {
        sConfig = config;
        MemoryState.init(app);
        app.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                MemoryState.onTrimMemory(level);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // A low-memory call is reported to MemoryState as the most severe trim level.
                MemoryState.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            }
        });
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                STACK.add(activity);
                // The trim runs after the add, so the new page counts toward both limits.
                trim(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                STACK.remove(activity);
            }
        });
    }

    private static void trim(Activity top) {
        HierarchyConfig config = sConfig;
        if (config == null || !config.isEnabled()) {
            return;
        }
        List<Activity> sameClass = new ArrayList<>();
        for (Activity activity : STACK) {
            if (activity.getClass() == top.getClass()) {
                sameClass.add(activity);
            }
        }
        int classLimit = config.getCacheLimit(top);
        for (Activity activity : sameClass) {
            // At most one page of the new page's class is finished per creation. With a class
            // limit of 2 and 3 such pages, the oldest cacheable one other than the new page is
            // finished. The break right after the remove keeps the for-each loop from failing on
            // the changed list.
            if (sameClass.size() <= classLimit) {
                break;
            }
            if (activity != top && config.isCacheable(activity)) {
                activity.finish();
                sameClass.remove(activity);
                break;
            }
        }
        // Pages already finishing are not counted, including one finished just above.
        int open = 0;
        for (Activity activity : STACK) {
            if (!activity.isFinishing()) {
                open++;
            }
        }
        int limit = config.getTrimLimit();
        // Walks a copy of the stack from the oldest page and finishes cacheable pages other than
        // the top until the open count is within the limit. With a limit of 5 and 7 open pages,
        // the two oldest cacheable ones are finished.
        for (Activity activity : new ArrayList<>(STACK)) {
            if (open <= limit) {
                break;
            }
            if (activity != top && !activity.isFinishing() && config.isCacheable(activity)) {
                activity.finish();
                open--;
            }
        }
    }
}
