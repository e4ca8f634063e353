/*
 * Contract for an action run from a link, given a context and the link's uri.
 */
package com.torvilia.xretail.sdk.router.action;

import android.content.Context;
import android.net.Uri;

/**
 * action 动作执行
 */
public interface ActionHandler {
    void handle(Context context, Uri uri);
}
