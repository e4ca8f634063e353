/*
 * Routed entry activity for the bargain home screen. It turns off the toolbar helper, sets its
 * layout and adds BargainHomeFragment with the intent extras. This happens only when the main
 * container does not already hold that fragment.
 */
package com.torvilia.xretail.bargain.home

import android.os.Bundle
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.bargain.R
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.utils.FragmentLauncher

/**
 * 淘货活动首页
 */
@PageTrack("淘货")
@Router(value = ["xr/bargain/home"], bundleName = "Bargain")
class BargainHomeActivity : BaseSwipeBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        this.setContentView(R.layout.bargain_activity_home)
        // After recreation the fragment manager restores the fragment itself, so this check
        // prevents adding a second one.
        var fragment = supportFragmentManager.findFragmentById(R.id.ll_main) as BargainHomeFragment?
        if (fragment == null) {
            FragmentLauncher(this).run {
                addFragment(BargainHomeFragment::class.java.name, intent.extras)
            }

        }
    }
}
