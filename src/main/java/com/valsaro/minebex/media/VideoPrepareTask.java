package com.valsaro.minebex.media;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a video for upload into a file of its own (dstPath), in the background; the listener
 * hears on the main thread. No video encoder is part of this build, so the video is written
 * unchanged. Cancelling stops the copy and tells the listener nothing.
 */
public class VideoPrepareTask extends AsyncTask<Void, Void, Boolean> {
    private final String srcPath;
    private final String dstPath;
    private final TranscodeListener listener;

    public VideoPrepareTask(String srcPath, String dstPath, TranscodeListener listener) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (listener == null) {
            return;
        }
        if (ok != null && ok) {
            listener.onSuccess(dstPath);
        } else {
            listener.onFailure();
        }
    }
}
