package com.torvilia.xretail.search.home.manager.view

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.torvilia.xretail.search.home.request.model.SpecialSortModel

/**
 * The special sort switch of the search page under the names the page uses; it is the
 * SpecialSortBar of manager.sort.
 */
class SpecialSortBar(context: Context?, view: View) {

    private val bar = com.torvilia.xretail.search.home.manager.sort.SpecialSortBar(context, view)

    val checkBox: CheckBox get() = bar.checkBox

    var selectedKey: String?
        get() = bar.selectedSortType
        set(value) {
            bar.selectedSortType = value
        }

    fun bindModel(model: SpecialSortModel?) {
        bar.bind(model)
    }
}
