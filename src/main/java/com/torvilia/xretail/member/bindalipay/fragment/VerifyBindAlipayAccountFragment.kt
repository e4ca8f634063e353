/*
 * Runs a screen that binds an Alipay account after SMS verification. Tapping the reset text view
 * posts an auth-code send request; on success it starts a 60-second CodeCountDownTimer, which
 * relabels that view and finally re-enables it. The confirm button reads the typed code through an
 * AbstractAction and starts AlipayBindTask. In the background the task checks the code with
 * AlipayAccountInfoGetRequest, passes the returned data to a routed auth action, parses the reply
 * with AlipayAuthResult and posts AlipayAccountBindRequest. On the main thread its result map
 * (keys ok, data, toast) updates the stored user info, posts an event and shows the success
 * fragment; the timer, bindTask and authCodeRequest fields each hold at most one instance at a
 * time.
 */
package com.torvilia.xretail.member.bindalipay.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minebex.android.hbview.topbar.HBTopbar
import com.minebex.android.hbview.topbar.Layout
import com.torvilia.xretail.member.R
import com.torvilia.xretail.member.bindalipay.activity.BindAlipayAccountActivity
import com.torvilia.xretail.member.bindalipay.request.AlipayAccountBindRequest
import com.torvilia.xretail.member.bindalipay.request.AlipayAccountInfoGetRequest
import com.torvilia.xretail.member.common.MemberConstants
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.PinEntryEditText
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.MineBexApplication
import com.valsaro.minebex.account.AccountHelper
import com.valsaro.minebex.account.MinebexUserInfo
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.core.AbstractAction
import com.valsaro.minebex.core.Router2
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ToastHelper
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference

