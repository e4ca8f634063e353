/*
 * Opens an in-app screen instead of sharing externally: the content's route is resolved through
 * HBRouter, and the resulting activity is started with push-in animations.
 */
package com.minebex.common.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.common.share.R;
import com.minebex.common.share.ShareContent;

public final class RouteChannel extends ShareChannel {
    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        Activity activity;
        if (!TextUtils.isEmpty(content.route) && context instanceof Activity) {
            activity = (Activity) context;
            Intent intent = new Intent();
            intent.setClass(activity, HBRouter.getActivityName("minebex://" + content.route));
            intent.putExtra("tab", 0);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.right_out);
        }
    }
}
