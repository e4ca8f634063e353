/*
 * Pairs the share-setting screen with its presenter: the view receives the presenter, and the
 * presenter loads and checks rates and reports results back to the view.
 */
package com.torvilia.xretail.store.distribution.sharesetting

import com.torvilia.xretail.store.distribution.model.ShareDistModel

interface ShareSettingContract {

    interface ShareSettingView {

        fun setPresenter(presenter: ShareSettingPresenter)

        fun showShareSettings(model: ShareDistModel?)

        fun onSaveSettings(rate: Int?, rateType: Int?)
    }

    interface ShareSettingPresenter {

        fun saveRate(rate: Int?, rateType: Int?)

        fun loadRate(iid: String?)
    }
}
