package com.minebex.common.share.util;

import com.minebex.common.share.ShareContent;

/** Builder of an image share (imageMode) of one picture URL. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static final class Builder {
        public String imageUrl;
        /** Sends the picture itself rather than a link card. */
        public boolean imageMode;
        /** The picture may also be saved to the album. */
        public boolean saveEnabled;

        public ShareLauncher build() {
            ShareContent content = new ShareContent();
            content.imageUrl = imageUrl;
            content.shareImageOnly = imageMode;
            content.saveSetting = saveEnabled;
            return new ShareLauncher(content.resolve());
        }
    }
}
