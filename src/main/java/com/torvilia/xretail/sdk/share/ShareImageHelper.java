/*
 * Saves images to shared external storage, either from an in-memory Bitmap or by fetching URLs.
 * Bitmaps are written as JPEG at quality 100, and the path-based save also tells the media scanner
 * so galleries list the file. loadAndSaveWithWatermark loads one image through ImageLoader, can
 * stamp text in its bottom-left corner via drawWatermark, then saves it to a file the caller
 * chooses. SaveImagesTask saves one Bitmap plus a list of URLs into the pictures directory on a
 * background thread, downloading the URLs synchronously with OkHttp. Results are reported through
 * SaveCallback.
 */
package com.torvilia.xretail.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.IoUtils;
import com.valsaro.minebex.utils.SecurityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ShareImageHelper {

    /**
     * Returns the path with a trailing slash, so callers can append a file name by plain string
     * concatenation, as SaveImagesTask does. The directory is created if it is missing.
     */
    public static String getPicturesDir() {
        String picdir = Environment.getExternalStorageDirectory() + "/Pictures/beicang/";
        File f = new File(picdir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return picdir;
    }

    /**
     * 保存Bitmap -> 完整路径文件
     *
     * @param context  context
     * @param bm       要保存的图片
     * @param path     保存路径
     * @param fileName 文件名
     */
    public static boolean saveBitmap(Context context, Bitmap bm, String path, String fileName) {
        // A recycled bitmap cannot be compressed, so it is rejected up front along with null
        // arguments, and the method returns false instead of throwing.
        if (context == null || bm == null || bm.isRecycled()) {
            return false;
        }
        // The suffix is added only when neither .jpg nor .png is present: "a" becomes "a.jpg",
        // while "a.png" is kept as is.
        if (!fileName.endsWith(".jpg") && !fileName.endsWith(".png")) {
            fileName = fileName + ".jpg";
        }
        File file = new File(path, fileName);

        boolean ret = false;
        FileOutputStream outForJpg = null;
        try {
            outForJpg = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outForJpg);
            outForJpg.flush();
            // The media scan broadcast is sent only after the data is flushed, so the gallery
            // indexes the complete file. Any exception skips it and leaves ret false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the file handle is not left open.
            IoUtils.closeQuietly(outForJpg);
        }

        return ret;
    }

    /**
     * 保存Bitmap -> 完整路径文件
     *
     * @param context context
     * @param bm      要保存的图片
     * @param file    保存文件
     */
    public static boolean saveBitmap(Context context, Bitmap bm, File file) {
        // Works like the path-based save, but the file is used as given and no media scanner
        // broadcast is sent.
        if (context == null || bm == null || bm.isRecycled()) {
            return false;
        }

        boolean ret = false;
        FileOutputStream outForJpg = null;
        try {
            outForJpg = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outForJpg);
            outForJpg.flush();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(outForJpg);
        }

        return ret;
    }

    /**
     * 创建临时文件名
     */
    public static String createImageFileName(String picUrl) {
        // The current time is mixed into the digest input, so the name changes between calls for
        // the same URL.
        String tmp = System.currentTimeMillis() + picUrl;
        String fileName = SecurityUtils.digest(tmp.getBytes());
        // The suffix is .png when ".png" appears anywhere in the URL, including the query string.
        // Every other URL gets .jpg.
        if (picUrl.contains(".png")) {
            fileName += ".png";
        } else {
            fileName += ".jpg";
        }
        return fileName;
    }

    /**
     * Returns DCIM/Camera in public external storage and creates it when absent.
     */
    public static File getCameraDir() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath(), "Camera");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 从URL导出文件名
     */
    public static String buildFileNameFromUrl(String url) {
        String fName = null;
        // A null or blank URL leaves fName null, and the emptiness check below turns that into an
        // empty result.
        if (url != null && !url.trim().equals("")) {
            int i = url.lastIndexOf("/");
            // With no slash, lastIndexOf gives -1, so fName becomes empty and "" is returned;
            // "img/a.png" yields "a.png".
            if (i >= 0 && i < url.length()) {
                fName = url.substring(i + 1);
            } else {
                fName = "";
            }
        }

        if (TextUtils.isEmpty(fName)) {
            return "";
        }

        String ext = "";
        int i = fName.lastIndexOf(".");
        // The extension keeps its dot and is empty when the last segment has none: "a.png" gives
        // ".png", and "a" gives "".
        if (i >= 0 && i < fName.length()) {
            ext = fName.substring(i);
        }

        // Only the extension comes from the URL. The base name is a digest of the current time
        // plus the full URL.
        return SecurityUtils.digest((System.currentTimeMillis() + url).getBytes()) + ext;
    }

    /**
     * 加载并保存图片到本地文件
     *
     * @param context    context
     * @param imageUrl   要加载的图片URL
     * @param watermark  图片水印文字
     * @param targetFile 保存的文件
     * @param callback   回调
     */
    public static void loadAndSaveWithWatermark(final Context context, String imageUrl, final String watermark, final File targetFile, final SaveCallback callback) {
        ImageRequest request = ImageLoader.with(context).load(imageUrl);
        // The listener is set before fetch(), so every load outcome reaches the callback.
        request.listener = new ImageLoadListener() {
            @Override
            public void onLoadStarted(View view) {
            }

            @Override
            public void onLoadSuccessed(View view, String url, Object result) {
                if (result instanceof Bitmap) {
                    // With no watermark text, or when drawWatermark yields null, control falls
                    // through to saving the unmarked bitmap.
                    if (!TextUtils.isEmpty(watermark)) {
                        Bitmap marked = drawWatermark(context, (Bitmap) result, watermark);
                        if (marked != null) {
                            if (saveBitmap(context, marked, targetFile)) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                            return;
                        }
                    }
                    if (saveBitmap(context, (Bitmap) result, targetFile)) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    // A result that is not a Bitmap counts as failure.
                    callback.onFailure();
                }
            }

            @Override
            public void onLoadFailed(View view, String url, String reason) {
                callback.onFailure();
            }
        };
        request.fetch();
    }

    /**
     * Draws on a copy, never on the input bitmap. Returns the input unchanged when the context,
     * bitmap or text is missing.
     */
    private static Bitmap drawWatermark(Context context, Bitmap bitmap, String watermark) {
        if (context == null || bitmap == null || TextUtils.isEmpty(watermark)) {
            return bitmap;
        }

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        int width = bitmap.getWidth();
        float fontSize = 24F;
        // The font scales with width at 24px per 800px, so a 1600px-wide image gets 48px text. A
        // zero width keeps the default of 24.
        if (width > 0) {
            //按比例设置字体大小
            fontSize = width * 24F / 800;
        }
        p.setTextSize(fontSize);
        p.setTextAlign(Paint.Align.LEFT);
        Rect rect = new Rect();
        p.getTextBounds(watermark, 0, watermark.length(), rect);

        p.setColor(Color.WHITE);
        // As ARGB, Integer.MIN_VALUE is 0x80000000, a half-transparent black. This shadow sits 1px
        // below the text and keeps white text readable on light areas.
        p.setShadowLayer(2F, 0F, 1F, Integer.MIN_VALUE);

        int padding = 12;

        Bitmap.Config config = bitmap.getConfig();
        // copy() needs a concrete config and getConfig() can return null, so ARGB_8888 is used in
        // that case.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // A mutable copy is needed because Canvas cannot draw onto an immutable bitmap.
        bitmap = bitmap.copy(config, true);
        Canvas c = new Canvas(bitmap);
        Paint.FontMetrics fm = p.getFontMetrics();
        // The baseline sits the padding plus the descent (fm.bottom) above the bottom edge, so
        // descenders stay inside the image. With height 1000 and bottom 10.4, y = 1000 - 12 - 10 =
        // 978.
        c.drawText(watermark, padding, bitmap.getHeight() - padding -
                ((int) Math.abs(fm.bottom)), p);
        return bitmap;
    }


    public static void saveBitmapAsync(Context context, Bitmap bitmap, String path, String fileName, SaveCallback callback) {
        // saveBitmap runs off the main thread, and onPostExecute delivers the result on the main
        // thread. The pool executor lets several saves run at the same time.
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                return saveBitmap(context, bitmap, path, fileName);
            }

            @Override
            protected void onPostExecute(Object o) {
                // A null or false result maps to onFailure.
                if (o == null || !(Boolean) o) {
                    callback.onFailure();
                } else {
                    callback.onSuccess();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    /**
     * totalCount counts one unit for a valid bitmap and one for each URL, and the task succeeds
     * only when that many saves finish. The context is held weakly, so the task does not keep it
     * reachable while downloading.
     */
    static final class SaveImagesTask extends AsyncTask {
        private int totalCount = 0;
        private Bitmap bitmap;
        private List<String> urls;
        private SaveCallback callback;
        private WeakReference<Context> contextRef;
        private OkHttpClient httpClient;

        @Override
        protected Object doInBackground(Object[] params) {
            boolean ret = false;

            int count = 0;
            // The bitmap's file name is a digest of the current time, and the file goes into the
            // same directory as the downloads.
            String uuid = SecurityUtils.digest((System.currentTimeMillis() + "").getBytes()) + ".jpg";
            String dir = ShareImageHelper.getPicturesDir();
            // If the context has been collected, get() returns null and saveBitmap returns false,
            // so this item is not counted.
            if (ShareImageHelper.saveBitmap(contextRef.get(), bitmap, dir, uuid)) {
                publishProgress(++count);
            }
            if (urls != null && !urls.isEmpty()) {
                for (int i = 0; i < urls.size(); i++) {
                    final String url = urls.get(i);
                    String aDir = dir + ShareImageHelper.createImageFileName(url);
                    boolean success = downloadFile(url, aDir);

                    Context ctx = contextRef.get();
                    // A download counts only when the context is still there to send the scan
                    // broadcast. Otherwise the file stays on disk but is not counted.
                    if (success && ctx != null) {
                        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(aDir))));
                        publishProgress(++count);
                    }
                }
            }
            // Success needs every item saved. With a bitmap and two URLs, totalCount is 3, and one
            // failed download leaves count at 2, which is a failure. With nothing to save, both
            // values are 0, which counts as success.
            if (count >= totalCount) {
                ret = true;
            }
            return ret;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
        }

        @Override
        protected void onPostExecute(Object o) {
            // A null callback is allowed, and the outcome is then dropped.
            if (callback != null) {
                if (o == null || !(Boolean) o) {
                    callback.onFailure();
                } else {
                    callback.onSuccess();
                }
            }
        }

        public SaveImagesTask(Context context, Bitmap bitmap, List<String> urls, SaveCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.bitmap = bitmap;
            this.urls = urls;
            this.callback = callback;
            // A null or recycled bitmap is not counted, since saveBitmap would refuse it anyway.
            if (bitmap != null && !bitmap.isRecycled()) {
                totalCount++;
            }
            if (urls != null) {
                totalCount += urls.size();
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // These timeouts limit how long a stalled download can block the loop: 30s to connect
            // and 60s between reads.
            builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS);
            httpClient = builder.build();
        }

        /**
         * 将body写入指定的文件
         *
         * @param body 响应体
         * @param file 目标文件路径
         * @return 写入成功与否
         */
        private static boolean writeBodyToFile(ResponseBody body, String file) {

            boolean ret = true;

            try {
                File tgtFile = new File(file);
                // Any earlier file at this path is removed before writing.
                if (tgtFile.exists()) {
                    tgtFile.delete();
                }

                byte[] encData = new byte[4096];
                body.contentLength();
                InputStream is = null;
                OutputStream os = null;
                int count = 0;
                try {
                    is = body.byteStream();
                    os = new FileOutputStream(tgtFile);
                    // Copies in 4 KB chunks until read() returns -1 at the end of the stream.
                    while ((count = is.read(encData)) != -1) {
                        os.write(encData, 0, count);
                    }
                    os.flush();
                } catch (IOException e) {
                    // A read or write error marks failure. An error while closing is caught by the
                    // outer handler and also returns false.
                    ret = false;
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                }
            } catch (IOException e) {
                ret = false;
            }

            return ret;
        }

        /**
         * 同步下载 HTTP 请求
         *
         * @param downloadUrl 下载地址
         * @param file        目标文件路径
         * @return 下载成功与否
         */
        private boolean downloadFile(String downloadUrl, String file) {
            Response response = null;
            Request.Builder builder = new Request.Builder();
            builder.url(downloadUrl);
            Request request = builder.build();
            try {
                // execute() blocks, which fits here because this runs inside doInBackground. A
                // network error leaves response null and the result false.
                response = httpClient.newCall(request).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean ret = false;

            if (response != null) {
                // A non-2xx response counts as failure, and no file is written.
                if (response.isSuccessful()) {
                    ret = writeBodyToFile(response.body(), file);
                }
            }

            // The body is closed whenever one exists, so the connection is released back to the
            // client.
            if (response != null && response.body() != null) {
                response.body().close();
            }

            return ret;
        }

    }

    /**
     * Reports the outcome of an asynchronous save through one of the two methods.
     */
    public static interface SaveCallback {
        void onSuccess();

        void onFailure();
    }
}
