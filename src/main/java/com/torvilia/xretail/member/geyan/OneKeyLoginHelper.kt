/*
 * Holds process-wide state for one-key phone login through the GY SDK and drives the auth page.
 * initGySdk registers a GYReceiver and initialises the SDK; the receiver then writes
 * preLoginSuccess and gyUid back into this object. openOneKeyLoginPage adds a switch-number
 * button, installs page listeners for analytics and privacy links, and launches the auth page,
 * reporting the outcome through the shared callback. releaseGySdk unregisters the receiver and
 * drops the callback, so the callback must be set again after a release before the next login.
 */
package com.torvilia.xretail.member.geyan

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.Button
import android.widget.RelativeLayout
import com.minebex.common.analyse.Analytics
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.cmic.sso.sdk.AuthRegisterViewConfig
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.g.gysdk.cta.AuthPageListener
import com.g.gysdk.cta.ELoginThemeConfig
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.LogUtils
import org.json.JSONObject
import java.util.HashMap

object OneKeyLoginHelper {
    /**
     * The caller implements this and stores it in callback; login outcomes from this object,
     * PreLoginCallback and SwitchOtherPhoneListener are delivered through it.
     */
    interface LoginCallback {
        //切换其他手机号点击事件
        fun onSwitchOtherPhone()
        //授权成功
        fun onLoginSuccess(token: String, gyUid: String?)

        //授权失败
        fun onLoginFailed(errorCode: Int)
    }

    @JvmField
    var callback: LoginCallback? = null

    fun getCallback() = callback

    /**
     * 是否收到sdk初始化成功的回调
     */
    @Volatile
    private var preLoginSuccess = false
    fun setPreLoginSuccess(preLoginSuccess: Boolean) {
        this.preLoginSuccess = preLoginSuccess
    }

    fun isPreLoginSuccess(): Boolean {
        return preLoginSuccess
    }

    /**
     * SDK回调的GyUid
     */
    private var gyUid: String? = null
    /**
     * GYReceiver.onGyUidReceived fills this in; it stays null until then, and onLoginSuccess
     * receives that null if login finishes first.
     */
    fun setGyUid(gyUid: String?) {
        this.gyUid = gyUid
    }

    fun getGyUid(): String? {
        return gyUid
    }

    private var receiver: GYReceiver? = null
    /**
     * The receiver is registered before init so it is in place for the SDK's callbacks, including
     * onInit.
     */
    fun initGySdk(context: Context) {
        val intentFilter = IntentFilter("com.getui.gy.action.zpnlzJzwTa5iYchu9kpRn6")
        receiver = GYReceiver()
        // The receiver is registered on the context passed in, while only init gets the
        // application context, so releaseGySdk must be given this same context to unregister it.
        context.registerReceiver(receiver, intentFilter)
        // 设置调试模式
        GYManager.getInstance().setDebug(false)
        // 只使用一键登录
        GYManager.getInstance().setOnlyUseELogin(true)
        // 使用严格模式
        GYManager.getInstance().useStrictModel()
        GYManager.getInstance().init(context.applicationContext)
    }

    fun releaseGySdk(context: Context) {
        // unregisterReceiver throws if the receiver is not registered on this context; that
        // exception is swallowed so the fields below are still cleared.
        try {
            receiver?.let {
                context.unregisterReceiver(it)
            }
        } catch (e: Exception) {
        }
        receiver = null
        callback = null
    }

    private var webUrl: String? = ""
    fun setWebUrl(url: String?) {
        webUrl = url
    }

    fun getWebUrl(): String? = webUrl

