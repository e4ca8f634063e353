/*
 * Fetches poster template data for a moment, makes sure storage permissions are held, renders the
 * template into a bitmap with the AutumnImageRenderer, saves it as a JPEG and hands the file path
 * to a PosterCallback. requestShareTemplate must run first, because its success handler fills the
 * template fields and the callback that shareImage later reads. When permissions are missing and
 * the context is a BaseActivity on API 23 or higher, the grant result returns through
 * permissionResultListener, which is registered only while that request is pending. A failed
 * request or empty template data reports an empty path.
 */
package com.torvilia.xretail.sdk.poster

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import com.torvilia.xretail.sdk.R
import com.torvilia.xretail.sdk.share.BBShareInfo
import com.torvilia.xretail.sdk.share.ShareImageHelper
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.SecurityUtils
import com.valsaro.minebex.utils.ToastUtils
import com.valsaro.minebex.utils.CallbackHandler
import com.minebex.android.hbautumn.image.AutumnImageCallback
import com.minebex.android.hbautumn.image.AutumnImageRenderer
import com.tencent.bugly.crashreport.CrashReport
import permissions.dispatcher.PermissionUtils
import java.io.File

/**
 * 海报分享物料生成 Presenter。
 */
class PosterSharePresenter(
    private val context: Context,
    private val shareAutumnImageManager: AutumnImageRenderer
) : CallbackHandler.MessageCallback {

    companion object {
        /**
         * Both permissions are checked together: hasSelfPermissions is true only when every entry
         * is granted.
         */
        private val PERMISSIONS = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    /**
     * These three are assigned only in the success branch of requestShareTemplate; reading them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mTemplateData: JsonElement
    private lateinit var mTemplateName: String
    private lateinit var mCallBack: PosterCallback

    interface PosterCallback {
        /**
         * Receives the absolute path of the saved JPEG, or an empty string when no file was
         * produced.
         */
        fun onPathReady(path: String)
    }

    /**
     * Left empty; the presenter is a MessageCallback only so that it can back a CallbackHandler in
     * shareImage.
     */
    override fun handleMessage(msg: Message?) {}

    private val permissionResultListener = object : BaseActivity.RequestPermissionsResultListener {
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            // 5555 is the request code passed to requestPermissions in checkPermissionAndShare;
            // results with other codes are ignored and the listener stays registered.
            if (requestCode == 5555) {
                val activity = context as? BaseActivity ?: return
                try {
                    // For apps targeting below API 23, grantResults are not consulted; the live
                    // permission state is read instead, and if it is still missing the user is
                    // told and the flow stops.
                    if (AppContext.getApplication().applicationInfo.targetSdkVersion < 23
                        && !PermissionUtils.hasSelfPermissions(context, *PERMISSIONS)
                    ) {
                        ToastUtils.show(activity, R.string.string_permission_external_storage, false, null)
                        unregisterPermissionListener()
                        return
                    }
                    // verifyPermissions needs every entry in grantResults to be granted before
                    // rendering starts.
                    if (PermissionUtils.verifyPermissions(*grantResults)) {
                        shareImage()
                    } else {
                        ToastUtils.show(activity, R.string.string_permission_external_storage, false, null)
                    }
                    // The listener is removed once a result is handled, so later results with the
                    // same code do not trigger another render.
                    unregisterPermissionListener()
                } catch (e: Exception) {
                    // An exception here is reported to the crash reporter and not rethrown, and
                    // the listener is left registered.
                    CrashReport.postCatchedException(e)
                }
            }
        }
    }

    /**
     * 请求分享海报模板数据并生成海报图
     */
    fun requestShareTemplate(momentId: String?, callBack: PosterCallback) {
        val request = object : RequestTerminator<BBShareInfo>() {
            override fun onRequestSuccess(result: BBShareInfo?) {
                val shareInfo = result as? BBShareInfo
                // Only the first entry of mTemplateDataList is used; a missing or empty list
                // counts as failure.
                if (shareInfo != null && shareInfo.mSuccess && shareInfo.mData != null
                    && shareInfo.mData.mTemplateDataList != null
                    && shareInfo.mData.mTemplateDataList.isNotEmpty()
                ) {
                    mTemplateData = shareInfo.mData.mTemplateDataList[0]
                    mTemplateName = shareInfo.mData.mTemplateName
                    mCallBack = callBack
                    // The fields are set before this call because shareImage reads all three of
                    // them.
                    checkPermissionAndShare()
                } else {
                    callBack.onPathReady("")
                }
            }

            override fun onRequestComplete() {}

            override fun onRequestError(e: Exception?) {
                callBack.onPathReady("")
            }
        }.withApiMethod("xretail.moment.share.template.get")
            .withRequestType(NetRequest.RequestType.GET)
            .withUrlParam("momentId", momentId)
        RequestDispatcher.dispatch(request)
    }

    private fun shareImage() {
        val activity = context as? BaseActivity
        // Outside a BaseActivity, a CallbackHandler backed by this presenter supplies the handler
        // that AutumnImageCallback is built with.
        val handler: Handler = activity?.handler ?: CallbackHandler(this)
        // Rendering happens only when the context implements PosterProvider; otherwise nothing
        // runs and mCallBack is not called.
        if (context is PosterProvider) {
            shareAutumnImageManager.setCallback(object : AutumnImageCallback(handler) {
                override fun onSuccess() {
                    val bitmap = shareAutumnImageManager.shareBitmap
                    val storeFilePath = ShareImageHelper.getPicturesDir()
                    // The file name is a digest of the current time in milliseconds plus ".jpg",
                    // so renders made in different milliseconds get different files.
                    val fileName = SecurityUtils.digest(("" + System.currentTimeMillis()).toByteArray()) + ".jpg"
                    val file = File(storeFilePath, fileName)
                    if (ShareImageHelper.saveBitmap(context, bitmap, file)) {
                        mCallBack.onPathReady(file.absolutePath)
                    } else {
                        mCallBack.onPathReady("")
                    }
                }

                override fun onFailure() {}
            })
            // Template data that is not a JSON object is replaced by an empty object, so the
            // renderer always receives a JsonObject.
            val data = if (mTemplateData.isJsonObject) mTemplateData.asJsonObject else JsonObject()
            val linkElem = if (data.has("link")) data.get("link") else null
            // The link is used only when it is a primitive; for example {"link":{"u":1}} gives an
            // empty link.
            val link = if (linkElem != null && linkElem.isJsonPrimitive) linkElem.asString else ""
            shareAutumnImageManager.generateShareImage(mTemplateName, data, link, 120)
        }
    }

    private fun checkPermissionAndShare() {
        val hasPermission = PermissionUtils.hasSelfPermissions(
            context,
            *PERMISSIONS,
        )
        if (hasPermission) {
            shareImage()
        } else {
            // Without the permission, a request is made only from a BaseActivity on API 23 or
            // higher; in any other case the flow stops and mCallBack is never called.
            if (context is BaseActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (context as BaseActivity).requestPermissions(PERMISSIONS, 5555)
                (context as BaseActivity).registerRequestPermissionsResultListener(permissionResultListener)
            }
        }
    }

    private fun unregisterPermissionListener() {
        val activity = context as? BaseActivity ?: return
        activity.unregisterRequestPermissionsResultListener(permissionResultListener)
    }
}
