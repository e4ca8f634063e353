package com.minebex.android.hbleaf.action

import android.view.View

/**
 * 功能描述:点击回调
 */

interface ClickCallback {

    /**
     * Both parameters are non-null Kotlin types, so Java callers must not pass null.
     */
    fun onClick(view: View, tag: String)
}
