/*
 * Stores a ShareContent and shares it on a chosen channel. share works out the final channel type,
 * gets the channel from ShareChannelFactory, attaches result and progress listeners and starts the
 * share. When the content has neither an image path nor a bitmap, and the type is not in the fixed
 * direct list, the image is first loaded from imageUrl and the share starts in the load callback.
 * Once content is present, each call records analytics for the chosen channel whatever the share
 * outcome. The progress listener can call share again with a new channel type after an image is
 * saved.
 */
package com.torvilia.xretail.sdk.share

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import com.minebex.common.analyse.Analytics
import com.minebex.common.share.ShareContent
import com.minebex.common.share.channel.ShareChannel
import com.minebex.common.share.util.ShareUtils
import com.minebex.common.share.util.BaseShareDispatcher
import com.valsaro.minebex.AppConfig
import com.valsaro.minebex.analyse.PageTracker
import com.valsaro.minebex.imageloader.ImageLoadListener
import com.valsaro.minebex.imageloader.ImageLoader
import com.tencent.bugly.crashreport.CrashReport

class ShareDispatcher : BaseShareDispatcher() {
    /**
     * Kept between calls so that a re-entrant share from the progress listener works on the same
     * content object.
     */
    @JvmField var shareContent: ShareContent? = null

    override fun setContent(content: ShareContent?) {
        shareContent = content
    }

