/*
 * Base for SKU dialog areas: binds a subclass's annotated views from the root view; unbind
 * releases them.
 */
package com.torvilia.xretail.sdk.dialog.sku

import android.content.Context
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder

/**
 * 商品规格弹窗各个区域的基类
 */
abstract class BaseSkuDialogArea(internal val mContext: Context, internal val mRootView: ViewGroup,
                                 internal val dialog: ProductSkuDialog?) {
    /**
     * Runs in the base constructor, before subclass init blocks.
     */
    private var unbinder: Unbinder = ButterKnife.bind(this, mRootView)

    fun unbind() {
        unbinder.unbind()
    }
}
