package com.valsaro.minebex.navbar;

import android.view.View;

/**
 * A web screen whose right menu can hold an icon the page gives by URL.
 */
public interface NavBarRightIconHost {
    void setMenuGroupVisible(boolean visible);

    void showCustomMenuIcon(String iconUrl, View.OnClickListener listener);
}
