/*
 * Turns each channel share result into one "share" analytics event with status 0 on success and 1
 * on failure, plus the platform, the content's title and URL, the caller's kvs (or "{}" when
 * null), and the current page router.
 */
package com.torvilia.xretail.sdk.share

import com.minebex.common.analyse.Analytics
import com.minebex.common.share.ShareContent
import com.minebex.common.share.channel.ShareChannel
import com.valsaro.minebex.analyse.PageTracker

/**
 * Internal share result callback that tracks share success/failure analytics.
 */
internal class ShareEventCallback(private val kvs: MutableMap<Any?, Any?>?) :
    ShareChannel.ShareResultListener {

    override fun onResult(
        success: Boolean,
        platform: String?,
        content: ShareContent,
        errorMessage: String?
    ) {
        val data = HashMap<String, Any?>()
        data["status"] = if (!success) 1 else 0
        data["target_platform"] = platform
        data["title"] = content.title
        data["url"] = content.url
        data["kvs"] = kvs ?: "{}"
        data["router"] = PageTracker.getInstance().currentPageInfo?.router

        Analytics.getInstance().track("share", data)
    }
}
