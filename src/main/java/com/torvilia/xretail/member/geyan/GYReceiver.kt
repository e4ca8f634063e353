/*
 * Receives GY SDK callbacks once OneKeyLoginHelper.initGySdk has registered it. When init
 * succeeds, it marks the helper and starts a pre-login with a 3000 timeout, whose result is only
 * logged. It also stores each GyUid it receives on the helper. Errors are only logged.
 */
package com.torvilia.xretail.member.geyan

import android.content.Context
import android.util.Log
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.g.gysdk.GyMessageReceiver

/**
 * 个验SDK的通知接收器
 */
internal class GYReceiver : GyMessageReceiver() {
    private val TAG = "GYReceiver"

    override fun onInit(context: Context, bInitSuccess: Boolean) {
        if (bInitSuccess) {
            //收到初始化成功回调，立即发起预登录
            OneKeyLoginHelper.setPreLoginSuccess(true)
            GYManager.getInstance().ePreLogin(3000, object : GyCallBack {
                override fun onSuccess(gyResponse: GYResponse) {
                    //预登录成功
                    Log.d(TAG, "提前预登录成功:$gyResponse")
                }

                override fun onFailed(gyResponse: GYResponse) {
                    // 预登录失败
                    Log.d(TAG, "提前预登录失败:$gyResponse")
                }
            })
        }
    }

    override fun onError(context: Context, response: GYResponse) {
        // 接收个验异常回调
        Log.d(TAG, "response:$response")
    }

    /**
     * 保存SDK回调的GyUid
     */
    override fun onGyUidReceived(context: Context, gyUid: String) {
        // Overwrites any earlier value; OneKeyLoginHelper later passes this value along with the
        // login token.
        OneKeyLoginHelper.setGyUid(gyUid)
    }
}
