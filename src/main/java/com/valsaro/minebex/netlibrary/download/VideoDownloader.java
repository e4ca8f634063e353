package com.valsaro.minebex.netlibrary.download;

/**
 * Downloads a video into a file; see {@link DownloadManager}.
 */
public class VideoDownloader extends DownloadManager {

    public interface DownloadCallback extends DownloadListener {
    }
}
