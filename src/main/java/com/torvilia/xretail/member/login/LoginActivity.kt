/*
 * Runs the member login screen: WeChat authorization, phone login and, when enabled, one-click
 * carrier login. The WeChat auth code arrives as a ShareLoginEvent and is sent to
 * member.open.auth. A session in the reply logs in directly. A token in the reply starts one-click
 * binding through loginWithOneKey(true), which leads to requestMemberLogin and member.login.
 * authRequest and loginRequest hold the in-flight calls, so a newer call finishes the older one,
 * and any LoginEvent on the bus closes the screen with RESULT_OK.
 */
package com.torvilia.xretail.member.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.minebex.common.share.event.ShareLoginEvent
import com.minebex.common.share.channel.WeChatChannel
import com.minebex.common.share.util.ShareConfig
import com.minebex.log.Log2
import com.torvilia.xretail.member.R
import com.torvilia.xretail.member.geyan.OneClickLoginConfig
import com.torvilia.xretail.member.geyan.OneKeyLoginHelper
import com.torvilia.xretail.member.geyan.PreLoginCallback
import com.torvilia.xretail.member.login.model.AuthLoginModel
import com.torvilia.xretail.member.login.model.QuickLoginModel
import com.torvilia.xretail.member.util.LoginHelper
import com.torvilia.xretail.member.util.MemberConfig
import com.torvilia.xretail.member.view.ProtocolLayout
import com.torvilia.xretail.sdk.event.WxResponseEvent
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.dovar.dtoast.ToastUtil
import com.g.gysdk.GYManager
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.account.LoginEvent
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.PreferenceUtils
import com.valsaro.minebex.utils.SecurityUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import de.greenrobot.event.EventBus
import java.net.URLEncoder

/**
 * Opened through HBRouter under either of the two paths listed in the Router annotation.
 */
@PageTrack(name = "登录页")
@Router(bundleName = "Member", value = ["xr/user/login", "bb/user/login"])
class LoginActivity : BaseActivity() {

    /**
     * Also used as the handler for posting one-click failure fallbacks back onto the UI thread.
     */
    lateinit var phoneLoginView: View

    private lateinit var wechatLoginView: View

    lateinit var protocolLayout: ProtocolLayout

    private lateinit var couponMessageLayout: View

    private lateinit var couponMessageView: TextView

    /**
     * The current member.open.auth call; onResume reads it to decide whether the loading dialog
     * may be dismissed.
     */
    private var authRequest: RequestTerminator<MineBexBaseModel>? = null
    /**
     * The current member.login call; a new call finishes this one if it has not finished yet.
     */
    var loginRequest: RequestTerminator<MineBexBaseModel>? = null
    /**
     * Created lazily on the first WeChat click and reused for later clicks and for WxResponseEvent
     * forwarding.
     */
    var wxLoginHelper: WeChatChannel? = null
    /**
     * Token from member.open.auth; in bind mode it is sent with member.login and passed to the
     * bind-phone page.
     */
    var authToken: String? = null

    /** 是否启用了一键登录功能 */
    private var oneClickLoginEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        useToolBarHelper(false)

        setContentView(R.layout.member_activity_login)

        // Read once, so the SDK init here and the release in onDestroy stay paired even if the
        // config changes later.
        oneClickLoginEnabled = OneClickLoginConfig.isOneClickLoginEnabled()

        // 如果启用了一键登录功能，则初始化SDK
        if (oneClickLoginEnabled) {
            OneKeyLoginHelper.initGySdk(this)
        }

        // 没有安装微信，使用手机登录
        if (!WeChatInstallChecker.isWeChatInstalled(this)) {
            // finish() does not return, so the rest of onCreate still runs and registers with
            // EventBus; onDestroy undoes that registration.
            HBRouter.open(this, HBRouter.URL_SCHEME + "://xr/member/phone_login")
            finish()
        }

        protocolLayout = findViewById(R.id.protocol_layout) as ProtocolLayout
        phoneLoginView = findViewById(R.id.login_phone)
        // One-click login is tried only when it is enabled and the pre-login has succeeded;
        // otherwise the regular phone page opens.
        this.phoneLoginView.setOnClickListener {
            // 如果启用了一键登录，优先尝试使用一键登录
            if (oneClickLoginEnabled && OneKeyLoginHelper.isPreLoginSuccess()) {
                loginWithOneKey(false)
            } else {
                // 否则使用传统手机号登录
                openPhoneLogin()
            }
        }

        wechatLoginView = findViewById(R.id.login_wechat)
        this.wechatLoginView.setOnClickListener {
            AnalyticsTracker.trackEvent(
                "event_click",
                arrayOf<Any>("e_name", "登录页_微信登录点击")
            )
            // Only the WeChat path checks the protocol checkbox before continuing.
            if (!protocolLayout.checkBox.isChecked()) {
                ToastUtil.showToast("请先阅读并同意页面协议")
                return@setOnClickListener
            }
            // The dialog stays up while the user is in WeChat; onResume hides it on return unless
            // an auth request is still running.
            showLoadingDialog("加载中")
            if (wxLoginHelper == null) {
                wxLoginHelper = WeChatChannel()
            }
            wxLoginHelper!!.authorize(this)
        }

