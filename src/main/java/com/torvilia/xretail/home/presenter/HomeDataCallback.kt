/*
 * Receives the home loader's results: parsed main info, load completion and load failure.
 */
package com.torvilia.xretail.home.presenter

import com.torvilia.xretail.home.model.maininfo.MainInfo

interface HomeDataCallback {
    fun onMainInfo(mainInfo: MainInfo)
    fun onLoadFinished()
    fun onLoadFailed()
}
