/*
 * Receives crash reports through insert on the event URI and writes the crashInfo value to the
 * CrashInfo logger. The matcher is created in the constructor but its URI is registered in
 * onCreate, because the authority depends on the package name, which needs the Context. query,
 * getType, delete and update do nothing and return null or 0.
 */
package com.valsaro.minebex.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minebex.log.Log2;
import com.valsaro.minebex.utils.LogUtils;

public class ValsaroReportContentProvider extends ContentProvider {
    private static final String TAG = "ValsaroReportContentProvider";
    private UriMatcher uriMatcher;

    public ValsaroReportContentProvider() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public boolean onCreate() {
        // The authority is the package name plus .report.provider, the path is event, and the
        // match code is 1; insert acts only on this code.
        uriMatcher.addURI(getContext().getPackageName() + ".report.provider", "event", 1);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        Uri returnUri = null;

        switch (uriMatcher.match(uri)) {
            case 1:
                LogUtils.debug(TAG, "receiver insert Provider");
                try {

                    // A null ContentValues throws inside the try and is only printed; the insert
                    // still returns a URI.
                    String crashInfo = contentValues.getAsString("crashInfo");
                    // 将收到的崩溃信息写入 CrashInfo 日志
                    Log2.getLogger("CrashInfo").error(crashInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Id 0 is appended to the request URI as the result; any unmatched URI returns
                // null instead.
                returnUri = ContentUris.withAppendedId(uri, 0);
                break;
            default:
                break;
        }
        return returnUri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
