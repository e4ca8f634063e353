package com.torvilia.xretail.sdk.utils

import android.view.View

/**
 * Shows the view when visible is true, otherwise removes it from the layout (GONE).
 */
fun View.setVisible(visible: Boolean) {
    ViewHelper.setVisible(this, visible)
}
