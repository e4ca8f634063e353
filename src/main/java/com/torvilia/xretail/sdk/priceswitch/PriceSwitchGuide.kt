/*
 * Shows one-time overlay guides for the price switch. Each call first checks a preference flag. If
 * the flag is unset, it adds a full-screen translucent frame over the activity content, holding a
 * guide image pinned to the top right, then stores the flag so the guide is not shown again.
 * Tapping the overlay removes it from its parent. The scene guide keys its flag per scene and
 * offsets below the status bar, while the brand guide uses one fixed key and a caller-supplied
 * top.
 */
package com.torvilia.xretail.sdk.priceswitch

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.torvilia.xretail.sdk.R
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.PreferenceUtils

object PriceSwitchGuide {

    @JvmStatic
    fun showSceneGuide(activity: FragmentActivity?, scene:String){
        // A null activity makes the call do nothing.
        activity?.let {
            // The scene name prefixes the key, so each scene shows its guide once, e.g. scene
            // "home" uses "home_price_switch_guide_showed".
            val key = "${scene}_price_switch_guide_showed"
            // Since let is inline, this return leaves showSceneGuide itself.
            if (PreferenceUtils.getBoolean(it, key, false)) return
            val guide = FrameLayout(it)
            guide.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            guide.background = ColorDrawable(Color.parseColor("#CC000000"))
            val image = ImageView(it)
            val params = FrameLayout.LayoutParams(DensityUtils.dp2px(240f), DensityUtils.dp2px(91f))
            // From API 21 the guide is shifted down by the status bar height
            val statusBarOffset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                com.minebex.android.hbpoplayer.util.StatusBarUtils.getStatusBarHeight(it)
            } else {
                0
            }
            // For example, with a 48 px status bar on density 2, the top margin is 48 + 11 = 59
            // px.
            params.topMargin = statusBarOffset + DensityUtils.dp2px(5.5f)
            params.rightMargin = DensityUtils.dp2px(11f)
            params.gravity = Gravity.RIGHT
            image.layoutParams = params
            image.setImageResource(R.drawable.sdk_ic_price_switch_guide)
            guide.addView(image)
            // addContentView lays the overlay on top of the content the activity already shows.
            it.addContentView(guide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The flag is written when the overlay is added, not when it is dismissed, so a guide
            // left open still counts as shown.
            PreferenceUtils.putBoolean(it, "${scene}_price_switch_guide_showed", true)
            // Tapping anywhere on the overlay, image included, detaches it.
            guide.setOnClickListener(GuideDismissListener)
        }

    }
    @JvmStatic
    fun showBrandGuide(activity: FragmentActivity?, top: Int){
        activity?.let {
            // This single key means the brand guide shows once per app install data, whatever the
            // screen.
            if (PreferenceUtils.getBoolean(it, "brand_price_switch_guide_showed", false)) return
            val guide = FrameLayout(it)
            guide.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            guide.background = ColorDrawable(Color.parseColor("#CC000000"))
            val image = ImageView(it)
            val params = FrameLayout.LayoutParams(DensityUtils.dp2px(240f), DensityUtils.dp2px(124f))
            // top is in pixels and the image is raised 85.5 dp above it, e.g. top 300 px on
            // density 2 gives 300 - 171 = 129 px. A top under the offset gives a negative margin.
            params.topMargin = top - DensityUtils.dp2px(85.5f)
            params.rightMargin = DensityUtils.dp2px(6.5f)
            params.gravity = Gravity.RIGHT
            image.layoutParams = params
            image.setImageResource(R.drawable.sdk_brand_ic_price_switch_guide)
            guide.addView(image)
            it.addContentView(guide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            PreferenceUtils.putBoolean(it, "brand_price_switch_guide_showed", true)
            guide.setOnClickListener(BrandGuideDismissListener)
        }

    }

    /**
     * Both listeners detach the clicked overlay from its parent. The safe cast skips views that
     * have no ViewGroup parent.
     */
    private object GuideDismissListener: View.OnClickListener {
        override fun onClick(view: View) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
    private object BrandGuideDismissListener: View.OnClickListener {
        override fun onClick(view: View) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
