/*
 * Shows a bottom-anchored dialog with up to two navigation entries, read from the "items"
 * parcelable list in the fragment arguments, plus a cancel button. onCreateView inflates the
 * layout and wraps the two entry slots in FloatItemView holders, and onViewCreated then binds the
 * first and second list elements to them, so the holders must exist before binding. Clicking a
 * shown entry opens its target and logs a click when the host fragment is a
 * BrandDetailHomeFragment. It then dismisses the dialog. onStart makes the window transparent,
 * full width and aligned to the bottom.
 */
package com.torvilia.xretail.brand.home.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.home.request.model.NavigationFloatLayerItem
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.fragment.BaseDialogFragment

class BrandDetailHomeFloatFragment : BaseDialogFragment() {

    companion object {
    }

    private lateinit var fragmentView: View
    private lateinit var floatItem1: FloatItemView
    private lateinit var floatItem2: FloatItemView
    private lateinit var btnCancel: View

    /**
     * Holds one entry slot. fragment is the dialog to dismiss after a click, and parentFragment
     * only supplies the eventId for the click event.
     */
    class FloatItemView(private val rootView: View,
                        val fragment: BrandDetailHomeFloatFragment?,
                        val parentFragment: Fragment?) {
        private val titleView = rootView.findViewById<TextView>(R.id.tv_title)
        private val contentView = rootView.findViewById<TextView>(R.id.tv_content)

        fun bindItem(item: NavigationFloatLayerItem?) {
            // A null item hides the slot and clears its texts, but the click listener is still
            // attached.
            ViewHelper.setVisible(rootView, item != null)
            ViewHelper.setText(titleView, item?.title)
            ViewHelper.setText(contentView, item?.content)
            rootView.setOnClickListener {
                UrlRouter.openWithoutParams(item?.target, rootView.context)
                if (parentFragment is BrandDetailHomeFragment) {
                    // The event name is a fixed prefix joined to the item title, and a null title
                    // is rendered as the text "null" by the string template.
                    AnalyticsTracker.trackEventClick("e_name", "专场详情页_上架浮层_${item?.title}"
                            ,"eventId",parentFragment.eventId)
                }
                // dismissAllowingStateLoss lets the dialog close even after the host state has
                // been saved.
                fragment?.dismissAllowingStateLoss()
            }
        }

        companion object {
            fun create(rootView: View, fragment: BrandDetailHomeFloatFragment?, parentFragment: Fragment?): FloatItemView {
                return FloatItemView(rootView, fragment, parentFragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.SDKNormallDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        this.dialog?.run {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val attributes = attributes
                attributes.gravity = Gravity.BOTTOM
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                // Reassigning the attributes is what makes the window apply the new gravity and
                // width.
                this.attributes = attributes
                setWindowAnimations(R.style.WindowDialogAnimation)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        fragmentView = inflater.inflate(R.layout.brand_detail_home_float_fragment, container, false)

        floatItem1 = FloatItemView
                .create(fragmentView.findViewById(R.id.brand_detail_home_float_fragment_item1)
                        , this
                        , parentFragment)
        floatItem2 = FloatItemView
                .create(fragmentView.findViewById(R.id.brand_detail_home_float_fragment_item2)
                        , this
                        , parentFragment)

        btnCancel = fragmentView.findViewById(R.id.btn_cancel)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        btnCancel.setOnClickListener { dismissAllowingStateLoss() }
        // With a single element only the first slot shows, and with no arguments or an empty list
        // both slots are hidden.
        val items = arguments?.getParcelableArrayList<NavigationFloatLayerItem>("items")
        floatItem1.bindItem(items?.getOrNull(0))
        floatItem2.bindItem(items?.getOrNull(1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
