package com.valsaro.minebex.utils;

import android.app.Activity;

/** Bound to one screen; holds the activity it serves. */
public final class PageHelper {

    private final Activity activity;

    public PageHelper(Activity activity) {
        this.activity = activity;
    }
}
