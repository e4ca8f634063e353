/*
 * Opens the app's video playback route in preview mode for the tapped file. It packs the local
 * path as the video URL in a VideoShareInfo bundle and hands that bundle to the router with the
 * context.
 */
package com.valsaro.minebex.media.select

import android.content.Context
import android.view.View
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.sdk.model.VideoShareInfo

internal class PlayVideoListener(private val path: String?, private val context: Context?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = VideoShareInfo()
        model.videoUrl = path
        model.isPreview = true
        HBRouter.open(context, HBRouter.URL_SCHEME + "://xr/base/video_play", model.toBundle())
    }
}
