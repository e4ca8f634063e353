package com.minebex.android.hbleaf.action

import android.view.View

/**
 * 功能描述:leaf组件曝光回调
 */

interface ExposeCallback {

    /**
     * The view is non-null; the tag (the toast title) may be null.
     */
    fun onExpose(view: View, tag: String?)

}
