/*
 * Turns a share panel's choice into a ShareLauncher. ShareBuilder copies its fields onto a fresh
 * ShareContent, picks which bitmap is sent, decides whether only the image goes, and resolves the
 * content before wrapping it. getChannelName reads the same id table as ShareUtils.
 */
package com.minebex.common.share.util;

import android.graphics.Bitmap;

import com.minebex.common.share.ShareContent;

/** Channel names, and the builder of a share made from a share panel's choice. */
public final class ShareUtil {
    private ShareUtil() {
    }

    /**
     * Reads the ShareUtils table: 2 gives "weixin", and 0 or an id past the table gives "".
     */
    public static String getChannelName(int channel) {
        return ShareUtils.getPlatform(channel);
    }

    public static final class ShareBuilder {
        public String title;
        public String desc;
        public String link;
        public String imageUrl;
        public String copyToast;
        public Bitmap bitmap;
        /** A second picture; when set it is the one sent. */
        public Bitmap extraImage;
        public String miniProgramId;
        public String miniProgramPath;
        public int miniProgramType;
        public boolean linkShare;
        public String saveImageChannels;

        public ShareLauncher build() {
            ShareContent content = new ShareContent();
            content.title = title;
            content.desc = desc;
            content.link = link;
            content.imageUrl = imageUrl;
            // The builder's copyToast is stored as content.copyTip.
            content.copyTip = copyToast;
            content.bitmap = extraImage != null ? extraImage : bitmap;
            content.miniProgramId = miniProgramId;
            content.miniProgramPath = miniProgramPath;
            content.miniProgramType = miniProgramType;
            content.linkShare = linkShare;
            // Image-only unless a link share is asked for. linkShare false with a bitmap gives
            // true. linkShare true, or no bitmap at all, gives false.
            content.shareImageOnly = !linkShare && content.bitmap != null;
            content.saveImageChannels = saveImageChannels;
            return new ShareLauncher(content.resolve());
        }
    }
}
