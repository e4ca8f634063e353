/*
 * Shows an optional special-sort checkbox and reports its changes. bind hides the bar, and only
 * for a non-null model shows it, sets the checkbox text and installs a listener. That listener
 * records the model's sortType and posts a SearchParams event carrying that type and the checked
 * flag.
 */
package com.torvilia.xretail.search.home.manager.sort

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.home.params.SearchParams
import com.torvilia.xretail.search.home.request.model.SpecialSortModel
import de.greenrobot.event.EventBus

/**
 * 通用查询条（带特殊排序
 */
class SpecialSortBar(private var context: Context?, private val view: View) {

    val checkBox: CheckBox = view.findViewById(R.id.special_sort_tv)

    var selectedSortType: String? = ""

    /**
     * 绑定数据
     */
    fun bind(specialSort: SpecialSortModel?) {
        view.visibility = View.GONE
        specialSort?.let {
            view.visibility = View.VISIBLE
            ViewHelper.setText(checkBox, specialSort.text, View.GONE)
            checkBox.setOnCheckedChangeListener(SortTypeChangeListener(it, this))
        }
    }

    private class SortTypeChangeListener(private val data: SpecialSortModel, private val sortBar: SpecialSortBar) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            // Set on both check and uncheck, so it keeps the last bound sortType even after the
            // box is cleared.
            sortBar.selectedSortType = data.sortType
            EventBus.getDefault().post(SearchParams(sortBar.selectedSortType, isChecked))
        }
    }
}