    @SuppressLint("ResourceType")
    fun openOneKeyLoginPage(context: Context, isBinding: Boolean) {
        // desc: 切换其他手机号
        val switchTv = Button(context).apply {
            text = "切换其他手机号"
            setTextColor(-0xc68c01)
            setBackgroundColor(Color.TRANSPARENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                // Centres the button horizontally and pushes it 400dp down from the top of its
                // RelativeLayout parent.
                setMargins(0, DensityUtils.dp2px(400F), 0, 0)
            }
        }
        // Registers the button with the SDK under the id text_button; SwitchOtherPhoneListener
        // handles its clicks, closing the page and calling onSwitchOtherPhone.
        GYManager.getInstance().addRegisterViewConfig(
            "text_button",
            AuthRegisterViewConfig.Builder().setView(switchTv).setRootViewId(0)
                .setCustomInterface(SwitchOtherPhoneListener(isBinding)).build()
        )
        // 授权页事件回调
        GYManager.getInstance().setAuthPageListener(object : AuthPageListener {
            override fun onAuthActivityCreate(activity: Activity?) {
                //授权页拉起时触发，上报页面曝光
                val buryMap = HashMap<String, Any>()
                if (isBinding) {
                    buryMap["router"] = "一键绑定页_页面曝光"
                } else {
                    buryMap["router"] = "一键登录页_页面曝光"
                }
                Analytics.getInstance().track("page_start", buryMap)
            }

            override fun onPrivacyClick(privacyName: String?, privacyUrl: String?) {
                //隐私协议被点击时触发，回调当前被点击的隐私协议名称（privacyName）以及URL(privacyUrl)
                setWebUrl(privacyUrl)
            }

            override fun onAuthWebActivityCreate(activity: Activity?) {
                //隐私条款页被拉起时触发，改为打开应用内页面
                activity?.finish()
                // This relies on onPrivacyClick having stored the URL first: the SDK's own web
                // page is closed, and the stored URL is opened through UrlRouter using the context
                // given to openOneKeyLoginPage.
                UrlRouter.openWithoutParams(getWebUrl(), context)
            }

            override fun onLoginButtonClick() {
                //一键登录按钮被点击时触发
                val buryMap = HashMap<String, Any>()
                if (isBinding) {
                    // A click event carries the same router value as the page exposure event, plus
                    // an e_name that names the button.
                    buryMap["router"] = "一键绑定页_页面曝光"
                    buryMap["e_name"] = "一键绑定页_本机号码一键绑定_点击"
                } else {
                    buryMap["router"] = "一键登录页_页面曝光"
                    buryMap["e_name"] = "一键登录页_本机号码一键登录_点击"
                }
                Analytics.getInstance().track("event_click", buryMap)
            }

            override fun onPrivacyCheckBoxClick(isChecked: Boolean) {
                //隐私协议勾选框状态发生改变时触发
            }
        })
        // The run block's last expression, the chained build(), is the theme passed to
        // eAccountLogin; the setStatusBar and setAuthNavLayout calls before it act on the same
        // builder.
        GYManager.getInstance().eAccountLogin(ELoginThemeConfig.Builder().run {
            setAuthBGImgPath("member_login_bg")
            //设置状态栏
            setStatusBar(Color.WHITE, -1, true)
            //设置导航栏
            setAuthNavLayout(Color.WHITE, 49, true, false)
            //设置导航栏标题文字样式
            val navTitle = if (isBinding) "绑定手机号" else "一键登录"
            val bindLoginBtnText = if (isBinding) "同意协议并绑定" else "同意协议并一键登录"
            setAuthNavTextView(navTitle, Color.BLACK, 17, false, "服务条款", Color.BLACK, 17)
                .setAuthNavTextViewTypeface(Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD)
                .setAuthNavReturnImgView("member_gy_left_black", 24, 24, false, 12)
                //设置logo栏
                .setLogoImgView("member_ic_login_logo", 100, 100, false, 125, 0, 0)
                //设置号码栏
                .setNumberView(Color.BLACK, 24, 200, 0, 0)
                //设置号码栏字体样式
                .setNumberViewTypeface(Typeface.defaultFromStyle(Typeface.ITALIC))
                //设置切换按钮
                .setSwitchView("", -0xc68c01, 14, false, 249, 0, 0)
                .setSwitchViewTypeface(Typeface.DEFAULT)
                //设置一键登录按钮
                .setLogBtnLayout("member_login_btn_normal", 268, 40, 324, 0, 0)
                .setLogBtnTextView(bindLoginBtnText, Color.WHITE, 16)
                .setSloganView(-0x575758, 10, 382, 0, 0)
                .setSloganViewTypeface(Typeface.defaultFromStyle(Typeface.ITALIC))
                .setPrivacyLayout(256, 0, 18, 0) // 隐私布局
                .setPrivacyCheckBox("member_ic_xuan_nor", "member_ic_xuan_sel", false, 30, 30) // 隐私勾选框
                .setPrivacyClauseView(-0x575758, -0xc68c01, 13)
                .setPrivacyTextView("登录即认可", "和", "、", "并使\u2f64用本机号码登录")
                .setPrivacyClauseViewTypeface(
                    Typeface.defaultFromStyle(Typeface.ITALIC),
                    Typeface.DEFAULT_BOLD
                )
                .setPrivacyClauseText("", "", "星禾用户协议", "hb/base/user_agreement", "星禾用户隐私政策", "hb/base/privacy_policy")
                .setPrivacyUnCheckedToastText("请同意服务条款") // 隐私未勾选显示的toast文案
                .build()
        }, object : GyCallBack {
            override fun onSuccess(gyResponse: GYResponse?) {
                //授权成功，msg中包含登录token
                LogUtils.log("ELoginHelper", "response:$gyResponse")
                // The auth page is closed before parsing, so it closes whether or not the token
                // can be read.
                GYManager.getInstance().finishAuthActivity()
                try {
                    // msg must be JSON with a data object holding token and expiredTime;
                    // expiredTime is read only for logging, yet a missing key or unparsable msg
                    // still throws and is reported as onLoginFailed(30004).
                    val jsonObject = JSONObject(gyResponse?.msg)
                    val jsonData = jsonObject.getJSONObject("data")
                    val token = jsonData.getString("token")
                    val expiredTime = jsonData.getLong("expiredTime")
                    LogUtils.log("ELoginHelper", "expiredTime:$expiredTime")
                    callback?.onLoginSuccess(token, gyUid)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onLoginFailed(30004)
                }
            }

            override fun onFailed(gyResponse: GYResponse?) {
                //授权失败
                LogUtils.log("ELoginHelper", "response:$gyResponse")
                GYManager.getInstance().finishAuthActivity()
                try {
                    // errorCode is read from the top level of msg; if it cannot be read, 30004 is
                    // reported instead, the same code used for a malformed success response.
                    val jsonObject = JSONObject(gyResponse?.msg)
                    val errorCode = jsonObject.getInt("errorCode")
                    callback?.onLoginFailed(errorCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.onLoginFailed(30004)
                }
            }

        })
    }
}
