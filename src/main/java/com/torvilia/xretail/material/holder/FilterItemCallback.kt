/*
 * Interface that a filter tab holder's click listener calls with the tapped tab and its position.
 */
package com.torvilia.xretail.material.holder

import android.view.View
import com.torvilia.xretail.material.model.MaterialSecTabModel

interface FilterItemCallback {
    fun onItemClick(view: View, data: MaterialSecTabModel, position: Int)
}
