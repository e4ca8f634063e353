/*
 * Wraps an already inflated top bar. It looks up its views, wires back and customer service
 * clicks, and exposes alpha for the host to set while the page scrolls. Back goes through the
 * fragment's activity, and both service icons share one listener that opens the same customer
 * route. NavigationClickAction is a click handler made per navigation model; it chooses what to do
 * from the runtime type of the model's action and reaches the brand fragment through the bar.
 */
package com.torvilia.xretail.brand.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.home.fragment.BrandDetailHomeFragment
import com.torvilia.xretail.brand.home.fragment.BrandDetailHomeFloatFragment
import com.torvilia.xretail.brand.home.request.model.NavigationDownDialog
import com.torvilia.xretail.brand.home.request.model.NavigationFloatLayer
import com.torvilia.xretail.brand.home.request.model.NavigationFloatLayerItem
import com.torvilia.xretail.brand.home.request.model.NavigationModel
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.widget.CustomContentDialog

/**
 * The top bar of the brand page: back, brand name, customer service icons and the navigation
 * leaves. Its background fades in with [alpha] as the page scrolls.
 */
class BrandTopBarView(private val fragment: BrandDetailHomeFragment, val topBarContainer: View) {

    val titleView: TextView = topBarContainer.findViewById(R.id.brand_top_bar_title)
    /**
     * These views may be missing from a given layout, so each one is only touched through ?.
     * calls; titleView is required.
     */
    val backIcon: ImageView? = topBarContainer.findViewById(R.id.brand_top_bar_back)
    val leftIcon: View? = topBarContainer.findViewById(R.id.brand_top_bar_service_left)
    val rightIcon: View? = topBarContainer.findViewById(R.id.brand_top_bar_service_right)
    val leafLeft: HBLeafTextView? = topBarContainer.findViewById(R.id.brand_top_bar_leaf_left)
    val leafRight: HBLeafTextView? = topBarContainer.findViewById(R.id.brand_top_bar_leaf_right)

    /** 0 shows the bar see-through over the header, 1 fully drawn. */
    var alpha: Float = 0f
        set(value) {
            field = value
            // Alpha maps to the drawable's 0..255 range, so 0.5 gives 127. Out-of-range values are
            // clamped for the background only, while the title gets the raw value. mutate keeps
            // the change off other views that share the same drawable state, and a bar with no
            // background is skipped.
            topBarContainer.background?.mutate()?.alpha = (value * 255).toInt().coerceIn(0, 255)
            titleView.alpha = value
        }

    init {
        // If the fragment is detached, activity is null and the tap does nothing.
        backIcon?.setOnClickListener { fragment.activity?.onBackPressed() }
        val service = View.OnClickListener {
            UrlRouter.open(RouterUrls.buildSchemeUrl("bb/base/customer"), fragment.context)
        }
        leftIcon?.setOnClickListener(service)
        rightIcon?.setOnClickListener(service)
        // Assigning here runs the setter, so the bar starts see-through whatever alpha its layout
        // drawable had.
        alpha = 0f
    }

    /**
     * What a navigation leaf does, by the model's type: open its target, show the float layer of
     * links, or ask before taking the brand down.
     */
    class NavigationClickAction(private val bar: BrandTopBarView, private val model: NavigationModel) : (View) -> Unit {
        override fun invoke(view: View) {
            // Actions of any other type, null included, match no branch and the tap does nothing.
            when (val action = model.getAction()) {
                is String -> UrlRouter.open(action, view.context)
                is NavigationFloatLayer -> showFloatLayer(action.items)
                is NavigationDownDialog -> showDownDialog(view, action)
            }
        }

        private fun showFloatLayer(items: List<NavigationFloatLayerItem>?) {
            val floatFragment = BrandDetailHomeFloatFragment()
            floatFragment.arguments = Bundle().apply {
                // Null items become an empty list, and they are copied into an ArrayList because
                // putParcelableArrayList takes only that type.
                putParcelableArrayList("items", ArrayList(items ?: emptyList()))
            }
            // The child fragment manager ties the float layer to the brand fragment rather than to
            // the activity.
            floatFragment.show(bar.fragment.childFragmentManager, BrandDetailHomeFloatFragment::class.java.simpleName)
        }

        private fun showDownDialog(view: View, dialog: NavigationDownDialog) {
            CustomContentDialog.Builder(view.context)
                .addMessage(dialog.title)
                .addSubMessage(dialog.content)
                .setRightButton(dialog.positive ?: "", object : CustomContentDialog.ButtonClickListener {
                    override fun onClicked(d: Dialog, v: View?) {
                        // Only confirming passes the fragment's eventId to
                        // homeController.setTabType; the left button just closes the dialog.
                        bar.fragment.homeController.setTabType(bar.fragment.eventId)
                        d.dismiss()
                    }
                })
                .setLeftButton(dialog.negative ?: "", object : CustomContentDialog.ButtonClickListener {
                    override fun onClicked(d: Dialog, v: View?) {
                        d.dismiss()
                    }
                })
                .buildAndShow()
        }
    }
}