        couponMessageLayout = findViewById(R.id.ll_coupon_message)
        couponMessageView = findViewById(R.id.tv_coupon_message) as TextView
        val couponMessage = MemberConfig.getUserRegisterCouponTip()
        if (!TextUtils.isEmpty(couponMessage)) {
            couponMessageLayout.visibility = View.VISIBLE
            ViewHelper.setHtmlText(couponMessageView, couponMessage)
        }

        // EventBus delivers the onEventMainThread methods below on the main thread from this point
        // until onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Dismisses when no auth call exists or it has ended, which covers a return from WeChat
        // without a result.
        if (authRequest == null || authRequest!!.isFinish) {
            dismissLoadingDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded so that a second unregister, or an unregister without a registration, is never
        // attempted.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)

        // 释放一键登录SDK
        if (oneClickLoginEnabled) {
            OneKeyLoginHelper.releaseGySdk(this)
        }
    }

    /**
     * Subclasses WeChatChannel to reach its sWXApi field, creating and registering it with the
     * ShareConfig app id on first use only.
     */
    object WeChatInstallChecker : WeChatChannel() {

        fun isWeChatInstalled(context: Context): Boolean {
            if (sWXApi == null) {
                sWXApi =
                    WXAPIFactory.createWXAPI(context.applicationContext, ShareConfig.getInstance().appId, false)
                sWXApi!!.registerApp(ShareConfig.getInstance().appId)
            }
            return sWXApi!!.isWXAppInstalled()
        }
    }

    /**
     * Only events of type 2 are handled here; all others are ignored.
     */
    fun onEventMainThread(shareLoginEvent: ShareLoginEvent) {
        if (shareLoginEvent.type != 2) return
        if (shareLoginEvent.baseResp != null) {
            val baseResp = SendAuth.Resp(shareLoginEvent.baseResp)
            // In the WeChat SDK, 0 means success, -2 means the user cancelled and -5 means the
            // WeChat version is unsupported.
            if (baseResp.errCode == 0) {
                val authCode = baseResp.code
                // Finishes an earlier unfinished auth call so that only one member.open.auth
                // request is in flight.
                if (authRequest != null && !authRequest!!.isFinished) {
                    authRequest!!.finish()
                }
                var passport = ""
                // The code is URL-encoded and then encrypted; if either step throws, the request
                // still goes out with an empty code.
                try {
                    passport = URLEncoder.encode(authCode, "utf-8")
                    passport = SecurityUtils.encrypt(passport)
                } catch (e: Exception) {
                    e.printStackTrace()
                    passport = ""
                }
                val terminator: RequestTerminator<AuthLoginModel> = object : RequestTerminator<AuthLoginModel>() {
                    override fun onRequestSuccess(baseModel: AuthLoginModel) {
                        val model = baseModel as AuthLoginModel
                        if (model.success) {
                            if (model.mAuthLoginData != null) {
                                // 如果返回了 token，启动一键绑定页面
                                if (!TextUtils.isEmpty(model.mAuthLoginData.token)) {
                                    authToken = model.mAuthLoginData.token
                                    loginWithOneKey(true)
                                }
                                // 返回登录态，直接登录
                                else if (!TextUtils.isEmpty(model.mAuthLoginData.session)) {
                                    LoginHelper.saveSession(this@LoginActivity, model.mAuthLoginData.session, "")
                                    LoginHelper.login(this@LoginActivity)
                                }
                            }
                        } else {
                            ToastUtil.showToast(model.message)
                            dismissLoadingDialog()
                            Log2.getLogger("OpenAuth").e(model.message)
                        }
                    }

                    override fun onRequestError(e: Exception?) {
                        handleException(e)
                        dismissLoadingDialog()
                    }

                    override fun onRequestComplete() {
                    }
                }
                terminator.setRequestType(NetRequest.RequestType.POST)
                terminator.setApiMethod("member.open.auth")
                authRequest = terminator
                    .withEntityParam("scene", "xretail_app")
                    .withEntityParam("code", passport)
                // The loading dialog is shown again after queueing, because it may have been
                // dismissed when returning from WeChat.
                addRequestToQueue(authRequest)
                showLoadingDialog("加载中")
            } else {
                // Other non-zero codes get no toast and only dismiss the dialog.
                if (baseResp.errCode == -5) {
                    ToastUtil.showToast("你的微信版本还不支持第三方登录")
                } else if (baseResp.errCode == -2) {
                    ToastUtil.showToast("您取消了微信登录")
                }
                dismissLoadingDialog()
            }
        }

    }

    fun onEventMainThread(wxResponseEvent: WxResponseEvent?) {
        if (wxResponseEvent != null && wxResponseEvent.resp != null) {
            // Hands the raw WeChat SDK response to the same channel that started authorization.
            wxLoginHelper!!.handleResponse(this, wxResponseEvent.resp)
        }
    }

