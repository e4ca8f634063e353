/*
 * Shows a store's settings as a list loaded by a network request and lets the user change single
 * settings, including three images: avatar, QR code and background. An image change runs through a
 * chain of activity results: a picker dialog opens the camera or gallery, that result goes to a
 * crop screen with a fixed aspect ratio, the cropped file is uploaded, and the returned URL is
 * saved through updateStoreSetting. A successful update reloads the list and posts
 * StoreRefreshEvent, and two EventBus event types also trigger a reload. All three image flows
 * share one camera file name and one crop file name in Consts.IMAGE_DIR.
 */
package com.torvilia.xretail.store.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minebex.android.hbrouter.annotations.Router
import com.minebex.android.hbview.dialog.HBSimpleListDialog
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.key.SettingTypeKey
import com.torvilia.xretail.store.distribution.event.DistRateChangeEvent
import com.torvilia.xretail.store.home.event.StoreRefreshEvent
import com.torvilia.xretail.store.model.ResultModel
import com.torvilia.xretail.store.setting.adapter.StoreSettingAdapter
import com.torvilia.xretail.store.setting.model.StoreSettingModel
import com.torvilia.xretail.store.setting.request.GetStoreSettingRequest
import com.torvilia.xretail.store.setting.request.UpdateStoreRequest
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.crop.BdPhotoCropActivity
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.provider.CommonFileProvider
import com.valsaro.minebex.utils.Consts
import com.valsaro.minebex.utils.ImageUploader
import com.valsaro.minebex.utils.ToastUtils
import com.valsaro.minebex.utils.imgupload.UploadResult
import com.valsaro.minebex.views.EmptyView

import de.greenrobot.event.EventBus

import java.io.File

@Router(bundleName = "Store", value = ["xr/store/setting"])
class StoreSettingActivity : BaseSwipeBackActivity() {

    /**
     * Covers the list while loading, shows the empty or error state with a retry action, and is
     * hidden once a load succeeds.
     */
    private lateinit var emptyView: EmptyView
    private lateinit var recyclerView: RecyclerView
    /**
     * Created in onCreate; the load callback skips filling the list while this is null.
     */
    private var adapter: StoreSettingAdapter? = null
    /**
     * Holds the latest load request so loadStoreSettings can check isFinish before starting
     * another.
     */
    private var storeSettingRequest: GetStoreSettingRequest? = null
    /**
     * The three uploaders are created on the first upload of their type and then reused, each with
     * a callback bound to its own setting key.
     */
    private var avatarUploader: ImageUploader<UploadResult>? = null
    private var qrCodeUploader: ImageUploader<UploadResult>? = null
    private var backgroundUploader: ImageUploader<UploadResult>? = null

    /**
     * The camera writes to the first name and the crop screen to the second, whichever image type
     * is being set.
     */
    private val TEMP_IMAGE_NAME = "temp.jpg"
    private val CROP_TEMP_IMAGE_NAME = "crop_temp.jpg"

    /**
     * Selects which uploader and which setting key uploadImage uses.
     */
    private val CROP_TYPE_AVATAR = 1
    private val CROP_TYPE_QR_CODE = 2
    private val CROP_TYPE_BACKGROUND = 3

