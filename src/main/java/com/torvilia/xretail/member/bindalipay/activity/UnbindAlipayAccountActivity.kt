/*
 * Shows the result of an Alipay unbind attempt in a shared container layout. The
 * "alipay_unbind_result" extra picks a success or failure fragment, and any other value closes the
 * activity without showing anything. The chosen fragment receives a fresh bundle holding only the
 * unbind description from the intent; this activity is opened that way by the unbind dialog's
 * callback.
 */
package com.torvilia.xretail.member.bindalipay.activity

import android.os.Bundle
import android.text.TextUtils
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.member.R
import com.torvilia.xretail.member.bindalipay.fragment.AlipayAccountUnbindFailFragment
import com.torvilia.xretail.member.bindalipay.fragment.AlipayAccountUnbindSuccessFragment
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.utils.FragmentLauncher

/**
 * 所有的解除支付宝账号页面的内部fragment跳转
 *
 */
@Router(bundleName = "Member", value = ["xr/alipay/unbind_result"], login = true)
@PageTrack
class UnbindAlipayAccountActivity : BaseSwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.activity_fragment_attach)

        if (intent == null) {
            finish()
        }

        val mFragmentHelper = FragmentLauncher(this)
        val alipayUnbindResult = intent.getStringExtra("alipay_unbind_result")
        var fragmentName = ""

        // Matching is exact and case-sensitive, so "Success", null or an empty value all take the
        // else branch.
        when {
            !TextUtils.isEmpty(alipayUnbindResult) && "success" == alipayUnbindResult ->
                // 展示解绑成功页面
                fragmentName = AlipayAccountUnbindSuccessFragment::class.java.name
            !TextUtils.isEmpty(alipayUnbindResult) && "fail" == alipayUnbindResult ->
                // 展示解绑失败页面
                fragmentName = AlipayAccountUnbindFailFragment::class.java.name
            else -> {
                // The return is needed so no fragment is attached after finish() when the result
                // is unrecognised.
                finish()
                return
            }
        }
        // No other incoming extras are forwarded; a missing description is stored as null.
        val bundle = Bundle()
        // 解绑description
        bundle.putString("alipay_unbind_desc", intent.getStringExtra("alipay_unbind_desc"))
        mFragmentHelper.showFragment(fragmentName, bundle)
    }
}
