/*
 * Common base for distribution row holders: bindData stores the model, derives type and hides the
 * row when the model is null; subclasses call super.bindData first, then fill their own views.
 */
package com.torvilia.xretail.store.distribution.views

import android.view.View
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.distribution.model.DistModel

abstract class DistributionHolder(val root: View) {

    companion object

    var type: String? = null
    var viewType: Int = 0
    var model: DistModel? = null

    fun setVisible(visible: Boolean) {
        ViewHelper.setVisible(root, visible)
    }

    open fun bindData(
        model: DistModel?,
        minLimit: Int = 10,
        maxLimit: Int = 100,
        duplicateSingle: Boolean = false
    ) {
        this.model = model
        // A null model and a null model type both give "default".
        type = this.model?.type ?: "default"

        setVisible(this.model != null)
    }

    interface OnInputChangedListener {
        fun onInputChanged(value: String?)
    }
}
