/*
 * Gives a media query the external-storage MediaStore URI and the column names for a type code, so
 * one query builder serves both images and videos.
 */
package com.valsaro.minebex.media.select

import android.net.Uri
import android.provider.MediaStore

// type 1 selects videos, any other value images
fun getContentUri(type: Int): Uri {
    return if (type != 1) {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }
}

/**
 * The type is ignored here and in getDataColumn, because image and video rows share the _ID and
 * DATA column names.
 */
fun getIdColumn(type: Int): String {
    return MediaStore.Images.ImageColumns._ID
}

fun getDataColumn(type: Int): String {
    return MediaStore.Images.ImageColumns.DATA
}

fun getBucketIdColumn(type: Int): String {
    return if (type != 1) {
        MediaStore.Images.Media.BUCKET_ID
    } else {
        MediaStore.Video.Media.BUCKET_ID
    }
}
