package com.minebex.android.hbview.topbar;

/**
 * The three areas of an {@link HBTopbar}.
 */
public enum Layout {
    LEFT, MIDDLE, RIGHT
}
