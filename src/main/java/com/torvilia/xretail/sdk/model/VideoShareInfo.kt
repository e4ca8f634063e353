/*
 * Carries the data for a short-video share and flattens it into a Bundle under fixed snake_case
 * keys for the screen that handles the share.
 */
package com.torvilia.xretail.sdk.model

import android.os.Bundle

class VideoShareInfo {
    /**
     * 视频链接
     */
    var videoUrl: String? = null
    var pdtTarget: String? = null
    var targetDesc: String? = null
    var selfSeen = false
    var alertText: String? = null
    var alertTarget: String? = null
    var content: String? = null

    /**
     * 触发小视频分享的场景
     */
    var shareScene: String? = null

    /**
     * 标记当前分享是否为预览
     */
    var isPreview = false

    /**
     * Each null string is stored as an empty string, so a reader of the Bundle always gets a
     * non-null value for every key. The function never returns null, despite its nullable return
     * type.
     */
    fun toBundle(): Bundle? {
        val bundle = Bundle()
        bundle.putString("video_url", videoUrl ?: "")
        bundle.putString("content", content ?: "")
        bundle.putString("pdt_target", pdtTarget ?: "")
        bundle.putString("target_desc", targetDesc ?: "")
        bundle.putBoolean("self_seen", selfSeen)
        bundle.putString("alert_text", alertText ?: "")
        bundle.putString("alert_target", alertTarget ?: "")
        bundle.putString("share_scene", shareScene ?: "")
        bundle.putBoolean("is_preview", isPreview)
        return bundle
    }
}
