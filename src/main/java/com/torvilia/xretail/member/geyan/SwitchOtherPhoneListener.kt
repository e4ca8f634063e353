/*
 * Handles clicks on the switch-number button that OneKeyLoginHelper adds to the auth page. It logs
 * a click event labelled by bind or login mode, closes the auth page, then tells the helper's
 * callback, if one is set, through onSwitchOtherPhone.
 */
package com.torvilia.xretail.member.geyan

import android.content.Context
import com.minebex.common.analyse.Analytics
import com.cmic.sso.sdk.utils.rglistener.CustomInterface
import com.g.gysdk.GYManager
import java.util.HashMap

/**
 * 切换其它手机点击事件
 */
internal class SwitchOtherPhoneListener(private val isBinding: Boolean): CustomInterface {

    override fun onClick(context: Context?) {
        val buryMap = HashMap<String, Any>()
        if (isBinding) {
            buryMap["router"] = "一键绑定页_页面曝光"
            buryMap["e_name"] = "一键绑定页_切换其他手机号_点击"
        } else {
            buryMap["router"] = "一键登录页_页面曝光"
            buryMap["e_name"] = "一键登录页_切换其他手机号_点击"
        }
        Analytics.getInstance().track("event_click", buryMap)
        /**
         * 手动关闭授权页
         */
        GYManager.getInstance().finishAuthActivity()
        OneKeyLoginHelper.getCallback()?.onSwitchOtherPhone();
    }
}
