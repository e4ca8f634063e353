/*
 * Defines the two sides of the self-product publish screen. The presenter loads an item by id and
 * publishes the edited model together with share and distribution settings. The view gets the
 * results back through its show, loading, error and success callbacks.
 */
package com.torvilia.xretail.store.selfproduct

import com.torvilia.xretail.store.selfproduct.model.DistInfo
import com.torvilia.xretail.store.selfproduct.model.SelfProductPublishModel
import com.torvilia.xretail.store.selfproduct.model.SyncMomentArea

interface SelfProductPublishContract {
    interface SelfProductPublishView {
        fun setPresenter(presenter: SelfProductPublishPresenter)

        fun showModel(model: SelfProductPublishModel?)

        fun showTips(tips: String?)

        fun showSubtitle(subtitleText: String?, subtitleUrl: String?)

        fun showTitle(title: String?)

        fun showShareArea(area: SyncMomentArea?)

        fun showLoading()

        fun showError(msg: String?)

        fun onPublishSuccess(iid: String?)

        fun hideLoading()

        fun showDistInfo(info: DistInfo?)
    }

    interface SelfProductPublishPresenter {
        /**
         * Any argument may be null; the fragment passes null for all of them when its view binder
         * is missing.
         */
        fun publish(model: SelfProductPublishModel?,
                    area: SyncMomentArea?,
                    itemId: String?,
                    distInfo: DistInfo?)
        fun loadModel(iid: String?)
    }
}
