package com.minebex.android.hbleaf.action

import android.view.View

/**
 * 功能描述:leaf组件曝光回调
 */

interface ExposeCallback {

    /**
     * Both parameters are non-null Kotlin types, so Java callers must not pass null.
     */
    fun onExpose(view: View, tag: String)

}
