/*
 * Gives TextWatcher empty defaults for afterTextChanged and beforeTextChanged, so subclasses only
 * implement onTextChanged.
 */
package com.torvilia.xretail.sdk.widget

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
