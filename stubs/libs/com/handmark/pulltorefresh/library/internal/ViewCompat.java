// Stand-in for a fork of Android-PullToRefresh (com.handmark.pulltorefresh.library.internal), an
// unserved library (no published version has the fork): own
// code written from the app's calls only.
package com.handmark.pulltorefresh.library.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
