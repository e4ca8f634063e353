/*
 * Tap callback carrying the tapped view, its data, adapter position and the module's
 * selectedIndex.
 */
package com.torvilia.xretail.home.module

import android.view.View
import com.torvilia.xretail.home.model.maininfo.SubCategory

interface ItemClickListener {

    // item：item对应的数据模型
    // position: item所在的位置
    fun onItemClick(targetView: View, item: SubCategory, position: Int, selectedIndex: Int)

}
