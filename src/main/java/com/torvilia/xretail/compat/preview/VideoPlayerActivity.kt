/*
 * Hosts a full-screen video page opened through the "xr/base/video_play" route. It adds one video
 * fragment, which receives the launching intent's extras as its arguments. Back first turns a
 * landscape screen back to portrait and only then leaves.
 */
package com.torvilia.xretail.compat.preview

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.compat.R
import com.valsaro.android.hbvideoplayer.util.ScreenOrientationUtils
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotation.PageTrack

@Router(bundleName = "Compat", value = ["xr/base/video_play"])
@PageTrack
class VideoPlayerActivity : BaseSwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_video_player)

        // The fragment is added only when the container is empty, so a re-created activity keeps
        // its restored fragment instead of stacking a second one.
        if (supportFragmentManager.findFragmentById(R.id.video_player) == null) {
            val args = intent.extras
            val fragment = VideoPlayerFragment().apply {
                arguments = args
            }
            supportFragmentManager.beginTransaction().add(R.id.video_player, fragment, "video").commit()
        }
    }

    override fun onBackPressed() {
        val orientation = ScreenOrientationUtils.getScreenOrientation(this)
        // In either landscape orientation, back only asks for portrait, so a second back press in
        // portrait closes the page.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }
}
