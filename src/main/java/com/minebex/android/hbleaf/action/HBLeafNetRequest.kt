package com.minebex.android.hbleaf.action

import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.net.BaseApiRequest

/**
 * Each put call returns this so parameters can be chained; an exception from put is printed and
 * that parameter is skipped.
 */
class HBLeafNetRequest : BaseApiRequest<CommonData>() {

    fun putUrlParam(key: String?, value: Any?): HBLeafNetRequest {
        try {
            mUrlParams.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun putEntityParam(key: String?, value: Any?): HBLeafNetRequest {
        try {
            mEntityParams.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }
}
