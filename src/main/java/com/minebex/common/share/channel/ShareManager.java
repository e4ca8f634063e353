/*
 * Creates share channels by numeric code and keeps the latest one, wrapped in a ChannelDecorator,
 * in the static current field. That field is what links a share call to the later onActivityResult
 * callback. It reflects only the most recent createChannel call and is cleared by callers such as
 * TestActivity on destroy.
 */
package com.minebex.common.share.channel;

import android.content.Intent;

import com.tencent.tauth.Tencent;

public final class ShareManager {
    public static ChannelDecorator current;

    /**
     * Returns the wrapped channel rather than the decorator, or null when nothing is current.
     */
    public static ShareChannel getChannel() {
        if (current == null || current.getChannel() == null) {
            return null;
        }
        return current.getChannel();
    }

    /**
     * Each call replaces current. Codes 1-3, 5-12, 14 and 15 map to channels; for example, 5 gives
     * QqChannel and 1 gives QzoneChannel. Any other code, such as 4 or 13, clears current and
     * returns null.
     */
    public static ShareChannel createChannel(int channel) {
        switch (channel) {
            case 1:
                current = new ChannelDecorator(new QzoneChannel());
                break;
            case 2:
                current = new ChannelDecorator(new WeChatChannel());
                break;
            case 3:
                current = new ChannelDecorator(new WeChatTimelineChannel());
                break;
            case 5:
                current = new ChannelDecorator(new QqChannel());
                break;
            case 6:
                current = new ChannelDecorator(new ClipboardChannel());
                break;
            case 7:
                current = new ChannelDecorator(new RouteChannel());
                break;
            case 8:
                current = new ChannelDecorator(new SmsChannel());
                break;
            case 9:
                current = new ChannelDecorator(new WeiboChannel());
                break;
            case 10:
                current = new ChannelDecorator(new SystemShareChannel());
                break;
            case 11:
                current = new ChannelDecorator(new SaveImageChannel());
                break;
            case 12:
                current = new ChannelDecorator(new WeChatMiniProgramChannel());
                break;
            case 14:
                current = new ChannelDecorator(new WeChatSubscribeChannel());
                break;
            case 15:
                current = new ChannelDecorator(new WeChatOpenChannel());
                break;
            default:
                current = null;
                break;
        }
        return current;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareChannel channel = getChannel();
        // QzoneChannel extends QqChannel, so both get the SDK result; other channels ignore the
        // call.
        if (channel instanceof QqChannel) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }
}
