package com.valsaro.minebex.navbar;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * A web screen whose nav bar and page the page's bridge actions control.
 */
public interface NavBarHost {
    /** Shows or hides the right menu of the nav bar. */
    void setMenuGroupVisible(boolean visible);

    /** Puts a text item in the right menu. */
    void showCustomMenuItem(String title, View.OnClickListener listener);

    void showLoading(String text);

    void dismissLoading();

    void disablePullToRefresh();

    /** Reloads the page. */
    void hybridRefresh();

    /** Lets the user pick a file; the callback gets its Uri, or null. */
    void openFileChooser(ValueCallback<Uri> callback);
}
