package com.valsaro.minebex.views.loading.bar;

/**
 * Look of the app's loading spinners, set once at start: colour, size and stroke width in pixels,
 * and the offset from the top of the view they are drawn in.
 */
public final class LoadingBarConfig {
    public static final LoadingBarConfig INSTANCE = new LoadingBarConfig();

    public int color;
    public int size;
    public int offset;
    public int strokeWidth;

    private LoadingBarConfig() {
    }
}
