package com.minebex.app.bbdevsdk.base;

import android.content.Context;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The float pages on screen: attach creates a page and adds its view to the window manager,
 * removePage takes the pages of a class away again.
 */
public final class PageManager {
    public final List<BaseFloatPage> pages = new ArrayList<>();
    public Context context;
    public WindowManager windowManager;

    private PageManager() {
    }

    public static final class PageRouter {
        private static final PageManager INSTANCE = new PageManager();

        public static PageManager getInstance() {
            return INSTANCE;
        }
    }

    /** Shows the page; in mode 1 a page of the same class already shown is kept instead. */
    public BaseFloatPage attach(PageConfig config) {
        if (config == null || config.pageClass == null || context == null || windowManager == null) {
            return null;
        }
        if (config.mode == 1) {
            for (BaseFloatPage page : pages) {
                if (page.getClass() == config.pageClass) {
                    return page;
                }
            }
        }
        try {
            BaseFloatPage page = config.pageClass.newInstance();
            page.config = config;
            page.tag = config.tag != null ? config.tag : config.pageClass.getSimpleName();
            page.performCreate(context);
            windowManager.addView(page.rootView, page.layoutParams);
            pages.add(page);
            return page;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public BaseFloatPage addPage(PageConfig config) {
        return attach(config);
    }

    public void removePage(Class<? extends BaseFloatPage> pageClass) {
        Iterator<BaseFloatPage> it = pages.iterator();
        while (it.hasNext()) {
            BaseFloatPage page = it.next();
            if (page.getClass() == pageClass) {
                try {
                    windowManager.removeView(page.rootView);
                } catch (Exception ignored) {
                }
                page.onDestroy();
                it.remove();
            }
        }
    }
}
