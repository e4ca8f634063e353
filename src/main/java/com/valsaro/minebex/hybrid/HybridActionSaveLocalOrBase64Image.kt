/*
 * Saves a base64 image from a web page to the pictures directory and/or asks the media scanner to
 * index a local file, answering the page with result 1 or 0. doAction registers this instance as a
 * permission listener on a HybridWebCallback host, stores the params, callback and a weak context,
 * then checks storage permission. With permission already granted, handle runs at once; otherwise
 * it runs later from onRequestPermissionsResult when REQUEST_STORAGE is granted. The stored fields
 * belong to one instance and are overwritten by each doAction.
 */
package com.valsaro.minebex.hybrid

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.webkit.WebView
import com.torvilia.xretail.compat.R
import com.torvilia.xretail.sdk.share.ShareImageHelper
import com.valsaro.android.hbhybrid.HybridAction
import com.valsaro.android.hbhybrid.HybridActionError
import com.valsaro.android.hbhybrid.HybridCallback
import com.valsaro.android.hbhybrid.HybridListener
import com.valsaro.android.hbhybrid.HybridWebCallback
import com.valsaro.minebex.MineBexApplication
import com.valsaro.minebex.activity.WebBaseActivity
import com.valsaro.minebex.utils.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONException
import org.json.JSONObject
import permissions.dispatcher.PermissionUtils
import java.io.File
import java.lang.ref.WeakReference

/**
 * 1. 存储base64 图片到相册
 * 2. 通知系统相册扫描本地图片
 */
class HybridActionSaveLocalOrBase64Image : HybridAction, HybridListener.PermissionListener {

    /**
     * These fields carry the request across the asynchronous permission round trip; the context is
     * held weakly so this instance does not keep it alive.
     */
    private var params: JSONObject? = null
    private var callBack: HybridCallback? = null
    private var weakReference: WeakReference<Context>? = null

    override fun doAction(params: JSONObject?, webview: WebView?, context: Context, callBack: HybridCallback?) {
        // Registration happens only when the host implements HybridWebCallback; before adding
        // itself, a WebBaseActivity host is passed this class to removeAllSpecifyListener.
        if (context is HybridWebCallback) {
            (context as? WebBaseActivity)?.removeAllSpecifyListener(HybridActionSaveLocalOrBase64Image::class.java)
            (context as HybridWebCallback).addListener(this)
        }
        weakReference = WeakReference(context)
        this.callBack = callBack
        this.params = params

        checkPermission(context)
    }

    private fun checkPermission(context: Context) {
        // Both read and write storage permissions must already be held to skip the request.
        if (PermissionUtils.hasSelfPermissions(context, *PERMISSION_STORAGE)) { // 已有权限，直接处理
            handle(context)
        } else {
            // When the context is not an Activity or the API level is below M, no request is made
            // and no callback is sent on this path.
            if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE)
            }
        }
    }

    private fun handle(context: Context) {
        params?.run {
            // optString yields an empty string for a missing key; an empty string decodes to no
            // bytes, the bitmap is null and nothing is saved.
            val base64 = optString("image_base64")
            val localUrl = optString("local_url")
            if (base64 != null) {
                // Strips a data-URI prefix such as "data:image/png;base64," before decoding;
                // invalid base64 turns into an empty byte array instead of throwing.
                val bytes = try { Base64.decode(base64.replace("^data:image/(jpeg|jpg|png|gif|bmp|vnd.microsoft.icon);base64,".toRegex(), ""), Base64.DEFAULT) } catch (e: IllegalArgumentException) { ByteArray(0) }
                val decodeBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                // Bytes that are not a decodable image produce no callback from this branch.
                if (decodeBitmap != null) {
                    // 如果是图片，存到相册
                    ShareImageHelper.saveBitmapAsync(context, decodeBitmap, ShareImageHelper.getPicturesDir(), ShareImageHelper.createImageFileName(""), object : ShareImageHelper.SaveCallback {
                        override fun onSuccess() {
                            callbackSuccess()
                        }

                        override fun onFailure() {
                            callbackError()
                        }
                    })
                }
            }
            // This branch runs independently of the image branch, so a request with both a valid
            // image and a local_url can report to the callback twice.
            if (!localUrl.isNullOrEmpty()) {
                // url 存在本地，通知系统相册去扫描
                val file = File(localUrl)
                // Success is reported right after the broadcast is sent, without waiting for the
                // scan to finish.
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                callbackSuccess()

            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // If the context has been collected, the result is ignored and the page gets no answer.
        var context: Context = weakReference?.get() ?: return
        if (requestCode == REQUEST_STORAGE) {
            try {
                // For apps targeting below M, the real permission state is re-checked rather than
                // relying on grantResults; if it is still missing, a toast is shown and failure is
                // sent.
                if (MineBexApplication.getApp().applicationInfo.targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(context, *PERMISSION_STORAGE)) {
                    ToastUtils.showToast(if (context is Activity) context else null, R.string.string_permission_external_storage)
                    callbackError()
                    return
                }
                // verifyPermissions passes only when every grant result is granted.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    handle(context)
                } else {
                    // Both branches show the same storage-permission toast before failure is sent.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(if (context is Activity) context else null, *PERMISSION_STORAGE)) {
                        ToastUtils.showToast(if (context is Activity) context else null, R.string.string_permission_external_storage)
                    } else {
                        ToastUtils.showToast(if (context is Activity) context else null, R.string.string_permission_external_storage)
                    }
                    callbackError()
                }
            } catch (e: Exception) {
                // Any exception is reported to the crash reporter and no callback is sent.
                CrashReport.postCatchedException(e)
            }

        }
    }

    /**
     * Sends {"result":0} with the generic failed error; nothing happens when no callback is
     * stored.
     */
    internal fun callbackError() {
        callBack?.let {
            val data = JSONObject()
            try {
                data.put("result", 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            it.actionDidFinish(HybridActionError.getFailedError(), data)
        }
    }

    /**
     * Sends {"result":1} with a null error; nothing happens when no callback is stored.
     */
    internal fun callbackSuccess() {
        callBack?.let {
            val data = JSONObject()
            try {
                data.put("result", 1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            it.actionDidFinish(null, data)
        }
    }

    companion object {
        /**
         * Request code used to pick this action's result in onRequestPermissionsResult.
         */
        private val REQUEST_STORAGE = 1
        private val PERMISSION_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

}
