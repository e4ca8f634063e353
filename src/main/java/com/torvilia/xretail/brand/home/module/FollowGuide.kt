/*
 * Adds full-screen guide overlays on top of an Activity's existing content. Each overlay is a
 * dark, see-through FrameLayout holding one image, and tapping it removes it from its parent.
 * showFollowGuide checks the brand_follow_guide_showed preference and sets it after adding its
 * overlay, so that guide appears at most once. showFirstFollowSuccessGuide reads no flag and
 * writes false to brand_first_follow every time it shows. If the context is not an Activity, both
 * methods do nothing and write no preference.
 */
package com.torvilia.xretail.brand.home.module

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.torvilia.xretail.brand.R
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.PreferenceUtils

object FollowGuide {
    fun showFollowGuide(context: Context) {
        // Shown only once; remembered in preferences
        if (PreferenceUtils.getBoolean(AppContext.getApplication(), "brand_follow_guide_showed", false)) {
            return
        }
        (context as? Activity)?.let {
            // Below Lollipop, no status bar height is added to the top padding.
            val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                com.minebex.android.hbpoplayer.util.Alert.getStatusBarHeight(context)
            } else {
                0
            }
            val container = FrameLayout(it)
            container.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.background = ColorDrawable(Color.parseColor("#CC000000"))
            // A top padding of 66dp plus the status bar height, and a right padding of 11dp, place
            // the right-aligned image near the top right corner.
            container.setPadding(0, DensityUtils.dip2px(66f) + statusBarHeight, DensityUtils.dip2px(11f), 0)
            val imageView = ImageView(it)
            val right = DensityUtils.dip2px(230f)
            // Multiplying before dividing in integers truncates the result; for example, a width
            // of 690px gives 690 * 305 / 460 = 457.
            val bottom = right * 305 / 460
            val layoutParams = FrameLayout.LayoutParams(right, bottom)
            layoutParams.gravity = Gravity.RIGHT
            imageView.layoutParams = layoutParams
            imageView.setImageResource(R.drawable.brand_ic_follow_button_guide)
            container.addView(imageView)
            // The overlay sits above the current content. Because it has a click listener, it
            // takes all taps, so the screen below cannot be reached until the overlay is
            // dismissed.
            it.addContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The flag is written when the overlay is shown, not when it is dismissed.
            PreferenceUtils.setBoolean(it, "brand_follow_guide_showed", true)
            container.setOnClickListener(FollowGuideDismissListener)
        }
    }

    fun showFirstFollowSuccessGuide(context: Context) {
        (context as? Activity)?.let {
            val container = FrameLayout(it)
            container.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.background = ColorDrawable(Color.parseColor("#CC000000"))
            val imageView = ImageView(it)
            val right = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(35f)
            // The width is the screen width minus 35dp; for example, a width of 1045px gives a
            // height of 1045 * 682 / 680 = 1048.
            val bottom = right * 682 / 680
            val layoutParams = FrameLayout.LayoutParams(right, bottom)
            layoutParams.gravity = Gravity.CENTER
            imageView.layoutParams = layoutParams
            imageView.setImageResource(R.drawable.brand_ic_first_follow_success_guide)
            container.addView(imageView)
            it.addContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            PreferenceUtils.setBoolean(it, "brand_first_follow", false)
            container.setOnClickListener(FirstFollowGuideDismissListener)
        }
    }

    /**
     * A stateless singleton shared by every success overlay; removing the tapped container from
     * its parent dismisses it.
     */
    internal object FirstFollowGuideDismissListener : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.parent as? ViewGroup)?.removeView(v)
        }
    }

    internal object FollowGuideDismissListener : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.parent as? ViewGroup)?.removeView(v)
        }
    }
}
