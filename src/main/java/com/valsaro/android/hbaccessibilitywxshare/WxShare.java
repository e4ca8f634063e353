/*
 * Shares image files to another app's moments composer, named by the package and activity
 * constants below. Because only the images are handed over, the share text goes to the clipboard
 * so the user can paste it there. The accessibility methods pass straight through to
 * AccessibilityHelper.
 */
package com.valsaro.android.hbaccessibilitywxshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valsaro.android.hbaccessibilitywxshare.service.AccessibilityHelper;
import com.valsaro.minebex.provider.CommonFileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares images to the WeChat moments: the text goes to the clipboard (to paste there) and the
 * images to WeChat's moments composer.
 */
public final class WxShare {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private WxShare() {
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        return AccessibilityHelper.INSTANCE.isServiceEnabled(context);
    }

    public static void openAccessibilitySettings(Activity activity, AccessibilityHelper.OpenResultListener listener) {
        AccessibilityHelper.INSTANCE.openSettingsAndWait(activity, listener);
    }

    public static void share(Activity activity, File[] files, ShareOptions options) {
        // The clipboard is left untouched when options is null or its text is empty, so an earlier
        // clip stays.
        if (options != null && !TextUtils.isEmpty(options.getText())) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("share", options.getText()));
            }
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // Each file becomes a content URI through the app's file provider; the read grant flag
            // below lets the receiving activity open these URIs.
            uris.add(CommonFileProvider.getUriForFile(activity, file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, TIMELINE_UI));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If the target activity is missing or cannot start, the error is only printed, and the
        // caller gets no sign that nothing was shared.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
