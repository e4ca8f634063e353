package com.minebex.app.bbdevsdk.base.page;

import com.minebex.app.bbdevsdk.base.PageManager;

/**
 * The float page manager under its router name.
 */
public final class PageRouter {

    private PageRouter() {
    }

    public static PageManager getInstance() {
        return PageManager.PageRouter.getInstance();
    }
}
