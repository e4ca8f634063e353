package com.torvilia.xretail.sdk.share

import android.content.Context
import com.minebex.common.share.channel.ChannelDecorator
import com.minebex.common.share.channel.ShareChannel
import com.minebex.common.share.channel.ShareManager
import com.minebex.common.share.channel.WeChatChannel
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 分享渠道工厂。
 *
 * 使用方通过 [createChannel] 获取 [ShareChannel] 后自行设置 listener → share()。
 * 渠道 2、3、9、12 包装为 [ChannelDecorator]，其余交给 [ShareManager] 创建。
 * [handleResponse] 在微信回调时把结果转发给 [channelHandler] 中的 [WeChatChannel]。
 */
object ShareChannelFactory {

    /**
     * handleResponse reads this and clearChannel resets it. createChannel stores the
     * decorator it returns.
     */
    private var channelHandler: ChannelDecorator? = null

    /**
     * Each call returns a new channel. Types 2, 3, 9 and 12 are wrapped here, and other types may
     * yield null.
     */
    fun createChannel(channelType: Int): ShareChannel? {
        return when (channelType) {
            2 -> ChannelDecorator(ShareComponent.WxShareBase()).also { channelHandler = it }
            3 -> ChannelDecorator(ShareComponent.WxTimelineShare()).also { channelHandler = it }
            9 -> ChannelDecorator(ShareComponent.WxTimelineImageShare()).also { channelHandler = it }
            12 -> ChannelDecorator(ShareComponent.WxMiniProgramShare()).also { channelHandler = it }
            else -> ShareManager.createChannel(channelType)
        }
    }

    fun handleResponse(context: Context, baseResp: BaseResp) {
        // This does nothing when no decorator is held or its channel is not a WeChatChannel.
        val wxChannel: WeChatChannel? = channelHandler?.channel as? WeChatChannel
        wxChannel?.handleResponse(context, baseResp)
    }

    fun clearChannel() {
        channelHandler = null
    }
}
