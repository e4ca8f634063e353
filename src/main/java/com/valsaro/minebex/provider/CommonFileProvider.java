package com.valsaro.minebex.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's FileProvider (authority "&lt;package&gt;.fileprovider"), for handing files to the
 * camera, the cropper and the installer.
 */
public class CommonFileProvider extends FileProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }

    /** The uri of a file another app (the camera) writes: its folder is made first, as the writer cannot. */
    public static Uri getFileUri(Context context, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return getUriForFile(context, file);
    }
}