    override fun share(context: Context?, channelType: Int, entryPoint: Int, kvs: MutableMap<Any?, Any?>?) {
        // With no content set, share returns before creating a channel or tracking any analytics.
        val content = this.shareContent ?: return
        // Callers set the picture as image or as bitmap; the checks below read bitmap.
        content.resolve()
        content.entryPoint = entryPoint
        this.shareContent?.kvs = kvs
        this.shareContent?.homePath = AppConfig.homePath
        var finalChannelType = channelType
        val channel: ShareChannel?
        // 带图分享到渠道 3 时改走渠道 9
        if (this.shareContent?.bitmap != null && channelType == 3) {
            // For example, channel 3 with a bitmap becomes 9, and the factory and the analytics
            // below both see 9.
            finalChannelType = 9
        }
        // On channel 2 with a bitmap, the first pass marks shareWithImage while imageSaved is
        // false; once imageSaved is true, the bitmap is dropped instead.
        if (this.shareContent?.bitmap != null && channelType == 2) {
            if (this.shareContent?.imageSaved == false) {
                this.shareContent?.shareWithImage = true
            } else {
                this.shareContent?.bitmap = null
            }
        }
        channel = ShareChannelFactory.createChannel(finalChannelType)
        channel?.setResultListener(ShareEventCallback(kvs))
        channel?.setProgressListener(object : ShareChannel.ShareProgressListener {
            // The channel reports the saved-image state, kvs gets share_img_type, and share runs
            // again with the channel type it supplies, which also repeats the analytics.
            override fun onProgress(context: Context?, newChannelType: Int, imageSaved: Boolean) {
                this@ShareDispatcher.shareContent?.imageSaved = imageSaved
                kvs?.put("share_img_type", "saveimage")
                this@ShareDispatcher.share(context, newChannelType, entryPoint, kvs)
            }
        })

        // These types share at once, whatever the image fields hold; the test uses the requested
        // channelType, not finalChannelType.
        if (channelType == 11 || channelType == 15
            || channelType == 6 || channelType == 5
            || channelType == 1 || channelType == 7
            || channelType == 8) {
            try {
                channel?.share(context, content)
            } catch (e: Exception) {
                reportError(e)
                ShareUtils.showToast(context, "分享失败")
            }
        } else {
            // Image sources are tried in order: local path first, then bitmap, then a download
            // from imageUrl.
            if (!TextUtils.isEmpty(this.shareContent?.imagePath)) {
                try {
                    channel?.share(context, content)
                } catch (e: Exception) {
                    reportError(e)
                    ShareUtils.showToast(context, "分享失败")
                }
            } else if (this.shareContent?.bitmap != null) {
                try {
                    channel?.share(context, content)
                } catch (e: Exception) {
                    reportError(e)
                    ShareUtils.showToast(context, "分享失败")
                }
            } else {
                ImageLoader.with(context).load(this.shareContent?.imageUrl).listener(object : ImageLoadListener {
                    override fun onLoadStarted(view: View?) {
                    }

                    override fun onLoadFailed(
                        view: View?,
                        url: String?,
                        message: String?
                    ) {
                        StringBuilder()
                            .append(url)
                            .append(' ')
                            .append(message)
                        // A failed image load shows a toast and tracks a failed share event
                        // (status 1) itself, because no channel result will arrive.
                        ShareUtils.showToast(context, "分享失败")
                        Analytics.getInstance().track("share", HashMap<String, Any?>().apply{
                            this["status"] = 1
                            this["target_platform"] = "weixin"
                            this["title"] = this@ShareDispatcher.shareContent?.title
                            this["url"] = this@ShareDispatcher.shareContent?.url
                            this["kvs"] = if (kvs == null) "{}" else kvs
                            this["router"] = PageTracker.getInstance().currentPageInfo?.router
                        })
                    }

                    override fun onLoadSuccessed(
                        view: View?,
                        url: String?,
                        resource: Any?
                    ) {
                        try {
                            // A resource that is not a Bitmap leaves bitmap null, and the share is
                            // still attempted.
                            this@ShareDispatcher.shareContent?.bitmap = resource as? Bitmap
                            channel?.share(context, this@ShareDispatcher.shareContent)
                        } catch (e: Exception) {
                            reportError(e)
                            ShareUtils.showToast(context, "分享失败")
                        }
                    }
                }).fetch()
            }
        }

        // Descriptions are looked up by finalChannelType; an empty or missing entry, such as 7 or
        // 14, emits no event_click.
        val channelDescMap = HashMap<Any, Any>().apply {
            this[1] = "QQ空间"
            this[2] = "微信好友"
            this[3] = "朋友圈"
            this[9] = "朋友圈图片"
            this[10] = "朋友圈"
            this[4] = "新浪微博"
            this[5] = "QQ好友"
            this[6] = "复制信息"
            this[7] = ""
            this[8] = "短信"
            this[13] = "二维码"
            this[11] = "保存图片"
            this[12] = "小程序"
            this[15] = "打开微信"
        }

        if (!TextUtils.isEmpty(channelDescMap[finalChannelType] as? CharSequence?)) {
            Analytics.getInstance().track("event_click", HashMap<String, Any?>().apply {
                this["router"] = PageTracker.getInstance().currentPageInfo?.router
                this["e_name"] = "分享浮层"
                this["title"] = channelDescMap[finalChannelType]
                this["kvs"] = if (kvs == null) "{}" else kvs
            })
        }
        // This event is tracked on every call that has content, using the name BaseShareDispatcher
        // gives for finalChannelType.
        Analytics.getInstance().track("event_share", HashMap<String, Any?>().apply {
            this["router"] = PageTracker.getInstance().currentPageInfo?.router
            val pageParams = PageTracker.getInstance().currentPageInfo?.params
            this["tab"] = pageParams?.get("tab")
            this["url"] = pageParams?.get("url")
            this["e_name"] = "调用分享组件"
            this["share_link"] = this@ShareDispatcher.shareContent?.url
            this["channel"] = BaseShareDispatcher.getChannelName(finalChannelType)
            this["kvs"] = if (kvs == null) "{}" else kvs
        })
    }

    companion object {
        // 发生异常时，记录异常带上原因。
        fun reportError(e: Exception) {
            // The report gets a prefixed message, the original cause and the original stack trace,
            // so it points to where the share failed; errors while reporting are swallowed.
            try {
                val throwable = Throwable(
                    "分享失败了：" + e.message,
                    e.cause
                )
                throwable.stackTrace = e.stackTrace
                CrashReport.postCatchedException(throwable)
            } catch (ignored: Exception) {
            }
        }
    }
}
