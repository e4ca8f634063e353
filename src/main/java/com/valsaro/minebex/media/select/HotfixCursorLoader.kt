package com.valsaro.minebex.media.select

import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.loader.content.CursorLoader

/**
 * The media query loader of the picker. Some providers throw while querying (a bad column, a
 * revoked permission); such a query yields no cursor instead of ending the app, and the picker
 * shows an empty list.
 */
class HotfixCursorLoader : CursorLoader {
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, uri: Uri, projection: Array<String>?, selection: String?,
                selectionArgs: Array<String?>?, sortOrder: String?) :
            super(context!!, uri, projection, selection, selectionArgs, sortOrder)

    override fun loadInBackground(): Cursor? {
        return try {
            super.loadInBackground()
        } catch (e: RuntimeException) {
            null
        }
    }
}
