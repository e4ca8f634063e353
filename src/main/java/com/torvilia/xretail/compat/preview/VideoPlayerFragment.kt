/*
 * Plays one video on a full-screen page with optional overlays: an alert line, a product link, a
 * self-seen marker and, outside preview mode, item text with save and share buttons. onCreateView
 * reads every setting from the fragment arguments, binds the views, connects the controller to the
 * video view and starts playback at once. onPause and onResume stop and restart playback, linked
 * by the pausedInBackground flag. onAttach sets the window's bar flags and colors from the current
 * screen orientation. The save and share buttons each build a ShareData for videoUrl and pass it
 * as JSON to the share helper.
 */
package com.torvilia.xretail.compat.preview

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.torvilia.xretail.compat.R
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.share.BBShareInfo.ShareData
import com.torvilia.xretail.sdk.share.BBShareTargetHelper
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.android.hbvideoplayer.media.IjkVideoView
import com.valsaro.android.hbvideoplayer.media.OnBufferingStatusListener
import com.valsaro.android.hbvideoplayer.util.ScreenOrientationUtils
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.video.XRMediaControllerBar
import com.valsaro.video.XRMediaControllerView
import tv.danmaku.ijk.media.player.IMediaPlayer

class VideoPlayerFragment : BaseFragment() {

    /**
     * Comes from the "position" argument. On pause it is set to the current playback position, or
     * to 0 once playback has completed, and it is reset to 0 on destroy.
     */
    private var position: Int = 0
    private lateinit var videoUrl: String
    /**
     * Supplies the next URL for the error listener to try before it reports a failure.
     */
    private var urlIterator: Iterator<String>? = null

    private lateinit var controller: XRMediaControllerView
    private lateinit var videoView: IjkVideoView
    private lateinit var mediaControllerBar: XRMediaControllerBar
    private lateinit var otherContainer: View
    private lateinit var closeButton: View

    private lateinit var selfSeenView: View
    private lateinit var alertContainer: View
    private lateinit var alertTextView: TextView
    private lateinit var skuInfoText: TextView
    private lateinit var pdtTargetDescView: TextView
    private lateinit var shareButton: View
    private lateinit var downloadButton: View

    private var mediaPlayer: IMediaPlayer? = null
    /**
     * The window's status bar color, saved in onAttach on Lollipop and later and put back whenever
     * the screen is portrait; on older versions it stays 0.
     */
    private var statusBarColor: Int = 0

