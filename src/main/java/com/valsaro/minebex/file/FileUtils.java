package com.valsaro.minebex.file;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * File helpers of the download and cache code.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean exists(String dir, String fileName) {
        return dir != null && fileName != null && new File(dir, fileName).exists();
    }

    public static boolean fileExists(String dir, String fileName) {
        return exists(dir, fileName);
    }

    public static boolean deleteFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        return file.exists() && file.delete();
    }

    /** Creates the directory and its parents; true when it exists afterwards. */
    public static boolean createDirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the directory with everything in it. */
    public static boolean deleteDirectory(String path) {
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /** A stream of the file, or null when it cannot be opened. */
    public static FileInputStream openFileInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