class VerifyBindAlipayAccountFragment : BaseFragment() {
    /**
     * Holds the running countdown. A successful code request cancels any earlier one before
     * replacing it, and onDestroy cancels it and sets it to null.
     */
    private var timer: CodeCountDownTimer? = null
    /**
     * startBind cancels and replaces any existing task, so a second tap on confirm restarts the
     * bind rather than running two tasks side by side.
     */
    private var bindTask: AlipayBindTask? = null
    /**
     * Also works as a guard: while this request is not finished, requestAuthCode returns at once
     * without sending another.
     */
    private var authCodeRequest: RequestTerminator<*>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment returns the view itself; it is
        // also kept in mFragmentView.
        mFragmentView = inflater.inflate(
            R.layout.member_alipay_account_bind,
            container, false
        )
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topbar: HBTopbar = requireView().findViewById(R.id.topbar)
        // The back arrow finishes the whole host activity rather than popping only this fragment.
        topbar.addImageButton(R.drawable.ic_navibar_backarrow, HBTopbar.TopbarClickListener { view -> activity?.finish() })
        val tvTopTitle: TextView = requireView().findViewById<HBTopbar>(R.id.topbar)
            .getTopbarView(Layout.MIDDLE, HBTopbar.TITLE) as TextView
        tvTopTitle.setTextSize(16f)
        tvTopTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // This red is the idle colour, and CodeCountDownTimer.onFinish sets it again; onTick
        // switches the view to grey while counting.
        requireView().findViewById<TextView>(R.id.verify_tv_reset)
            .setTextColor(Color.parseColor("#FF1940"))
        // Clears the pin entry before asking for a fresh code, so an old code cannot be submitted
        // with the new one.
        requireView().findViewById<TextView>(R.id.verify_tv_reset).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                requireView().findViewById<PinEntryEditText>(R.id.edt_sms_code).setText("")
                requestAuthCode()
            }
        })
        val info: MinebexUserInfo = AccountHelper.getUserInfo()

        // With a phone on record, the prompt shows its last four characters (a number ending in
        // 5678 shows 5678); otherwise it shows a masked placeholder.
        if (!TextUtils.isEmpty(info.mTelephone)) {
            val phoneNum = info.mTelephone
            val tv = requireView().findViewById<TextView>(R.id.phone_num_promt)
            tv.setText(
                String.format(
                    "仅支持绑定经过实名认证的支付宝账户，验证码将发送到尾号为%s的手机，请注意及时查收",
                    phoneNum.substring(info.mTelephone.length - 4)
                )
            )
        } else {
            val tv = requireView().findViewById<TextView>(R.id.phone_num_promt)
            tv.setText("仅支持绑定经过实名认证的支付宝账户，验证码将发送到尾号为****的手机，请注意及时查收")
        }

        ViewHelper.setText(requireView().findViewById<TextView>(R.id.verify_tv_phone), info.mTelephone)

        // Reads the pin entry only when it is invoked, so startBind receives whatever was typed at
        // the moment confirm is pressed.
        val smsCodeGetter: AbstractAction<Void> = object: AbstractAction<Void>() {
            override fun action(): Any? {
                return requireView().findViewById<PinEntryEditText>(R.id.edt_sms_code)
                    .getText().toString()
            }
        }
        requireView().findViewById<AdvancedTextView>(R.id.confirm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startBind(smsCodeGetter)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel(true) also interrupts the worker thread. A cancelled AsyncTask does not run
        // onPostExecute, so no toast or navigation happens after the fragment is gone.
        if (bindTask != null && !bindTask!!.isCancelled()) {
            if (bindTask != null) {
                bindTask!!.cancel(true)
            }
        }
        bindTask = null
        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
    }

    private fun requestAuthCode() {
        if (authCodeRequest != null && !authCodeRequest!!.isFinished) {
            return
        }
        // Disables the reset view right away, so repeated taps do nothing while waiting. It is
        // enabled again on a null model, a failed model or an error, or by the timer's onFinish.
        if (requireView().findViewById<TextView>(R.id.verify_tv_reset).isEnabled) {
            requireView().findViewById<TextView>(R.id.verify_tv_reset)
                .setEnabled(false)
        }
        authCodeRequest = object : RequestTerminator<MineBexBaseModel?>() {
            override fun onRequestSuccess(result: MineBexBaseModel?) {
                // The result is cast to CommonData; a null model counts as failure and shows a
                // generic retry toast.
                val model = result as CommonData?
                if (model == null) {
                    ToastHelper.showToast("请求失败，请稍候重试")
                    requireView().findViewById<TextView>(R.id.verify_tv_reset)
                        .setEnabled(true)
                    return
                }
                ToastHelper.showToast(model.message)
                if (model.success) {
                    // 启动验证码倒计时
                    if (timer != null) {
                        timer!!.cancel()
                    }
                    // Sixty seconds with one-second ticks. onTick divides by 1000 as integers, so
                    // 45999 ms left shows as 45.
                    timer = CodeCountDownTimer(60 * 1000.toLong(), 1000)
                    timer!!.start()
                } else {
                    requireView().findViewById<TextView>(R.id.verify_tv_reset)
                        .setEnabled(true)
                }
            }

            override fun onRequestError(e: Exception) {
                handleException(e)
                requireView().findViewById<TextView>(R.id.verify_tv_reset)
                    .setEnabled(true)
            }

            // Dismisses the loading dialog that is shown right after the request is queued.
            override fun onRequestComplete() {
                dismissLoadingDialog()
            }
        }
            .withRequestType(NetRequest.RequestType.POST)
            .withApiMethod("xretail.member.authcode.send")
            .withEntityParam("type", "bind_alipay")
        // The request must be assigned to authCodeRequest before it is queued, so the isFinished
        // guard sees it on the next tap.
        addRequestToQueue(authCodeRequest as BaseApiRequest<*>)
        showLoadingDialog("验证码发送中...")
    }

    /**
     * A code is accepted only if it is non-empty and at least six characters long; for example, a
     * five-digit entry only shows a toast and starts nothing.
     */
    private fun startBind(action: AbstractAction<Void>) {
        val smsCode = action.action() as String
        if (TextUtils.isEmpty(smsCode) || smsCode.length < 6) {
            ToastUtil.showToast(activity, "请输入6位验证码")
            return
        }

        if (bindTask != null) {
            bindTask!!.cancel(true)
            bindTask = null
        }
        // If the host is not a BaseActivity, the task holds a null reference and skips its dialog
        // and result handling.
        bindTask = AlipayBindTask(activity as? BaseActivity)
        // smsCode must be set before execute, because doInBackground reads it from the task.
        bindTask?.smsCode = smsCode
        bindTask!!.execute()
    }

    /**
     * An inner class, so it can reach the fragment's view. Each callback checks that the view is
     * non-null, because the timer can outlive it.
     */
    inner class CodeCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        public override fun onFinish() {
            // Once the host activity is detached, the timer stops itself and leaves the views
            // alone.
            if (activity == null) {
                cancel()
                return
            }

            if (view?.findViewById<TextView>(R.id.verify_tv_reset) != null) {
                requireView().findViewById<TextView>(R.id.verify_tv_reset)
                    .setEnabled(true)
                requireView().findViewById<TextView>(R.id.verify_tv_reset)
                    .setText("重新发送")
                requireView().findViewById<TextView>(R.id.verify_tv_reset)
                    .setTextColor(Color.parseColor("#FF1940"))
            }
        }

        public override fun onTick(millisUntilFinished: Long) {
            if (view?.findViewById<TextView>(R.id.verify_tv_reset) != null) {
                requireView().findViewById<TextView>(R.id.verify_tv_reset)
                    .setTextColor(Color.parseColor("#B8B8B8"))
                requireView().findViewById<TextView>(R.id.verify_tv_reset)
                    .setText((millisUntilFinished / 1000.toLong()).toString() + "S后重发")
            }
        }
    }

    /**
     * Holds the activity only weakly, so a pending task does not keep it alive. The dialog and
     * result steps run only if the activity still exists.
     */
    inner class AlipayBindTask(activity: BaseActivity?) :
        AsyncTask<Void?, Void?, Map<String, Any>>() {
        private val activityRef
                : WeakReference<BaseActivity?>?
        var smsCode: String? = null
        /**
         * Calls bindAlipayAccount off the main thread; the requests inside it run synchronously
         * there, one after another.
         */
        public override fun doInBackground(vararg params: Void?): Map<String, Any> {
            return bindAlipayAccount(*params)
        }

        public override fun onPostExecute(result: Map<String, Any>?) {
            super.onPostExecute(result)
            val ac: BaseActivity? = this.activityRef!!.get()
            if (ac != null) {
                ac.dismissLoadingDialog()
                // Only a Boolean true under ok counts as success; a missing map or any other value
                // takes the toast-only branch.
                if ((result?.get("ok") as? Boolean) == true) {
                    ToastUtil.showToast(result!!["toast"] as? String)

                    // 通知支付宝列表更新
                    val currAccount: MinebexUserInfo = AccountHelper.getUserInfo()
                    // The data string from the bind response becomes mAliPay in the stored user
                    // info, and the posted MemberConstants event notifies EventBus subscribers.
                    currAccount.mAliPay = result["data"] as String
                    AccountHelper.setUserInfo(currAccount)
                    EventBus.getDefault().post(MemberConstants())

                    // 进入AlipayAccountAuthSuccessFragment
                    val fragment = ac as? BindAlipayAccountActivity
                    if (fragment != null) {
                        fragment.extras
                            ?.putString("analyse_target", "xr/alipay/bind_success")
                        fragment.fragmentHelper
                            ?.showFragment(
                                AlipayAccountAuthSuccessFragment::class.java.getName(),
                                fragment.extras
                            )
                    }
                } else {
                    ToastUtil.showToast(result?.get("toast") as? String)
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // Shows the verifying dialog before the background work starts; onPostExecute
            // dismisses it.
            val activity: BaseActivity? = this.activityRef!!.get()
            if (activity != null) {
                activity.showLoadingDialog("验证中...")
            }
        }

        /**
         * Three stages in order: check the SMS code, run the routed auth action, then post the
         * bind request. A failed stage returns a map with ok false and a toast, and exceptions
         * from the network requests are caught so they come back as null responses.
         */
        private fun bindAlipayAccount(vararg params: Void?): Map<String, Any> {
            var smsResult: CommonData? = null
            try {
                val request = AlipayAccountInfoGetRequest()
                request.mUrlParams.put("sendCode", this.smsCode)
                request.mUrlParams.put("codeType", "bind_alipay")
                smsResult = request.execute()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (smsResult != null && smsResult.success && !TextUtils.isEmpty(smsResult.data)) {
                val alipayCode = smsResult.data

                // 调用支付宝授权登录
                val action =
                    Router2.getAction("beibeiaction://xr/trade_alipay_auth") as AbstractAction<HashMap<*, *>>
                val result = action.action(
                    buildParams(
                        "activity",
                        MineBexApplication.getCurrentActivity(),
                        "data",
                        alipayCode
                    )
                ) as HashMap<String, String>
                // removeQuote is true, so the parsed fields lose surrounding double quotes. The
                // next check accepts either of the two status values; anything else returns the
                // authorization-failure toast.
                val authResult = AlipayAuthResult(result, true)

                /*-----支付宝绑定接口请求，绑定在服务器进行--------------------------------------------------------------------------------*/
                /**
                 * 同步返回需要验证的信息
                 */
                if (TextUtils.equals(authResult.resultStatus, "9000") || TextUtils.equals(
                        authResult.resultCode,
                        "200"
                    )
                ) {
                    // 绑定新的
                    val request: AlipayAccountBindRequest = AlipayAccountBindRequest()
                    // The open id and auth code parsed from the auth reply are sent to the server,
                    // which performs the binding.
                    request.mUrlParams.put("alipayUserId", authResult.alipayOpenId)
                    request.mUrlParams.put("authCode", authResult.authCode)
                    var bindResp: CommonData? = null
                    try {
                        bindResp = request.execute()
                    } catch (e: Exception) {
                        bindResp = null
                        e.printStackTrace()
                    }
                    // Success needs a non-null response, a true success flag and non-empty data,
                    // because onPostExecute stores data as the account.
                    return if (bindResp != null && bindResp.success && !TextUtils.isEmpty(bindResp.data)) {
                        buildParams(
                            "ok",
                            true,
                            "data",
                            bindResp.data,
                            "toast",
                            bindResp.message
                        )
                    } else {
                        // When the response is missing or its message is blank, a fixed
                        // bind-failure text is used instead.
                        buildParams(
                            "ok",
                            false,
                            "toast",
                            if (bindResp == null || TextUtils.isEmpty(bindResp.message)) "绑定失败" else bindResp.message
                        )
                    }
                } else {
                    return buildParams("ok", false, "toast", "授权失败")
                }
                /*-----end--------------------------------------------------------------------------------*/
            } else {
                // The same fallback for the first stage: the server's message if there is one,
                // otherwise a fixed code-check-failure text.
                return buildParams(
                    "ok",
                    false,
                    "toast",
                    if (smsResult == null || TextUtils.isEmpty(smsResult.message)) "验证码校对失败" else smsResult.message
                )
            }
        }

        /**
         * Reads its arguments as alternating key and value, with each key cast to String; for
         * example, ("ok", true, "toast", "x") gives two entries.
         */
        private fun buildParams(vararg paramsKV: Any?): HashMap<String, Any> {
            return object : HashMap<String, Any?>() {
                init {
                    var i = 0
                    // Stops at size - 1, so an unpaired last argument is ignored; with five
                    // arguments, i takes 0 and 2, then the loop ends at 4.
                    while (i < paramsKV.size - 1) {
                        put(
                            paramsKV[i] as String,
                            paramsKV[i + 1]
                        )
                        i += 2
                    }
                }
            } as HashMap<String, Any>
        }

        init {
            activityRef = WeakReference(activity)
        }
    }

    inner class AlipayAuthResult {
        var alipayOpenId: String? = null
        var authCode: String? = null
        var resultStatus: String? = null
        var resultCode: String? = null
        private var result: String? = null
        private var memo: String? = null

        /**
         * First copies resultStatus, result and memo from the raw map, then splits result on
         * ampersands and picks fields by their prefix.
         */
        constructor(rawResult: Map<String, String>?, removeQuote: Boolean) {
            if (rawResult == null) {
                return
            }
            for (key in rawResult.keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    this.resultStatus = rawResult[key]
                } else if (TextUtils.equals(key, "result")) {
                    this.result = rawResult[key]
                } else if (TextUtils.equals(key, "memo")) {
                    this.memo = rawResult[key]
                }
            }
            // For example, result alipay_open_id="a"&auth_code="b" gives alipayOpenId a and
            // authCode b once the quotes are stripped.
            for (value in result!!.split("&").toTypedArray()) {
                if (value.startsWith("alipay_open_id")) {
                    alipayOpenId =
                        stripQuotes(substringAfter("alipay_open_id=", value), removeQuote)
                } else if (value.startsWith("auth_code")) {
                    authCode =
                        stripQuotes(substringAfter("auth_code=", value), removeQuote)
                } else if (value.startsWith("result_code")) {
                    resultCode =
                        stripQuotes(substringAfter("result_code=", value), removeQuote)
                }
            }
        }

        /**
         * Removes at most one leading and one trailing double quote, and only when remove is true;
         * "\"ab\"" becomes ab, and an empty string is returned unchanged.
         */
        private fun stripQuotes(src: String, remove: Boolean): String {
            var src = src
            if (remove) {
                if (!TextUtils.isEmpty(src)) {
                    if (src.startsWith("\"")) {
                        // The regex matches a literal quote, and replaceFirst removes only the
                        // leading one.
                        src = src.replaceFirst("\"".toRegex(), "")
                    }
                    if (src.endsWith("\"")) {
                        src = src.substring(0, src.length - 1)
                    }
                }
            }
            return src
        }

        override fun toString(): String {
            // Includes only status, memo and the raw result in braces; the parsed id and codes are
            // left out.
            return "resultStatus={" + this.resultStatus + "};memo=" + "{" + this.memo + "};result=" + "{" + this.result + "}"
        }

        /**
         * Does not check that src starts with search; it just drops search.length characters, so
         * ("auth_code=", "auth_code=xyz") gives xyz.
         */
        private fun substringAfter(search: String, src: String): String {
            return src.substring(search.length, src.length)
        }
    }
}