    private lateinit var alertTarget: String
    private lateinit var productTarget: String
    private lateinit var targetDesc: String
    private var selfSeen: Boolean = false
    private lateinit var alertMessage: String
    private lateinit var content: String
    private lateinit var shareScene: String
    private lateinit var skuInfoScrollView: View
    private lateinit var buttonContainer: View
    /**
     * onCreateView overwrites this with the "is_preview" argument, which defaults to false there.
     */
    private var isPreview: Boolean = true
    /**
     * Set by every onPause so that only the next onResume restarts playback; the first onResume
     * after creation therefore does not start playback a second time.
     */
    private var pausedInBackground: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.compat_fragment_player, container, false)
        val type = arguments?.getString("type_text")
        // With no arguments bundle, every read falls back to its default: false, 0 or an empty
        // string.
        val async: Boolean = arguments?.getBoolean("async", false) ?: false
        productTarget = arguments?.getString("pdt_target", "") ?: ""
        targetDesc = arguments?.getString("target_desc", "") ?: ""

        selfSeen = arguments?.getBoolean("self_seen", false) ?: false
        alertMessage = arguments?.getString("alert_text", "") ?: ""
        alertTarget = arguments?.getString("alert_target", "") ?: ""

        content = arguments?.getString("content", "") ?: ""
        shareScene = arguments?.getString("share_scene", "") ?: ""
        isPreview = arguments?.getBoolean("is_preview", false) ?: false

        position = arguments?.getInt("position", 0) ?: 0
        // A missing URL becomes an empty string, so the lateinit field is always set before views
        // use it.
        videoUrl = arguments?.getString("video_url") ?: ""

        // The list holds only videoUrl, and the next step takes that one entry from the iterator,
        // so the error listener finds no further URL and returns false.
        val urls = ArrayList<String>()
        urls.add(videoUrl)
        urlIterator = urls.iterator()
        urlIterator?.let { iterator ->
            if (iterator.hasNext()) {
                videoUrl = iterator.next()
            }
        }

        closeButton = mFragmentView.findViewById(R.id.video_close_button)
        // On Lollipop and later the close button's top margin is dip2px(10f) plus the status bar
        // height; earlier versions use only dip2px(10f). If the layout params are not FrameLayout
        // params, the margin is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val layoutParams = closeButton.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.let { lp ->
                val marginTop = DensityUtils.dip2px(10f)
                lp.topMargin = marginTop + DensityUtils.getStatusBarHeight(activity)
            }
        } else {
            val layoutParams = closeButton.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.let { lp ->
                val marginTop = DensityUtils.dip2px(10f)
                lp.topMargin = marginTop
            }
        }
        // The close button goes through the activity's back handling, so inside
        // VideoPlayerActivity a landscape screen returns to portrait before the page closes.
        closeButton.setOnClickListener { activity?.onBackPressed() }

        selfSeenView = mFragmentView.findViewById(R.id.self_seen)
        alertContainer = mFragmentView.findViewById(R.id.alert_container)
        alertTextView = mFragmentView.findViewById(R.id.alert_text)
        skuInfoText = mFragmentView.findViewById(R.id.tv_sku_info)
        pdtTargetDescView = mFragmentView.findViewById(R.id.product_target_desc)
        shareButton = mFragmentView.findViewById(R.id.post_pic)
        downloadButton = mFragmentView.findViewById(R.id.download_pic)
        buttonContainer = mFragmentView.findViewById(R.id.ll_buttons)
        skuInfoScrollView = mFragmentView.findViewById(R.id.sv_sku_info)

        ViewHelper.setVisible(selfSeenView, selfSeen)
        ViewHelper.setText(alertTextView, alertMessage)
        // The alert row shows only for a non-empty message; its click opens alertTarget through
        // UrlRouter without parameters.
        ViewHelper.setVisible(alertContainer, !TextUtils.isEmpty(alertMessage))
        alertContainer.setOnClickListener { UrlRouter.openWithoutParams(alertTarget, activity) }

        ViewHelper.setText(skuInfoText, content)
        ViewHelper.setText(pdtTargetDescView, targetDesc)
        // The product detail view shows only when productTarget is non-empty, although the
        // description text's click listener is set either way.
        ViewHelper.setVisible(mFragmentView.findViewById<View>(R.id.v_product_detail), !TextUtils.isEmpty(productTarget))
        pdtTargetDescView.setOnClickListener { UrlRouter.openWithoutParams(productTarget, activity) }

        // Preview mode hides the item text and the save and share buttons; every other case shows
        // them.
        if (isPreview) {
            skuInfoScrollView.visibility = View.GONE
            buttonContainer.visibility = View.GONE
        } else {
            skuInfoScrollView.visibility = View.VISIBLE
            buttonContainer.visibility = View.VISIBLE
        }

        controller = mFragmentView.findViewById(R.id.media_controller_view)
        controller.setTitle(arguments?.getString("title"))
        controller.setType(1)
        controller.setTypeText(type)
        controller.setVideoRatio(1f)
        controller.setCtrlBarVisibleTimeOut(2000)
        otherContainer = mFragmentView.findViewById(R.id.other_container)
        mediaControllerBar = mFragmentView.findViewById(R.id.media_controller_bar)
        mediaControllerBar.setBarAnimatorUpdateListener { valueAnimator ->
            // other_container 随控制栏动画偏移
            val offset = valueAnimator.animatedValue as? Float
            otherContainer.translationY = offset ?: 0f
        }

        videoView = mFragmentView.findViewById(R.id.video_view)
        videoView.setMediaController(controller)
        // RATIO_ADAPTIVE (0) is passed as the video view's ratio mode.
        videoView.setRatio(RATIO_ADAPTIVE)
        videoView.setAsync(async)
        videoView.setVideoPath(videoUrl)
        videoView.requestFocus()
        // The controller is shown right away, and the 2000 time-out set above governs when its bar
        // hides again.
        controller.show()
        // 设置全屏/小屏幕监听
        controller.setFullScreenButtonListener {
            activity?.finish()
        }
        // 设置视频 prepared监听
        videoView.setOnPreparedListener(object : IMediaPlayer.OnPreparedListener {
            // Preparation hides the loading indicator and keeps the player reference.
            override fun onPrepared(mp: IMediaPlayer) {
                controller.setLoadingVisible(false)
                mediaPlayer = mp
            }
        })
        // 设置视频 error监听
        videoView.setOnErrorListener(IMediaPlayer.OnErrorListener { _, _, _ ->
            urlIterator?.let { iterator ->
                if (iterator.hasNext()) {
                    videoView.setVideoPath(iterator.next())
                    return@OnErrorListener true
                }
            }
            false
        })
        // The loading indicator follows buffering: shown when buffering starts, hidden when it
        // ends.
        videoView.setOnBufferingStatusListener(object : OnBufferingStatusListener {
            override fun onBufferingStart() {
                controller.setLoadingVisible(true)
            }

            override fun onBufferingEnd() {
                controller.setLoadingVisible(false)
            }
        })
        // Playback starts during view creation, not in onResume.
        videoView.startPlayback()

        downloadButton.setOnClickListener {
            saveVideo()
        }

        shareButton.setOnClickListener {
            shareToWeixin()
        }
        return mFragmentView
    }

    override fun onResume() {
        super.onResume()
        // The null check guards the lateinit view fields, which are set only once onCreateView has
        // run.
        if (view != null) {
            val orientation = ScreenOrientationUtils.getScreenOrientation(activity)
            // Only portrait fits the controller to the system windows; requestLayout applies the
            // change.
            controller.setFitsSystemWindows(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            view?.requestLayout()
            if (pausedInBackground) {
                pausedInBackground = false
                videoView.startPlayback()
            }
        }
    }

    override fun onPause() {
        // Playback is paused and the position recorded before super.onPause, while the video view
        // still reports its state.
        videoView.pausePlayback()
        position = if (videoView.isPlaybackCompleted()) 0 else videoView.currentPosition
        pausedInBackground = true
        super.onPause()
    }

    override fun onDestroy() {
        // Playback is stopped before the view's player is released, and the position is cleared.
        videoView.stopPlayback()
        videoView.release(true)
        position = 0
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val window = activity!!.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The color is saved before anything below changes it, so portrait can restore it.
            statusBarColor = window.statusBarColor
        }
        var notPortrait = ScreenOrientationUtils.getScreenOrientation(activity) != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The outer condition is true on KitKat and every later version.
        if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) true else Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Outside portrait both bar colors become 0; in portrait the status bar gets back
                // the saved color and the navigation bar turns black.
                window.statusBarColor = if (notPortrait) 0 else statusBarColor
                window.navigationBarColor = if (notPortrait) 0 else Color.BLACK
            } else {
                // On KitKat, translucent bars stand in for color changes: they are added outside
                // portrait and cleared in portrait.
                if (notPortrait) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
            }
        }
    }

    /**
     * Sends the current video to the "savevideo" channel with no copy text and the default
     * analytics turned off. The save toast flag is false, as it is for sharing.
     */
    private fun saveVideo() {
        val shareData = ShareData()
        shareData.mCustomShareDialog = true
        shareData.mChannel = "savevideo"
        shareData.videos = ArrayList()
        shareData.videos.add(videoUrl)
        shareData.shareVideo = true
        shareData.imgs = null
        shareData.shareImmediately = true
        shareData.needCopyText = null
        shareData.useDefaultAnalyse = false
        val bundle = Bundle()
        bundle.putString("share_info", shareData.toJsonString())
        bundle.putBoolean("show_save_toast", false)
        BBShareTargetHelper.startShareForActivity(activity, bundle)
    }

    /**
     * Sends the current video to the "weixin" channel with the item text as copy text. It also
     * passes the share scene from the arguments and keeps the default analytics on.
     */
    private fun shareToWeixin() {
        val shareData = ShareData()
        shareData.mCustomShareDialog = true
        shareData.isMaterialShare = false
        shareData.mChannel = "weixin"
        shareData.videos = ArrayList()
        shareData.videos.add(videoUrl)
        shareData.shareVideo = true
        shareData.imgs = null
        shareData.needCopyText = content
        shareData.useDefaultAnalyse = true
        shareData.shareScene = shareScene
        val bundle = Bundle()
        bundle.putString("share_info", shareData.toJsonString())
        bundle.putBoolean("show_save_toast", false)
        BBShareTargetHelper.startShareForActivity(activity, bundle)
    }

    companion object {
        private const val RATIO_ADAPTIVE = 0
    }
}
