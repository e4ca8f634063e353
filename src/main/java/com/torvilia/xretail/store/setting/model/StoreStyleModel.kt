/*
 * Holds one store style setting as nested data classes: a left label, a right button carrying a
 * title and a target string, and a checkbox group listing items beside a checkIndex.
 */
package com.torvilia.xretail.store.setting.model

import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreStyleModel(
    var leftLabel: Label?,
    var rightButton: ButtonModel?,
    var checkBox: CheckBoxModel?
) : MineBexBaseModel() {
    data class Label(
        var title: String?
    ) : MineBexBaseModel()

    data class ButtonModel(
        var title: String?,
        var target: String?
    ) : MineBexBaseModel()

    data class CheckBoxModel(
        var checkBoxList: List<CheckBoxItem>?,
        var checkIndex: Int
    ) : MineBexBaseModel()

    /**
     * Each item pairs a title and preview icon with an Int value; only value is non-null.
     */
    data class CheckBoxItem(
        var title: String?,
        var preview: BaseIcon?,
        var value: Int
    ) : MineBexBaseModel()
}