    /**
     * onActivityResult dispatches on these codes alone, so they must stay distinct: camera and
     * album codes lead to startCrop, and crop codes lead to uploadImage.
     */
    private val AVATAR_CAMERA_REQUEST_CODE = 1001
    private val AVATAR_ALBUM_REQUEST_CODE = 1002
    private val QR_CODE_CAMERA_REQUEST_CODE = 1003
    private val QR_CODE_ALBUM_REQUEST_CODE = 1004
    private val BACKGROUND_CAMERA_REQUEST_CODE = 1005
    private val BACKGROUND_ALBUM_REQUEST_CODE = 1006
    private val AVATAR_CROP_REQUEST_CODE = 1007
    private val QR_CODE_CROP_REQUEST_CODE = 1008
    private val BACKGROUND_CROP_REQUEST_CODE = 1009

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_setting_activity)
        useToolBarHelper(true)
        setCenterTitle(R.string.store_setting)
        // Lets the two onEventMainThread handlers below reload the list when their events are
        // posted.
        EventBus.getDefault().register(this)

        emptyView = findViewById<View>(R.id.empty_view) as EmptyView
        recyclerView = findViewById<View>(R.id.store_recyclerview) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = StoreSettingAdapter(this)
        recyclerView.adapter = adapter

        // The loading state stays up until the load callback hides it or replaces it with the
        // empty or error view.
        emptyView.showLoading()
        loadStoreSettings()
    }

    /**
     * Used by the load callback to switch emptyView between its states.
     */
    fun getEmptyView(): EmptyView {
        return emptyView
    }

    // Skips a new request while the previous one is still running.
    private fun loadStoreSettings() {
        // Reads the field once, so the null check and the isFinish check apply to the same request
        // object. A new load starts only when none exists or the previous one reports isFinish.
        val request = storeSettingRequest
        if (request == null || request.isFinish) {
            storeSettingRequest = GetStoreSettingRequest()
            // The callback keeps a reference to this activity and writes the result straight into
            // adapter and emptyView.
            storeSettingRequest?.setRequestListener(StoreSettingLoadCallback(this))
            RequestDispatcher.addRequest(storeSettingRequest)
        }
    }

    /**
     * Sends exactly one key/value pair, for example "qrCode" with the uploaded URL, or with "" to
     * clear it. The loading dialog shown here is dismissed in the listener's onComplete.
     */
    fun updateStoreSetting(key: String, value: String?) {
        showLoadingDialog()
        val request = UpdateStoreRequest()
        request.mEntityParams.put(key, value)
        request.setRequestListener(object : RequestListener<ResultModel?> {
            override fun onSuccess(resultModel: ResultModel?) {
                // A null result does nothing. Otherwise the server message is toasted on success
                // and on failure, and only success reloads the list and tells other screens to
                // refresh.
                resultModel?.let {
                    ToastUtil.showToast(it.message)
                    if (it.success) {
                        loadStoreSettings()
                        EventBus.getDefault().post(StoreRefreshEvent())
                    }
                }
            }

            override fun onComplete() {
                dismissLoadingDialog()
            }

            // Errors are passed to the inherited handleException; the list is not reloaded.
            override fun onError(e: Exception?) {
                handleException(e)
            }
        })
        RequestDispatcher.addRequest(request)
    }

    /**
     * Turns the load result into list content or an empty or error state.
     */
    private class StoreSettingLoadCallback(private val activity: StoreSettingActivity) : RequestListener<StoreSettingModel?> {
        
        override fun onSuccess(model: StoreSettingModel?) {
            model?.let {
                // On success the adapter's whole list is replaced. Null data or null settings
                // gives an empty list, and emptyView is still hidden in that case.
                if (it.success) {
                    val data = it.data
                    activity.adapter?.let { adapter ->
                        adapter.items.clear()
                        adapter.items.addAll(data?.settings ?: ArrayList())
                        adapter.notifyDataSetChanged()
                    }
                    activity.getEmptyView().visibility = View.GONE
                } else {
                    activity.getEmptyView().showEmpty(R.drawable.empty_common, it.message, null, null, 
                        RetryClickListener(this))
                }
            }
        }

        /**
         * Nothing happens on complete; success and error already set the view state.
         */
        override fun onComplete() {}

        /**
         * A request error shows the error view. Its retry goes through loadStoreSettings, so it is
         * skipped while the previous request has not finished.
         */
        override fun onError(e: Exception?) {
            activity.getEmptyView().showError(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity.loadStoreSettings()
                }
            })
        }

        /**
         * Reaches the activity through the callback that created it, so retry reloads the same
         * screen.
         */
        private class RetryClickListener(private val loadCallback: StoreSettingLoadCallback) : View.OnClickListener {
            override fun onClick(v: View?) {
                loadCallback.activity.loadStoreSettings()
            }
        }
    }

    /**
     * Position 0 opens the camera and position 1 opens the gallery; any other position is ignored.
     */
    fun showAvatarPicker() {
        HBSimpleListDialog.Builder(this)
            .setTitle("设置头像")
            .setCancelText("取消")
            .setItems("拍照", "从相册选择")
            .setOnItemClickListener(object : HBSimpleListDialog.OnItemClickListener {
                override fun onItemClick(hbSimpleListDialog: HBSimpleListDialog, view: View, position: Int, charSequence: CharSequence) {
                    when (position) {
                        0 -> startCamera(AVATAR_CAMERA_REQUEST_CODE)
                        1 -> {
                            // ACTION_PICK on external images limited to image MIME types; the
                            // chosen image's Uri comes back as the result Intent's data.
                            val intent = Intent(Intent.ACTION_PICK, null)
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                            IntentLauncher.startActivityZoom(this@StoreSettingActivity, intent, AVATAR_ALBUM_REQUEST_CODE)
                        }
                    }
                }
            }).show()
    }

    fun showQrCodePicker() {
        HBSimpleListDialog.Builder(this)
            .setTitle("设置微信二维码")
            .setCancelText("取消")
            .setItems("拍照", "从相册选择", "删除")
            .setOnItemClickListener(object : HBSimpleListDialog.OnItemClickListener {
                override fun onItemClick(hbSimpleListDialog: HBSimpleListDialog, view: View, position: Int, charSequence: CharSequence) {
                    when (position) {
                        0 -> startCamera(QR_CODE_CAMERA_REQUEST_CODE)
                        1 -> {
                            val intent = Intent(Intent.ACTION_PICK, null)
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                            IntentLauncher.startActivityZoom(this@StoreSettingActivity, intent, QR_CODE_ALBUM_REQUEST_CODE)
                        }
                        // The third item clears the QR code by saving an empty value directly,
                        // with no upload.
                        2 -> updateStoreSetting("qrCode", "")
                    }
                }
            }).show()
    }

    /**
     * Same flow as the avatar picker, but both paths end in the background crop with a 3:2 ratio.
     */
    fun showBackgroundPicker() {
        HBSimpleListDialog.Builder(this)
            .setTitle("设置店铺背景")
            .setCancelText("取消")
            .setItems("拍照", "从相册选择")
            .setOnItemClickListener(object : HBSimpleListDialog.OnItemClickListener {
                override fun onItemClick(hbSimpleListDialog: HBSimpleListDialog, view: View, position: Int, charSequence: CharSequence) {
                    when (position) {
                        0 -> startCamera(BACKGROUND_CAMERA_REQUEST_CODE)
                        1 -> {
                            val intent = Intent(Intent.ACTION_PICK, null)
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                            IntentLauncher.startActivityZoom(this@StoreSettingActivity, intent, BACKGROUND_ALBUM_REQUEST_CODE)
                        }
                    }
                }
            }).show()
    }

    /**
     * "output" and the action string are the values of MediaStore.EXTRA_OUTPUT and
     * ACTION_IMAGE_CAPTURE, so the photo is written to the temp file. onActivityResult rebuilds
     * the same Uri to read it back.
     */
    fun launchCamera(requestCode: Int) {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.putExtra("output", CommonFileProvider.getFileUri(this, File(Consts.IMAGE_DIR, TEMP_IMAGE_NAME)))
        IntentLauncher.startActivityZoom(this, intent, requestCode)
    }

    /**
     * Both this method and the retry show the same storage permission tip.
     */
    fun requestStoragePermission() {
        ToastUtils.showPermissionTip(this, R.string.string_permission_external_storage)
    }

    fun requestStoragePermissionRetry() {
        ToastUtils.showPermissionTip(this, R.string.string_permission_external_storage)
    }

    /**
     * Passes the grant results on to the inherited handlePermissionsResult.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        
        // Results that are not RESULT_OK, such as a cancelled camera or crop, are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The camera branches read the fixed temp file, not the Intent data. 750 by 750
                // gives a square crop for the avatar and the QR code.
                AVATAR_CAMERA_REQUEST_CODE -> {
                    startCrop(CommonFileProvider.getFileUri(this, File(Consts.IMAGE_DIR, TEMP_IMAGE_NAME)), AVATAR_CROP_REQUEST_CODE, 750f, 750f)
                }
                AVATAR_ALBUM_REQUEST_CODE -> {
                    // Gallery results carry the image Uri in data; without it a toast is shown and
                    // the flow stops.
                    if (intent?.data != null) {
                        startCrop(intent.data, AVATAR_CROP_REQUEST_CODE, 750f, 750f)
                    } else {
                        ToastUtil.showToast("无法剪切选择图片")
                    }
                }
                QR_CODE_CAMERA_REQUEST_CODE -> {
                    startCrop(CommonFileProvider.getFileUri(this, File(Consts.IMAGE_DIR, TEMP_IMAGE_NAME)), QR_CODE_CROP_REQUEST_CODE, 750f, 750f)
                }
                QR_CODE_ALBUM_REQUEST_CODE -> {
                    if (intent?.data != null) {
                        startCrop(intent.data, QR_CODE_CROP_REQUEST_CODE, 750f, 750f)
                    } else {
                        ToastUtil.showToast("无法剪切选择图片")
                    }
                }
                BACKGROUND_CAMERA_REQUEST_CODE -> {
                    // 750 by 500 gives the background a 3:2 crop, the only non-square ratio here.
                    startCrop(CommonFileProvider.getFileUri(this, File(Consts.IMAGE_DIR, TEMP_IMAGE_NAME)), BACKGROUND_CROP_REQUEST_CODE, 750f, 500f)
                }
                BACKGROUND_ALBUM_REQUEST_CODE -> {
                    if (intent?.data != null) {
                        startCrop(intent.data, BACKGROUND_CROP_REQUEST_CODE, 750f, 500f)
                    } else {
                        ToastUtil.showToast("无法剪切选择图片")
                    }
                }
                AVATAR_CROP_REQUEST_CODE -> {
                    // The output Uri extra only shows that the crop finished. The upload reads the
                    // fixed crop file path, which matches the output Uri that startCrop set.
                    if (intent?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri") != null) {
                        uploadImage(Consts.IMAGE_DIR + CROP_TEMP_IMAGE_NAME, CROP_TYPE_AVATAR)
                    }
                }
                QR_CODE_CROP_REQUEST_CODE -> {
                    if (intent?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri") != null) {
                        uploadImage(Consts.IMAGE_DIR + CROP_TEMP_IMAGE_NAME, CROP_TYPE_QR_CODE)
                    }
                }
                BACKGROUND_CROP_REQUEST_CODE -> {
                    if (intent?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri") != null) {
                        uploadImage(Consts.IMAGE_DIR + CROP_TEMP_IMAGE_NAME, CROP_TYPE_BACKGROUND)
                    }
                }
            }
        }
    }

    // Uploads the cropped image, then saves its URL under the setting key for the given type.
    private fun uploadImage(filePath: String, type: Int) {
        // Guards against an empty path before any uploader is created.
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        // An unknown type falls through every branch, so nothing is uploaded.
        when (type) {
            CROP_TYPE_AVATAR -> {
                // The callback is attached only when the uploader is created, so later avatar
                // uploads reuse it and save under "storeAvatar".
                if (avatarUploader == null) {
                    avatarUploader = ImageUploader<UploadResult>(this)
                    avatarUploader?.setUploadCallback(object : ImageUploader.UploadCallback {
                        override fun onUploadSuccess(imagePath: String?, url: String?) {
                            // The URL is passed on as received, even when null; updateStoreSetting
                            // then refreshes the list.
                            updateStoreSetting("storeAvatar", url)
                        }

                        override fun onUploadFailed(errorMessage: String?) {
                            ToastUtil.showToast(errorMessage)
                        }
                    })
                }
                avatarUploader?.upload("basedir", filePath, false)
            }
            CROP_TYPE_QR_CODE -> {
                // Same lazy setup as the avatar branch; a successful upload saves under "qrCode".
                if (qrCodeUploader == null) {
                    qrCodeUploader = ImageUploader<UploadResult>(this)
                    qrCodeUploader?.setUploadCallback(object : ImageUploader.UploadCallback {
                        override fun onUploadSuccess(imagePath: String?, url: String?) {
                            updateStoreSetting("qrCode", url)
                        }

                        override fun onUploadFailed(errorMessage: String?) {
                            ToastUtil.showToast(errorMessage)
                        }
                    })
                }
                qrCodeUploader?.upload("basedir", filePath, false)
            }
            CROP_TYPE_BACKGROUND -> {
                // Same lazy setup; a successful upload saves under "storeBackImg".
                if (backgroundUploader == null) {
                    backgroundUploader = ImageUploader<UploadResult>(this)
                    backgroundUploader?.setUploadCallback(object : ImageUploader.UploadCallback {
                        override fun onUploadSuccess(imagePath: String?, url: String?) {
                            updateStoreSetting("storeBackImg", url)
                        }

                        override fun onUploadFailed(errorMessage: String?) {
                            ToastUtil.showToast(errorMessage)
                        }
                    })
                }
                backgroundUploader?.upload("basedir", filePath, false)
            }
        }
    }

    /**
     * Packs the input Uri, the fixed crop output file and the aspect ratio into uCrop-style extras
     * for BdPhotoCropActivity. The ratio is given as two floats, so 750 and 500 mean 3:2. The crop
     * result returns to onActivityResult under the given request code.
     */
    private fun startCrop(input: Uri, requestCode: Int, aspectX: Float, aspectY: Float) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelable("com.yalantis.ucrop.InputUri", input)
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(File(Consts.IMAGE_DIR, CROP_TEMP_IMAGE_NAME)))
        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", aspectX)
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", aspectY)
        intent.setClass(this, BdPhotoCropActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so this reload can touch
     * views directly.
     */
    fun onEventMainThread(event: SettingTypeKey) {
        loadStoreSettings()
    }

    /**
     * A distribution rate change also reloads the settings list.
     */
    fun onEventMainThread(event: DistRateChangeEvent) {
        loadStoreSettings()
    }

    /**
     * Behaves like the inline listener in updateStoreSetting: it toasts the message, and only on
     * success reloads and posts StoreRefreshEvent.
     */
    class UpdateThenRefreshListener(private val activity: StoreSettingActivity) : RequestListener<ResultModel?> {
        override fun onSuccess(resultModel: ResultModel?) {
            resultModel?.let {
                ToastUtil.showToast(it.message)
                if (it.success) {
                    activity.loadStoreSettings()
                    EventBus.getDefault().post(StoreRefreshEvent())
                }
            }
        }

        override fun onComplete() {
            activity.dismissLoadingDialog()
        }

        override fun onError(e: Exception?) {
            activity.handleException(e)
        }
    }

    /**
     * Unlike UpdateThenRefreshListener, this reloads the list for any non-null result and posts
     * StoreRefreshEvent only on success.
     */
    class RefreshAfterUpdateListener(private val activity: StoreSettingActivity) : RequestListener<ResultModel?> {
        override fun onSuccess(resultModel: ResultModel?) {
            resultModel?.let {
                ToastUtil.showToast(it.message)
                if (it.success) {
                    EventBus.getDefault().post(StoreRefreshEvent())
                }
                activity.loadStoreSettings()
            }
        }

        override fun onComplete() {
            activity.dismissLoadingDialog()
        }

        override fun onError(e: Exception?) {
            activity.handleException(e)
        }
    }

    /**
     * Same behavior as RefreshAfterUpdateListener: it reloads on any non-null result and posts the
     * refresh event only on success.
     */
    class RefreshAfterAvatarUpdateListener(private val activity: StoreSettingActivity) : RequestListener<ResultModel?> {
        override fun onSuccess(resultModel: ResultModel?) {
            resultModel?.let {
                ToastUtil.showToast(it.message)
                if (it.success) {
                    EventBus.getDefault().post(StoreRefreshEvent())
                }
                activity.loadStoreSettings()
            }
        }

        override fun onComplete() {
            activity.dismissLoadingDialog()
        }

        override fun onError(e: Exception?) {
            activity.handleException(e)
        }
    }

    /**
     * Same behavior as RefreshAfterUpdateListener, including the reload after a failed update.
     */
    class RefreshAfterQrCodeUpdateListener(private val activity: StoreSettingActivity) : RequestListener<ResultModel?> {
        override fun onSuccess(resultModel: ResultModel?) {
            resultModel?.let {
                ToastUtil.showToast(it.message)
                if (it.success) {
                    EventBus.getDefault().post(StoreRefreshEvent())
                }
                activity.loadStoreSettings()
            }
        }

        override fun onComplete() {
            activity.dismissLoadingDialog()
        }

        override fun onError(e: Exception?) {
            activity.handleException(e)
        }
    }

    /**
     * Same behavior as RefreshAfterUpdateListener: the dialog is dismissed on complete and errors
     * go to handleException.
     */
    class RefreshAfterBackgroundUpdateListener(private val activity: StoreSettingActivity) : RequestListener<ResultModel?> {
        override fun onSuccess(resultModel: ResultModel?) {
            resultModel?.let {
                ToastUtil.showToast(it.message)
                if (it.success) {
                    EventBus.getDefault().post(StoreRefreshEvent())
                }
                activity.loadStoreSettings()
            }
        }

        override fun onComplete() {
            activity.dismissLoadingDialog()
        }

        override fun onError(e: Exception?) {
            activity.handleException(e)
        }
    }
}