    fun onEventMainThread(event: LoginEvent) {
        // Any login success posted on the bus closes this screen and reports RESULT_OK to the
        // caller.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 使用一键登录 SDK 登录
     */
    private fun loginWithOneKey(bindMode: Boolean) {
        // bindMode is true only after member.open.auth returned a token; it selects the bind or
        // login variant of every fallback below.
        showLoadingDialog("正在登录")
        val application = AppContext.getApplication()
        val callback = object : OneKeyLoginHelper.LoginCallback {
            override fun onLoginSuccess(loginToken: String, phoneNum: String?) {
                // In bind mode the stored authToken goes with the request; in login mode none is
                // sent.
                requestMemberLogin(loginToken, phoneNum, if (bindMode) authToken else null)
            }

            override fun onSwitchOtherPhone() {
                dismissLoadingDialog()
                if (bindMode) {
                    LoginHelper.openBindPhone(this@LoginActivity, authToken)
                } else {
                    openPhoneLogin()
                }
            }

            override fun onLoginFailed(end: Int) {
                dismissLoadingDialog()
                // These two codes fall straight back to phone binding or phone login without a
                // toast.
                if (end == -20202 || end == 30005) {
                    if (bindMode) {
                        LoginHelper.openBindPhone(this@LoginActivity, authToken)
                    } else {
                        openPhoneLogin()
                    }
                } else if (end == -20302 || end == -20301) {
                    if (bindMode) {
                        AnalyticsTracker.trackEvent(
                            "event_click",
                            arrayOf<Any>("e_name", "一键绑定页_返回上级_点击")
                        )
                    } else {
                        AnalyticsTracker.trackEvent(
                            "event_click",
                            arrayOf<Any>("e_name", "一键登录页_返回上级_点击")
                        )
                    }
                } else {
                    // 其他失败，提示后改用手机验证码
                    if (bindMode) {
                        // Posting through the view runs the toast and the navigation on the UI
                        // thread.
                        phoneLoginView.post { showBindFailureAndFallback() }
                    } else {
                        phoneLoginView.post { showLoginFailureAndFallback() }
                    }
                }
            }

            private fun showBindFailureAndFallback() {
                ToastUtil.showToast(this@LoginActivity, "一键绑定失败，请使用手机验证码绑定")
                LoginHelper.openBindPhone(this@LoginActivity, authToken)
            }

            private fun showLoginFailureAndFallback() {
                ToastUtil.showToast(this@LoginActivity, "一键登录失败，请使用手机验证码登录")
                openPhoneLogin()
            }
        }
        // The helper holds a single shared callback, so each call replaces it and only the latest
        // bindMode is reported.
        OneKeyLoginHelper.callback = callback
        val instance = GYManager.getInstance()
        // 预取号结果仍有效时直接打开一键登录页，否则先预取号
        if (instance.isPreLoginResultValid()) {
            OneKeyLoginHelper.openOneKeyLoginPage(application, bindMode)
            return
        }
        GYManager.getInstance().ePreLogin(5000, PreLoginCallback(application, bindMode))
    }

    /**
     * 打开传统手机号登录
     */
    private fun openPhoneLogin() {
        AnalyticsTracker.trackEvent(
            "event_click",
            arrayOf<Any>("e_name", "登录页_手机快速登录点击")
        )
        HBRouter.open(this, HBRouter.URL_SCHEME + "://xr/member/phone_login")
    }

    /**
     * 登录接口请求
     */
    private fun requestMemberLogin(loginToken: String, phoneNum: String?, authToken: String?) {
        // Only one member.login request is kept in flight at a time.
        if (loginRequest != null && !loginRequest!!.isFinished) {
            loginRequest!!.finish()
        }

        val terminator: RequestTerminator<QuickLoginModel> = object : RequestTerminator<QuickLoginModel>() {
            override fun onRequestSuccess(baseModel: QuickLoginModel) {
                val model: QuickLoginModel = baseModel as QuickLoginModel
                if (model.success) {
                    if (model.mQuickLoginData != null) {
                        // The session and opType are saved only when data is present, but
                        // LoginHelper.login runs on any success.
                        LoginHelper.saveSession(this@LoginActivity, model.mQuickLoginData.session, null)
                        PreferenceUtils.put(
                            this@LoginActivity,
                            "x_user_op_type",
                            model.mQuickLoginData.opType
                        )
                    }
                    LoginHelper.login(this@LoginActivity)
                } else {
                    ToastUtil.showToast(model.message)
                    dismissLoadingDialog()
                }
            }

            override fun onRequestError(e: Exception?) {
                handleException(e)
                dismissLoadingDialog()
            }

            override fun onRequestComplete() {
            }
        }
        terminator.setRequestType(NetRequest.RequestType.POST)
        terminator.setApiMethod("member.login")
        loginRequest = terminator
            .withEntityParam("scene", "xretail_app")
            .withEntityParam(
                "passport", SecurityUtils.encrypt(loginToken + "   " + phoneNum)
            )
        // The token is added only in bind mode, where authToken is non-empty.
        if (!TextUtils.isEmpty(authToken)) {
            loginRequest!!.withEntityParam("token", authToken)
        }
        // No dialog is shown here because loginWithOneKey already shows one; error and failure
        // paths dismiss it.
        addRequestToQueue(loginRequest)
    }
}
