/*
 * Shows the result page after unbinding the Alipay account fails, offering only ways out. The
 * top-bar back arrow and the tv_fail_back button both finish the hosting activity, and the top-bar
 * title is restyled to bold 16sp. The page loads no data and keeps no state.
 */
package com.torvilia.xretail.member.bindalipay.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minebex.android.hbview.topbar.HBTopbar
import com.minebex.android.hbview.topbar.Layout
import com.torvilia.xretail.member.R
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.valsaro.minebex.fragment.BaseFragment

class AlipayAccountUnbindFailFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.member_alipay_unbind_fail, container, false)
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

        // This finishes the whole activity rather than popping this fragment, so the user leaves
        // the binding flow.
        requireView().findViewById<AdvancedTextView>(R.id.tv_fail_back).setOnClickListener { activity?.finish() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
