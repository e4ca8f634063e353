/*
 * Shows a two-step full-screen image guide over the activity, then hands control back to
 * HomeAlertManager. show checks the user level and a stored flag, adds the first overlay and
 * records the flag. Tapping the first overlay swaps it for the second. Tapping the second removes
 * it, clears the manager's showing flag and refreshes alerts. Overlays are built only while
 * activityRef still yields the activity.
 */
package com.torvilia.xretail.sdk.hbscene

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.torvilia.xretail.sdk.R
import com.torvilia.xretail.sdk.account.XUserInfo
import com.torvilia.xretail.sdk.account.XUserManager
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.PreferenceUtils
import java.lang.ref.WeakReference

class PriceSwitchGuide(private val activity: FragmentActivity?) : AlertDisplay {
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)
    @JvmField var noticeText: String? = null

    /**
     * Returns true whenever the level is not "0" and the stored flag is unset, whether or not the
     * activity was still available; otherwise it returns false and adds nothing.
     */
    override fun show(alertKey: String?): Boolean {
        val userInfo: XUserInfo = XUserManager.getUserInfo()

        if (!TextUtils.equals(userInfo.getLevel(), "0")
            && !PreferenceUtils.getBoolean(AppContext.getApplication(),
                "home_price_switch_guide_showed", false)
        ) {
            activityRef.get()?.let { activity ->
                val contentView = FrameLayout(activity)
                contentView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                contentView.background = ColorDrawable(Color.parseColor("#CC000000"))
                val tipsIv = ImageView(activity)
                val imgW = DensityUtils.getScreenWidth(this.activity)
                // Keeps the image at a 750:982 width-to-height ratio at full screen width. For
                // example, a width of 1080 gives 1080*982/750 = 1414 after integer division.
                val imgH = imgW * 982 / 750
                val lp = FrameLayout.LayoutParams(imgW, imgH)
                lp.gravity = Gravity.CENTER
                tipsIv.layoutParams = lp
                tipsIv.setImageResource(R.drawable.sdk_ic_price_switch_first)
                contentView.addView(tipsIv)

                activity.addContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))

                // Written only inside this block, so the flag stays unset if the activity was
                // unavailable.
                PreferenceUtils.putBoolean(activity,
                    "home_price_switch_guide_showed", true)
                // The backdrop fills the screen and is clickable, so any tap on it moves on to the
                // second image.
                contentView.setOnClickListener(SecondGuideClickListener())
                AnalyticsTracker.trackFloatStart("e_name", "引导蒙层_曝光")
            }

            return true
        }
        return false
    }

    /**
     * Handles a tap on the first overlay. It detaches the tapped view, then builds the same
     * backdrop with the second image and attaches the dismiss listener.
     */
    private inner class SecondGuideClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val parent = v.parent
            if (parent is ViewGroup) {
                parent.removeView(v)
            }
            activityRef.get()?.let { activity ->
                val contentView = FrameLayout(activity)
                contentView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                contentView.background = ColorDrawable(Color.parseColor("#CC000000"))
                val tipsIv = ImageView(activity)
                val imgW = DensityUtils.getScreenWidth(this@PriceSwitchGuide.activity)
                val imgH = imgW * 982 / 750
                val lp = FrameLayout.LayoutParams(imgW, imgH)
                lp.gravity = Gravity.CENTER
                tipsIv.layoutParams = lp
                tipsIv.setImageResource(R.drawable.sdk_ic_price_switch_second)
                contentView.addView(tipsIv)

                activity.addContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
                contentView.setOnClickListener(DismissGuideClickListener)

            }
        }
    }

    /**
     * Final step: removes the tapped overlay and resets HomeAlertManager's showing flag first, so
     * the flag is already false when refreshAlerts runs.
     */
    object DismissGuideClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val parent = v.parent
            if (parent is ViewGroup) {
                parent.removeView(v)
            }
            HomeAlertManager.getInstance().isAlertShowing = false
            HomeAlertManager.getInstance()
            HomeAlertManager.refreshAlerts()

        }

    }
}
