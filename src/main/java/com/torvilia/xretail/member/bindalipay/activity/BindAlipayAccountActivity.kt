/*
 * Hosts the Alipay binding flow under two routes and shows one fragment in a shared container
 * layout. The route the activity was opened with picks the fragment, verify or success. Before the
 * fragment is shown, the intent's extras are tagged with an analytics target taken from whether
 * the current user already has an Alipay account. getRouter reports the opening route and falls
 * back to the bind route.
 */
package com.torvilia.xretail.member.bindalipay.activity

import android.os.Bundle
import android.text.TextUtils
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.member.R
import com.torvilia.xretail.member.bindalipay.fragment.AlipayAccountAuthSuccessFragment
import com.torvilia.xretail.member.bindalipay.fragment.VerifyBindAlipayAccountFragment
import com.valsaro.minebex.account.AccountHelper
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.utils.FragmentLauncher

/**
 * 绑定支付宝账号Activity，账号验证、成功页面的内部fragment跳转
 */
@Router(bundleName = "Member", value = ["xr/alipay/bind", "xr/alipay/bind_success"], login = true)
open class BindAlipayAccountActivity : BaseSwipeBackActivity() {

    var fragmentHelper: FragmentLauncher? = null
    var extras: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.activity_fragment_attach)

        fragmentHelper = FragmentLauncher(this)

        val targetFragmentName: String
        // Only the exact success route selects the success fragment; a missing or unknown
        // router_target falls through to the verify fragment.
        if (intent.getStringExtra("router_target") == "xr/alipay/bind_success") {
            targetFragmentName = AlipayAccountAuthSuccessFragment::class.java.name
        } else {
            targetFragmentName = VerifyBindAlipayAccountFragment::class.java.name
        }

        extras = intent.extras
        // The analytics tag follows the account's state, not the route: for example, opening the
        // success route for a user with an empty mAliPay still tags "xr/alipay/bind". When the
        // intent has no extras, nothing is tagged and the fragment gets a null bundle.
        extras?.let {
            val action = if (TextUtils.isEmpty(AccountHelper.getCurrentUser().mAliPay)) {
                "xr/alipay/bind"
            } else {
                "xr/alipay/bind_success"
            }
            it.putString("analyse_target", action)
        }

        fragmentHelper?.showFragment(targetFragmentName, extras)
    }

    /**
     * An empty or missing router_target reports the bind route, so this never returns an empty
     * string.
     */
    override fun getRouter(items: MutableList<String>?, pos: Int): String {
        val router = HBRouter.getString(intent.extras, "router_target")
        return if (TextUtils.isEmpty(router)) "xr/alipay/bind" else router
    }
}
