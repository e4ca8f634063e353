/*
 * Binds the share section's title, info text and checkbox when created, and holds a share value
 * that starts at 0; no listeners are attached here.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder

import com.torvilia.xretail.store.R
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.store.selfproduct.SelfProductPublishHomeFragment

class SelfProductPublishHomeViewBinderShare(val rootView: View, private val parent: SelfProductPublishHomeFragment) {
    init {
        ButterKnife.bind(this, rootView)
    }

    @BindView(R.id.tv_share_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_share_info)
    lateinit var tvInfo: TextView

    @BindView(R.id.cb_share)
    lateinit var cbShare: CheckBox

    var share = 0
}
