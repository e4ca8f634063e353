package com.valsaro.minebex.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Video helpers: runs {@link VideoPrepareTask}s and takes still frames out of videos.
 */
public final class FFmpegHelper {
    private FFmpegHelper() {
    }

    public static void executeTask(VideoPrepareTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Saves the frame at the given second of the video as a JPEG beside it ("name_thumb.jpg") and
     * returns its path, or null when no frame could be read.
     */
    public static String extractThumbnail(String videoPath, long atSecond) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(atSecond * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            File video = new File(videoPath);
            String name = video.getName();
            int dot = name.lastIndexOf('.');
            File thumb = new File(video.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_thumb.jpg");
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return thumb.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ignored) {
                // already released
            }
        }
    }
}
