/*
 * Shows the result page after the Alipay account is unbound, with the same bold 16sp title and
 * back arrow as the failure page. Its tv_bind_again button opens the bind flow through HBRouter
 * and then finishes this activity. tv_back and the arrow only finish it.
 */
package com.torvilia.xretail.member.bindalipay.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbview.topbar.HBTopbar
import com.minebex.android.hbview.topbar.Layout
import com.torvilia.xretail.member.R
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.valsaro.minebex.fragment.BaseFragment

class AlipayAccountUnbindSuccessFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.member_alipay_unbind_success, container, false)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置头部返回按钮
        requireView().findViewById<HBTopbar>(R.id.topbar).setLeftIcon(R.drawable.ic_navibar_backarrow) { activity?.finish() }
        (requireView().findViewById<HBTopbar>(R.id.topbar).getItemView(Layout.MIDDLE, 1) as TextView).apply {
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        // 监听绑定支付宝账号点击事件
        requireView().findViewById<AdvancedTextView>(R.id.tv_bind_again).setOnClickListener {
            // The route is the router's scheme plus xr/alipay/bind. The activity finishes right
            // after the open, so back navigation from the bind flow does not return to this result
            // page.
            HBRouter.open(activity, HBRouter.URL_SCHEME + "://xr/alipay/bind")
            activity?.finish()
        }

        requireView().findViewById<AdvancedTextView>(R.id.tv_back).setOnClickListener { activity?.finish() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
