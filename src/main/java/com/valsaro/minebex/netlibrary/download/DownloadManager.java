/*
 * Fetches a URL with the OkHttp client from RequestExecutor, streams the body into path plus
 * ".download", and then moves that file onto path, so the target is replaced only by a complete
 * body. A bad URL, a failed call, a non-success status, a missing body, or an I/O or rename error
 * ends as a failure, and the partial temporary file is deleted. Results go through notify, which
 * posts them to the main looper, so a listener gets at most one callback per download, on the UI
 * thread.
 */
package com.valsaro.minebex.netlibrary.download;

import android.os.Handler;
import android.os.Looper;

import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a URL into a file in the background. The file is written under a temporary name and
 * renamed when complete; the listener is called on the main thread.
 */
public class DownloadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(String url, String path, final DownloadListener listener) {
        final File target = new File(path);
        // The body lands here first, in the same directory as target, so an interrupted write
        // never leaves a truncated target.
        final File temp = new File(path + ".download");
        Request request;
        try {
            // Request.Builder.url throws on a URL OkHttp cannot parse, for example one without an
            // http or https scheme; that case reports failure without any network call.
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            notify(listener, false);
            return;
        }
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below run off
        // the main thread and have to reach the listener through notify.
        RequestExecutor.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DownloadManager.this.notify(listener, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        File dir = target.getParentFile();
                        // The parent directory must exist before Okio.sink opens the file, or
                        // opening it throws an IOException and the download fails.
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs();
                        }
                        BufferedSink sink = Okio.buffer(Okio.sink(temp));
                        try {
                            sink.writeAll(response.body().source());
                        } finally {
                            sink.close();
                        }
                        // An existing target is deleted first. If that delete fails, renameTo is
                        // not tried, ok stays false, the old file is kept and the temporary file
                        // is removed below.
                        ok = (!target.exists() || target.delete()) && temp.renameTo(target);
                    }
                } catch (IOException e) {
                    ok = false;
                } finally {
                    // Closing the response releases the connection on every path, and deleting
                    // temp when ok is false drops a partial or unrenamed body.
                    response.close();
                    if (!ok) {
                        temp.delete();
                    }
                }
                DownloadManager.this.notify(listener, ok);
            }
        });
    }

    /**
     * A null listener drops the result; otherwise the posted Runnable calls the matching method on
     * the main thread.
     */
    private void notify(final DownloadListener listener, final boolean success) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    public interface DownloadListener {
        void onSuccess();

        void onFailure();
    }
}
