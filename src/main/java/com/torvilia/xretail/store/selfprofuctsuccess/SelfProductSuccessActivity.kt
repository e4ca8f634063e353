/*
 * After an item is listed, this screen fetches a share template for the item, gets storage
 * permission, renders a poster bitmap from that template, saves it as a JPEG and shows a preview
 * with share actions. Control flows from the request in onCreate to onRequestSuccess, which stores
 * shareData and calls requestStoragePermission. That call reaches generatePoster either directly
 * or through permissionListener. The renderer then reports to PosterGenerateTask, whose onSuccess
 * saves the file, sizes the preview and calls setupChannelItems. The channel actions share the
 * fields imageFile and shareData, and they get click listeners only after a render succeeds.
 */
package com.torvilia.xretail.store.selfprofuctsuccess

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.minebex.android.hbautumn.AutumnHost
import com.minebex.android.hbautumn.render.AutumnImageCallback
import com.minebex.android.hbautumn.render.AutumnImageRenderer
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.minebex.common.share.util.ShareConfig
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.share.BBShareInfo
import com.torvilia.xretail.sdk.share.ShareImageHelper
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.dovar.dtoast.ToastUtil
import com.google.gson.JsonObject
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotations.PageParam
import com.valsaro.minebex.analyse.annotations.PageTrack
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.ErrorLogger
import com.valsaro.minebex.utils.SecurityUtils
import com.valsaro.minebex.utils.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.util.ArrayList
import permissions.dispatcher.PermissionUtils

@PageTrack(name = "商品批量上架页", enabled = true)
@Router(bundleName = "Store", value = ["xr/store/self_product/success"])
class SelfProductSuccessActivity : BaseSwipeBackActivity() {

    /**
     * Filled in onCreate from the router extras under "iid" and sent as the "iids" request
     * parameter; it stays null if the extra is absent.
     */
    @PageParam(key = "iid")
    private var itemId: String? = null
    /**
     * Set only when the response succeeds with non-null data; it supplies the template name,
     * template data, channel list, link and copy text.
     */
    private var shareData: BBShareInfo.ShareData? = null
    /**
     * Created lazily in generatePoster and reused on later renders; PosterGenerateTask reads it
     * back to obtain the bitmap.
     */
    private var posterGenerator: AutumnImageRenderer? = null
    /**
     * Built in onCreate and released in onDestroy; generatePoster creates the renderer only when
     * this is non-null.
     */
    private var shareManager: AutumnHost? = null
    /**
     * Assigned only when saveBitmap succeeds, so the WeChat-friend and save-image actions return
     * early while it is null.
     */
    private var imageFile: File? = null
    /**
     * Each item wraps one layout row (item_1 to item_4); setChannel makes the row visible and
     * fills in its icon and label.
     */
    private var weixinItem: ShareChannelItem? = null
    private var timelineItem: ShareChannelItem? = null
    private var saveImageItem: ShareChannelItem? = null
    private var copyItem: ShareChannelItem? = null

    companion object {
        /**
         * Matched in permissionListener to pick out the result of this screen's storage request.
         */
        private var storagePermissionRequestCode = 9999
        /**
         * Read and write storage are checked and requested together as one group.
         */
        private val storagePermissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.store_merchandise_success_activity)
        itemId = HBRouter.getString(intent.extras, "iid")
        findViewById<View>(R.id.back_icon).setOnClickListener { IntentLauncher.goBack(this@SelfProductSuccessActivity) }
        // The subtitle reopens the publish page and closes this screen, so the back stack does not
        // hold this success page.
        findViewById<View>(R.id.subtitle).setOnClickListener {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/store/self_product/publish"), this@SelfProductSuccessActivity)
            IntentLauncher.goBack(this@SelfProductSuccessActivity)
        }
        val autumnHostBuilder = AutumnHost.Builder()
        // This must run before the request below, because a successful response can lead to
        // generatePoster, which needs shareManager.
        shareManager = autumnHostBuilder.build(this)
        weixinItem = ShareChannelItem(findViewById<View>(R.id.store_merchandise_success_activity_item_1), this)
        timelineItem = ShareChannelItem(findViewById<View>(R.id.store_merchandise_success_activity_item_2), this)
        saveImageItem = ShareChannelItem(findViewById<View>(R.id.store_merchandise_success_activity_item_3), this)
        copyItem = ShareChannelItem(findViewById<View>(R.id.store_merchandise_success_activity_item_4), this)

