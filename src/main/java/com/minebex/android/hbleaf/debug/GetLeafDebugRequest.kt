/*
 * Request for API method xretail.leaf.get, typed to return LeafModel.
 */
package com.minebex.android.hbleaf.debug

import com.valsaro.minebex.net.BaseApiRequest

class GetLeafDebugRequest : BaseApiRequest<LeafModel>() {

    init {
        setApiMethod("xretail.leaf.get");
    }
}
