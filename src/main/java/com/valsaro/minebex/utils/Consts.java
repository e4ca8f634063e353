package com.valsaro.minebex.utils;

import android.os.Environment;

import com.valsaro.minebex.AppConfig;

import java.io.File;

/**
 * App-wide constants: the folders on external storage where images, downloads and shared
 * pictures are written (each ends with a separator, so a file name can be appended), and a few
 * switches set at start-up.
 */
public final class Consts {

    /** The app's folder on external storage. */
    public static final String EXTERNAL_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.appName + File.separator;

    public static final String IMAGE_DIR = EXTERNAL_DIR + "image" + File.separator;
    public static final String imageDir = IMAGE_DIR;
    public static final String IMAGE_CACHE_DIR = IMAGE_DIR + "cache" + File.separator;
    public static final String IMAGE_TEMP_DIR = IMAGE_DIR + "temp" + File.separator;
    public static final String TEMP_IMAGE_DIR = IMAGE_TEMP_DIR;
    public static final String CROP_DIR = IMAGE_DIR + "crop" + File.separator;
    public static final String PHOTO_DIR = IMAGE_DIR + "photo" + File.separator;
    public static final String SHARE_IMAGE_DIR = IMAGE_DIR + "share" + File.separator;
    public static final File uploadDir = new File(IMAGE_DIR + "upload");
    public static final String DOWNLOAD_DIR = EXTERNAL_DIR + "download";
    /** A file in the app folder whose directory is created when the app starts. */
    public static final String FILE_PATH = EXTERNAL_DIR + "file" + File.separator + "data";

    /** Key of the DES encryption of reports (8 bytes). */
    public static final String DES_KEY = "rpt7k3q9";

    /** Secrets of the HTTP DNS services; empty until the app is given its own. */
    public static String aliDnsSecret = "";
    public static String dnsPodSecret = "";

    /** Set at start-up when the channel is "letv". */
    public static boolean isLetvChannel;

    /** Test builds may skip the update check. */
    public static boolean SKIP_UPDATE_CHECK;

    private Consts() {
    }

    public static String getWxAppId() {
        return AppConfig.wxAppId;
    }
}
