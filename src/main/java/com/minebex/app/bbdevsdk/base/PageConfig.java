package com.minebex.app.bbdevsdk.base;

/**
 * What float page to show: its class, a tag, and its mode (1: only one page of the class at a
 * time).
 */
public class PageConfig {
    public final Class<? extends BaseFloatPage> pageClass;
    public String tag;
    public int mode;

    public PageConfig(Class<? extends BaseFloatPage> pageClass) {
        this.pageClass = pageClass;
    }
}
