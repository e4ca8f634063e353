/*
 * Configures a request to the guess-like recommendation API, with responses typed as RecModel.
 */
package com.torvilia.xretail.store.home.request

import com.torvilia.xretail.store.home.model.RecModel
import com.valsaro.minebex.net.BaseApiRequest

class GetStoreRecRequest : BaseApiRequest<RecModel>() {

    init {
        apiMethod = "xretail.recom.guesslike.show"
    }

    /**
     * Always returns the same fixed router path.
     */
    override fun getRouter(): String {
        return "xr/store/home"
    }
}
