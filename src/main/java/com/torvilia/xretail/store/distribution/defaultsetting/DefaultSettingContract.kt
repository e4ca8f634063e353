/*
 * Defines the two sides of the screen: the view gets its presenter, the loaded settings and the
 * save confirmation, and the presenter loads and updates the rate.
 */
package com.torvilia.xretail.store.distribution.defaultsetting

import com.torvilia.xretail.store.distribution.model.DefaultDistModel

interface DefaultSettingContract {

    interface View2 {
        fun setPresenter(presenter: Presenter)

        fun showSettings(model: DefaultDistModel?)

        fun onSaveSuccess()
    }

    interface Presenter {
        fun loadDefaultRate()

        fun updateRate(value: Int?)
    }
}
