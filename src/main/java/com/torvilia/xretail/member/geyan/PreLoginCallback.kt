/*
 * Used as the GyCallBack for a pre-login request. On success it opens the auth page through
 * OneKeyLoginHelper in the given bind mode; on failure it reports onLoginFailed(30005) to the
 * helper's callback, and nothing happens when no callback is set.
 */
package com.torvilia.xretail.member.geyan

import android.content.Context
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack

/**
 * 预登录回调,在回调方法中,直接拉起授权页面
 */
class PreLoginCallback(private val context: Context, private val bindMode: Boolean) : GyCallBack {
    /**
     * 预登录成功
     */
    override fun onSuccess(response: GYResponse?) {
        OneKeyLoginHelper.openOneKeyLoginPage(context, bindMode)
    }

    /**
     * 预登录取号失败
     */
    override fun onFailed(response: GYResponse?) {
        // 预登录失败,直接回调onLoginFailed方法
        OneKeyLoginHelper.getCallback()?.onLoginFailed(30005)
    }
}
