package com.valsaro.minebex.navbar;

import android.view.View;

/**
 * A web screen whose nav bar's left side the page controls.
 */
public interface NavBarLeftHost {
    void setLeftMenuGroupVisible(boolean visible);

    /** Puts a text item in the left menu. */
    void showLeftCustomMenuItem(String title, View.OnClickListener listener);

    /** Hides or shows the whole nav bar. */
    void updateNavBarStatus(boolean hidden);
}
