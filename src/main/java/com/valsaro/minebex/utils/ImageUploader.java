package com.valsaro.minebex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.util.ImageCompressor;
import com.valsaro.minebex.utils.imgupload.UploadResult;
import com.valsaro.minebex.utils.imgupload.upyun.UploadParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Uploads pictures (and other files) to the API server: API method {@link #API_METHOD}, a
 * multipart request with "bucket" (the folder the file goes to) and "file"; the answer is an
 * {@link UploadResult} whose url is the stored file's address. Each upload answers its callback
 * once, on the main thread: onUploadSuccess(path, url, index) or onUploadFailed(message).
 *
 * @param <T> the answer model the owner expects (UploadResult)
 */
public class ImageUploader<T> {

    public static final String API_METHOD = "minebex.image.upload";
    /** Folder of uploads that name none. */
    private static final String DEFAULT_BUCKET = "basedir";

    /**
     * Answer of one upload. Callers override whichever form they use; each default passes on to
     * the next form: onUploadSuccess(path, url, index), onSuccess(path, url, index),
     * onUploadSuccess(path, url), onSuccess(path, url); onUploadFailed(message), onFailure(message).
     */
    public interface Callback {
        default void onUploadSuccess(String path, String url, int index) {
            onSuccess(path, url, index);
        }

        default void onSuccess(String path, String url, int index) {
            onUploadSuccess(path, url);
        }

        default void onUploadSuccess(String path, String url) {
            onSuccess(path, url);
        }

        default void onSuccess(String path, String url) {
        }

        default void onUploadFailed(String message) {
            onFailure(message);
        }

        default void onFailure(String message) {
        }
    }

    /** Callback of single uploads. */
    public interface UploadCallback extends Callback {
    }

    /** Callback of list uploads, told the index of each picture. */
    public interface UploadListener extends Callback {
    }

    /** The upload request: a multipart POST of bucket and file. */
    static final class UploadRequest extends BaseApiRequest<UploadResult> {
        UploadRequest(String bucket, File file) {
            setApiMethod(API_METHOD);
            setRequestType(NetRequest.RequestType.UPLOAD);
            mEntityParams.put("bucket", bucket);
            mEntityParams.put("file", file);
        }
    }

    /**
     * The callback most recently set on an uploader; answers uploads that name no callback of
     * their own (a screen sets its uploader's callback, then starts the upload with null).
     */
    private static volatile WeakReference<Callback> lastCallback = new WeakReference<>(null);

    private final Context context;
    private Callback callback;

    public ImageUploader(Context context) {
        this(context, null);
    }

    public ImageUploader(Context context, Callback callback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.callback = callback;
    }

    public void setUploadListener(Callback callback) {
        this.callback = callback;
        lastCallback = new WeakReference<>(callback);
    }

    public void setUploadCallback(Callback callback) {
        setUploadListener(callback);
    }

    /**
     * Uploads path into bucket, answering the callback set on this uploader. With compress, a
     * picture is first shrunk (ImageCompressor) into the app cache.
     */
    public void upload(String bucket, String path, boolean compress) {
        String source = path;
        if (compress && context != null && !TextUtils.isEmpty(path)) {
            File out = new File(context.getCacheDir(), "upload_" + Math.abs(path.hashCode()) + ".jpg");
            if (ImageCompressor.compress(context, path, out.getAbsolutePath(), false)) {
                source = out.getAbsolutePath();
            }
        }
        send(bucket, source, path, 0, callback);
    }

    public void upload(String bucket, String path, Callback callback) {
        send(bucket, path, path, 0, callback);
    }

    public void uploadFile(String bucket, String path, Callback callback) {
        send(bucket, path, path, 0, callback);
    }

    // ---- static forms ----

    public static void upload(String path, Callback callback) {
        send(DEFAULT_BUCKET, path, path, 0, callback);
    }

    public static void upload(String path, Callback callback, String bucket) {
        send(bucket, path, path, 0, callback);
    }

    public static void uploadToDir(String path, Callback callback, String bucket) {
        send(bucket, path, path, 0, callback);
    }

    public static void uploadFile(String path, Callback callback, String bucket) {
        send(bucket, path, path, 0, callback);
    }

    public static void uploadImage(String path, Callback callback, String bucket) {
        send(bucket, path, path, 0, callback);
    }

    /** One upload per path, each told its index in the list. */
    public static void upload(List<String> paths, Callback callback) {
        upload(paths, callback, DEFAULT_BUCKET);
    }

    public static void upload(List<String> paths, Callback callback, String bucket) {
        for (int i = 0; i < paths.size(); i++) {
            send(bucket, paths.get(i), paths.get(i), i, callback);
        }
    }

    public static void uploadImages(List<String> paths, Callback callback, String bucket) {
        upload(paths, callback, bucket);
    }

    public static void upload(UploadParams params) {
        send(params.bucket, params.path, params.path, params.index, params.callback);
    }

    /** Makes the argument of {@link #upload(UploadParams)}: the params themselves. */
    public static final class UploadRequests {
        private UploadRequests() {
        }

        public static UploadParams create(UploadParams params) {
            return params;
        }
    }

    private static void send(String bucket, String filePath, final String reportedPath, final int index,
                             Callback given) {
        final Callback callback = given != null ? given : lastCallback.get();
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            if (callback != null) {
                callback.onUploadFailed("file not found: " + filePath);
            }
            return;
        }
        UploadRequest request = new UploadRequest(TextUtils.isEmpty(bucket) ? DEFAULT_BUCKET : bucket, file);
        request.setRequestListener(new RequestListener<UploadResult>() {
            @Override
            public void onSuccess(UploadResult result) {
                if (callback == null) {
                    return;
                }
                if (result != null && result.success && !TextUtils.isEmpty(result.url)) {
                    callback.onUploadSuccess(reportedPath, result.url, index);
                } else {
                    callback.onUploadFailed(result == null || TextUtils.isEmpty(result.message)
                            ? "upload failed" : result.message);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onUploadFailed(e == null || e.getMessage() == null ? "upload failed" : e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        RequestDispatcher.send(request);
    }
}
