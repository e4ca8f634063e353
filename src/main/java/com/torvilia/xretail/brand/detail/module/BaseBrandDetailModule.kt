/*
 * Keeps the owning fragment and root view for brand detail modules, and binds subclass @BindView
 * fields under the root at construction.
 */
package com.torvilia.xretail.brand.detail.module

import android.view.View
import butterknife.ButterKnife
import com.torvilia.xretail.brand.detail.BrandDetailProductFragment

abstract class BaseBrandDetailModule(mRoot: View, parent: BrandDetailProductFragment) {
    internal val parent: BrandDetailProductFragment
    private val rootView: View

    init {
        this.parent = parent
        this.rootView = mRoot
        ButterKnife.bind(this, rootView)
    }
}
