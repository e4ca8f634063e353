/*
 * Helpers shared by the share channels and the save panels. A single name table maps channel ids
 * to names in both directions, and reportShareResult posts a ShareEvent on the default EventBus.
 * The bitmap helpers return JPEG bytes, either full size or scaled and re-compressed toward a byte
 * limit. localFile turns a path or URL into a local file; Callback.onFinished and the
 * multi-picture save panel use it off the main thread. Callback then goes back to the main looper
 * to start WeChat's timeline screen with the files.
 */
package com.minebex.common.share.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.event.ShareEvent;
import com.valsaro.minebex.provider.CommonFileProvider;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the share channels: image bytes for WeChat, clipboard, toasts, channel names. */
public final class ShareUtils {
    /** WeChat's limits: a thumbnail of at most 32 KB, a mini program cover of at most 128 KB. */
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    private static final int MINI_PROGRAM_MAX_BYTES = 128 * 1024;

    /**
     * The index is the channel id. Slot 0 holds "", so real ids start at 1. "timeline" sits at
     * both 3 and 9.
     */
    private static final String[] CHANNEL_NAMES = {
            "", "qzone", "weixin", "timeline", "weibo", "qq", "copy", "home", "sms", "timeline", "system",
            "saveimage", "miniprogram", "erweima", "subscribe", "openwx"};

    private ShareUtils() {
    }

    /** Channel name of a channel id (2 weixin, 3 timeline, ...); "" for an unknown id. */
    public static String getPlatform(int channel) {
        return channel > 0 && channel < CHANNEL_NAMES.length ? CHANNEL_NAMES[channel] : "";
    }

    /** Channel id of a channel name; -1 for an unknown name. */
    public static int getChannelId(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return -1;
        }
        // Starts at 1, so the "" in slot 0 is never matched. The first match wins, so "timeline"
        // gives 3, never 9.
        for (int i = 1; i < CHANNEL_NAMES.length; i++) {
            if (CHANNEL_NAMES[i].equals(platform)) {
                return i;
            }
        }
        return -1;
    }

    /** Tells subscribers how a share ended: 0 success, 1 cancelled, 2 failed, 3 app missing. */
    public static void reportShareResult(int code, ShareContent content, String platform) {
        // Every subscriber registered on the default bus gets the event; the event is built from
        // the code alone.
        EventBus.getDefault().post(new ShareEvent(code));
    }

    public static void notifyShareResult(int code, ShareContent content, String platform) {
        reportShareResult(code, content, platform);
    }

    public static void showToast(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // Shown through the application context. A null context or empty text shows nothing.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // The resource text goes through the CharSequence overload, so an empty string
            // resource shows no toast.
            showToast(context, context.getText(resId));
        }
    }

    public static void copyToClipboard(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // A null label is stored as "".
            clipboard.setPrimaryClip(ClipData.newPlainText(label == null ? "" : label, text));
        }
    }

    /** The whole image as JPEG bytes. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Full size at quality 100, with no byte limit, unlike the scaled helpers below.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** A thumbnail of the image within WeChat's 32 KB limit. */
    public static byte[] bitmapToThumb(Bitmap bitmap) {
        return scaled(bitmap, THUMB_SIZE, THUMB_SIZE, THUMB_MAX_BYTES);
    }

    public static byte[] bitmapToThumbBytes(Bitmap bitmap) {
        return bitmapToThumb(bitmap);
    }

    /** A 5:4 mini program cover within WeChat's 128 KB limit. */
    public static byte[] bitmapToMiniProgramThumb(Bitmap bitmap) {
        return scaled(bitmap, 500, 400, MINI_PROGRAM_MAX_BYTES);
    }

    /**
     * Returns null for a null or recycled bitmap. The bitmap is shrunk to fit the box and then
     * compressed at quality 90, 80 and so on down to 20, stopping at the first result within
     * maxBytes. If quality 20 is still over the limit, those bytes are returned as they are.
     */
    private static byte[] scaled(Bitmap bitmap, int maxWidth, int maxHeight, int maxBytes) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The smaller ratio keeps the aspect, and the cap of 1 never enlarges the image. A
        // 1000×800 thumbnail gives min(0.15, 0.1875) = 0.15, so 150×120. For the mini program box,
        // 1000×1000 gives min(0.5, 0.4) = 0.4, so 400×400, inside 500×400 but not 5:4.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > maxBytes && quality > 10);
        return bytes;
    }

    /**
     * Shares several images to the WeChat timeline: {@link #onShare} prepares shareContent.imageList
     * (image URLs or local paths), {@link #onFinished} stores them as local files, tells
     * {@link #onImagesReady} and hands them to WeChat.
     */
    public abstract static class Callback {
        /**
         * Set both before onFinished. A null context ends it with nothing done, and a null
         * shareContent or imageList leads to the download failure toast.
         */
        public Context context;
        public ShareContent shareContent;

        public abstract void onShare(Context context, ShareContent shareContent);

        public void onImagesReady() {
        }

        /**
         * imageList is copied on the calling thread, so later changes to the list do not reach the
         * background work.
         */
        public void onFinished() {
            final Context ctx = context;
            final List<String> sources = shareContent == null || shareContent.imageList == null
                    ? new ArrayList<String>() : new ArrayList<>(shareContent.imageList);
            if (ctx == null) {
                return;
            }
            // Created here so the callback and startActivity run on the main thread, while
            // downloads run on the new thread.
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<Uri> files = new ArrayList<>();
                    // Each index goes into the cache file name, so two downloads in the same
                    // millisecond still get different files.
                    for (int i = 0; i < sources.size(); i++) {
                        File file = localFile(ctx, sources.get(i), i);
                        if (file != null) {
                            // Sources that give no file are skipped. The rest are shared as
                            // content URIs from CommonFileProvider, which the read-grant flag
                            // below lets the receiver open.
                            files.add(CommonFileProvider.getUriForFile(ctx, file));
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Called before the empty check, so it runs whether or not any file
                            // came through.
                            onImagesReady();
                            if (files.isEmpty()) {
                                showToast(ctx, "图片下载失败");
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            // Addresses WeChat's timeline share screen directly by its class name.
                            // If it cannot be started, the exception is caught and shown as the
                            // not-installed toast.
                            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            intent.setType("image/*");
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                            // NEW_TASK is needed because ctx may be an application context rather
                            // than an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                ctx.startActivity(intent);
                            } catch (Exception e) {
                                showToast(ctx, "您还没有安装微信");
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /** The image as a local file: a path is used as is, a URL is downloaded to the cache. */
    public static File localFile(Context context, String source, int index) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            File file = new File(source.startsWith("file://") ? source.substring(7) : source);
            return file.exists() ? file : null;
        }
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + "_" + index + ".jpg");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