        // GET of the share template for this item, with item type 1. A failed response shows the
        // server message, and a success with null data does nothing.
        RequestDispatcher.send(object : RequestTerminator<BBShareInfo>() {
            override fun onRequestSuccess(baseModel: BBShareInfo) {
                val request = baseModel
                when {
                    !request.mSuccess -> ToastUtil.showToast(request.mMessage)
                    request.mSuccess && request.mData != null -> {
                        shareData = request.mData
                        requestStoragePermission()
                    }
                }
            }

            // Errors are only logged, so the page stays without a poster and with no visible
            // message.
            override fun onRequestError(e: Exception) {
                ErrorLogger.logError(e)
            }

            override fun onRequestComplete() {}

        }.withRequestType(NetRequest.RequestType.GET)
                .withApiMethod("xretail.share.template")
                .withUrlParam("templateName", "xr_share_puzzle_one")
                .withUrlParam("itemType", 1)
                .withUrlParam("iids", itemId))
    }

    /**
     * With permission already held, the poster renders at once. On API 23 and above the permission
     * is requested and the listener is registered. Below API 23 without permission, nothing
     * further happens.
     */
    private fun requestStoragePermission() {
        if (PermissionUtils.hasSelfPermissions(this@SelfProductSuccessActivity, *storagePermissions)) {
            generatePoster()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(storagePermissions, storagePermissionRequestCode)
                registerRequestPermissionsResultListener(permissionListener)
            }
        }
    }

    private val permissionListener: BaseActivity.RequestPermissionsResultListener = object : BaseActivity.RequestPermissionsResultListener {
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode == storagePermissionRequestCode) {
                try {
                    // When the app targets below API 23, the real permission state is checked
                    // instead of grantResults. If permission is missing, a toast is shown and the
                    // method returns before unregistering, so the listener stays registered.
                    if (AppContext.getApplication().applicationInfo.targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(this@SelfProductSuccessActivity, *storagePermissions)) {
                        ToastUtils.showToast(this@SelfProductSuccessActivity, com.torvilia.xretail.sdk.R.string.string_permission_external_storage, false)
                        return
                    }
                    if (PermissionUtils.verifyPermissions(*grantResults)) {
                        generatePoster()
                    } else {
                        ToastUtils.showToast(this@SelfProductSuccessActivity, com.torvilia.xretail.sdk.R.string.string_permission_external_storage, false)
                    }
                    // Reached after either branch above, so one handled result removes the
                    // listener.
                    unregisterRequestPermissionsResultListener(this)
                } catch (e: Exception) {
                    // Any exception in handling is reported to Bugly instead of crashing the
                    // activity.
                    CrashReport.postCatchedException(e)
                }
            }
        }
    }

    /**
     * Keeps a direct reference to the activity and receives the renderer's outcome through the
     * given Handler.
     */
    private class PosterGenerateTask(private val activity: SelfProductSuccessActivity, handler: Handler) : AutumnImageCallback(handler) {

        override fun onSuccess() {
            if (activity.posterGenerator != null) {
                val bitmap = activity.posterGenerator?.renderBitmap()
                val fileDir = ShareImageHelper.getPicturesDir()
                // The file name is the MD5 of the current time in milliseconds plus ".jpg", so
                // each render writes a new file in the pictures directory.
                val path = System.currentTimeMillis().toString() + ""
                val file = File(fileDir, SecurityUtils.md5(path.toByteArray()) + ".jpg")
                // If saving fails, imageFile stays unchanged, but the preview below still loads
                // from this file's path.
                if (ShareImageHelper.saveBitmap(activity.mContext, bitmap, file)) {
                    activity.imageFile = file
                }

                bitmap?.let {
                    // preview is 8/15 of the screen width and keeps the bitmap's aspect ratio
                    val size = DensityUtils.getScreenWidth(activity.mContext) * 8 / 15
                    activity.findViewById<ImageView>(R.id.img_poster).layoutParams.width = size
                    // A zero width is treated as 1 to avoid division by zero. Example: on a
                    // 1080-pixel screen the width is 576; a 750×1334 bitmap gives a height of
                    // 576*1334/750 = 1024 in integer math.
                    activity.findViewById<ImageView>(R.id.img_poster).layoutParams.height = size * it.height / if (it.width == 0) 1 else it.width
                    ImageLoader.with(activity).load(file.absolutePath).into(activity.findViewById<ImageView>(R.id.img_poster))
                }
                // Channel buttons are wired only here, so they react only after a render has
                // succeeded.
                activity.setupChannelItems()
                activity.findViewById<View>(R.id.img_poster_container).visibility = View.VISIBLE
            }
        }

        /**
         * generatePoster also calls this directly when shareData is null.
         */
        override fun onFailure() {
            ToastUtil.showToast("海报图生成失败")
        }
    }

    /**
     * Each of the four channel names is looked up in mChannel. Rows for names that are absent are
     * left as they are, and a null list skips them all.
     */
    private fun setupChannelItems() {
        shareData?.mChannel?.apply {
            if (contains("weixin")) {
                weixinItem?.setChannel("weixin")
                weixinItem?.setOnClickListener(View.OnClickListener { shareImageToWeChat() })
            }
        }
        shareData?.mChannel?.apply {
            if (contains("timeline")) {
                timelineItem?.setChannel("timeline")
                timelineItem?.setOnClickListener(View.OnClickListener { openWeChatApp() })
            }
        }
        shareData?.mChannel?.apply {
            if (contains("saveimage")) {
                saveImageItem?.setChannel("saveimage")
                saveImageItem?.setOnClickListener(View.OnClickListener { saveImage() })
            }
        }
        shareData?.mChannel?.apply {
            if (contains("copy")) {
                copyItem?.setChannel("copy")
                copyItem?.setOnClickListener(View.OnClickListener { copyLink() })
            }
        }
    }

    /**
     * Sends the saved file to WeChat's image-share activity through an explicit component with
     * ACTION_SEND_MULTIPLE. A launch failure, such as WeChat not being installed, is caught and
     * shown as a toast.
     */
    private fun shareImageToWeChat() {
        if (imageFile == null) {
            return
        } else {
            try {
                val imageUris: ArrayList<Uri> = ArrayList()
                imageUris.add(Uri.fromFile(imageFile))
                val filesIntent = Intent()
                val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                val size = imageUris.size
                if (size == 0) {
                    return
                }
                filesIntent.component = comp
                filesIntent.action = Intent.ACTION_SEND_MULTIPLE
                filesIntent.type = "image/*"
                filesIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris)
                mContext.startActivity(filesIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showToast("请确认微信已安装")
            }
            // The copy text is placed on the clipboard whether or not the launch succeeded.
            copyNeedCopyText()
        }
    }

    private fun openWeChatApp() {
        // A media scan is broadcast for the saved poster when one exists. WeChat is then opened
        // with the appId from ShareConfig, and a false result shows the not-installed toast.
        imageFile?.let { mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(it))) }
        val openWXApp = WXAPIFactory.createWXAPI(AppContext.getApplication(), ShareConfig.getInstance().appId).openWXApp()
        if (!openWXApp) {
            ToastUtil.showToast("请确认微信已安装")
        }
        copyNeedCopyText()
    }

    /**
     * Does nothing when needCopyText is null or empty.
     */
    private fun copyNeedCopyText() {
        if (!TextUtils.isEmpty(shareData?.needCopyText)) {
            DensityUtils.copyToClipboard(mContext, shareData?.needCopyText, "")
            ToastUtil.showToast("文案已复制")
        }
    }

    /**
     * The file was already written in PosterGenerateTask.onSuccess; this only asks the media
     * scanner to index it and shows a toast.
     */
    private fun saveImage() {
        val file = imageFile ?: return
        mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        ToastUtil.showToast("图片已保存")
    }

    /**
     * Puts mCopyLink on the clipboard as plain text only when it is non-empty.
     */
    private fun copyLink() {
        if (!TextUtils.isEmpty(shareData?.mCopyLink)) {
            val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.primaryClip = ClipData.newPlainText("Label", shareData?.mCopyLink)
            ToastUtil.showToast("复制成功")
        }
    }

    private fun generatePoster() {
        // Only the first entry of mTemplateDataList is used; an empty or null list leaves this
        // null.
        val elementTemplateData = shareData?.mTemplateDataList?.firstOrNull()
        val posterCallback = PosterGenerateTask(this, handler)
        if (shareData == null) {
            posterCallback.onFailure()
            return
        }
        // A blank template name falls back to the same template name the request asked for.
        if (TextUtils.isEmpty(shareData?.mTemplateName)) {
            shareData?.mTemplateName = "xr_share_puzzle_one"
        }
        if (posterGenerator == null && mContext != null && shareManager != null) {
            posterGenerator = AutumnImageRenderer(mContext, shareManager!!)
        }
        posterGenerator?.apply {
            setCallback(posterCallback)
            var jsonObject = JsonObject()
            // When the first entry is missing or is not a JSON object, an empty object is rendered
            // and link stays "".
            if (elementTemplateData != null && elementTemplateData.isJsonObject) {
                jsonObject = elementTemplateData.asJsonObject
            }
            var link = ""
            val shareLink = jsonObject.get("link")

            // The link is read only when "link" is present and is a JSON primitive; arrays,
            // objects and JSON null are ignored.
            if (jsonObject.has("link") && shareLink != null && shareLink.isJsonPrimitive) {
                link = shareLink.asString
            }
            render(shareData?.mTemplateName, jsonObject, link, 120)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the host built in onCreate; the renderer was created with it.
        shareManager?.release()
    }

    /**
     * ButterKnife binds icon and channelTv in init, so both are ready as soon as the constructor
     * returns.
     */
    class ShareChannelItem(private val mRootView: View, private val mContext: Context) {

        @BindView(R.id.img_share_item)
        lateinit var icon: ImageView
        @BindView(R.id.tv_share_item)
        lateinit var channelTv: TextView

        init {
            ButterKnife.bind(this, mRootView)
        }

        fun setOnClickListener(listener: View.OnClickListener) {
            // The click goes to the whole row, not only the icon.
            mRootView.setOnClickListener { listener.onClick(it) }
        }

        fun setChannel(channel: String) {
            // The row becomes visible for any channel string, but an unrecognised one leaves the
            // icon and label unchanged.
            ViewHelper.setVisible(mRootView, true)
            when (channel) {
                "weixin" -> {
                    ImageLoader.with(mContext).load(R.drawable.ic_share_weixin).into(icon)
                    ViewHelper.setText(channelTv, "微信好友")
                }
                "timeline" -> {
                    ImageLoader.with(mContext).load(R.drawable.ic_share_pengyouquan).into(icon)
                    ViewHelper.setText(channelTv, "朋友圈")
                }
                "copy" -> {
                    ImageLoader.with(mContext).load(R.drawable.ic_share_copy).into(icon)
                    ViewHelper.setText(channelTv, "复制链接")
                }
                "saveimage" -> {
                    ImageLoader.with(mContext).load(R.drawable.ic_share_save_imge).into(icon)
                    ViewHelper.setText(channelTv, "保存图片")
                }
            }
        }
    }
}
