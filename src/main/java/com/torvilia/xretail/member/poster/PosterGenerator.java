/*
 * Share helper that supplies one poster bitmap as the image for every share scene. The constructor
 * initialises the helper, sets its page name and attaches the current user's uid type as an extra
 * parameter. getChannelImage returns whatever posterBitmap holds, which is null until it is
 * assigned.
 */
package com.torvilia.xretail.member.poster;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvilia.xretail.sdk.account.XUserManager;
import com.valsaro.minebex.share.ShareHelper;

import java.util.HashMap;

public final class PosterGenerator extends ShareHelper {

    Bitmap posterBitmap;

    public PosterGenerator(Context context) {
        super(context);
        init();
        setPageName("海报生成器");

        HashMap params = new HashMap<>();
        params.put("uid_type", XUserManager.getUserInfo().getUidType());
        setExtraParams(params);
    }

    @Override
    public final Bitmap getChannelImage(String shareScene) {
        return posterBitmap;
    }
}
