/*
 * Adapts a label and value pair to an entry in a string picker.
 */
package com.torvilia.xretail.store.setting.model

import com.torvilia.xretail.sdk.widget.StringPickerDialog
import com.valsaro.minebex.model.MineBexBaseModel

class StoreBgPicker(private val labelText: String?, private val labelValue: String?) : MineBexBaseModel(), StringPickerDialog.PickerItem {
    /**
     * Null inputs read as an empty string, so the picker never receives null.
     */
    override val label: String get() = labelText ?: ""

    override val value: String get() = labelValue ?: ""
}
