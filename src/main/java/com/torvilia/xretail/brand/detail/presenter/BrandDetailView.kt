/*
 * Callbacks the product presenter uses to push load states, product data, button areas and action
 * results to the screen.
 */
package com.torvilia.xretail.brand.detail.presenter

import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean

interface BrandDetailView {
    fun showEmpty()
    fun showProduct(bean: BrandDetailBean?)
    fun showError(msg: String)
    fun onItemDownSuccess()
    fun showButtonArea(buttonArea: BrandDetailBean.ButtonArea?)
}
