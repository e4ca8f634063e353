package com.minebex.android.hbleaf.action

import android.view.View

/**
 * 功能描述:点击回调
 */

interface ClickCallback {

    /**
     * The view is non-null; the tag (the URL) is null when the event has none.
     */
    fun onClick(view: View, tag: String?)
}
