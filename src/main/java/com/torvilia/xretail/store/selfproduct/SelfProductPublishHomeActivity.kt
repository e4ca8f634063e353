/*
 * Hosts the single-product publish screen: it builds or reuses the fragment that holds the form,
 * and guards both back paths so that a half-filled form asks before leaving. Picking images and
 * cropping them run as two chained activity results. Cropped files are uploaded, and the resulting
 * URLs are handed to the fragment's binder. The loading dialog opened for the upload is closed in
 * onImagesUploaded. The fragment reference is shared by the unsaved-content check and the image
 * callback.
 */
package com.torvilia.xretail.store.selfproduct

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.torvilia.xretail.store.R
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.utils.ImageUploader

@Router(bundleName = "Store", value = ["xr/store/self_product/publish_target"])
@PageTrack(value = "\u5546\u54c1\u6279\u91cf\u4e0a\u67b6\u9875", enabled = true)
class SelfProductPublishHomeActivity : BaseSwipeBackActivity() {

    @BindView(R.id.back_icon) lateinit var backIcon: ImageView
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.subtitle) lateinit var subtitle: TextView
    /**
     * Set in onCreate, either found in the container or newly created; while it is null, the
     * unsaved check reports false and uploaded images are dropped.
     */
    private var fragment: SelfProductPublishHomeFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.store_merchandise_activity)
        ButterKnife.bind(this)
        backIcon.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                if (hasUnsavedContent()) {
                    showExitDialog()
                } else {
                    IntentLauncher.goBack(this@SelfProductPublishHomeActivity)
                }
            }
        })
        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // a new one is created and added only when none is found.
        fragment = getSupportFragmentManager().findFragmentById(R.id.merchandise_container) as SelfProductPublishHomeFragment?
        if (null == fragment) {
            val pairList: ArrayList<Pair<String, String?>> = ArrayList()
            val intent = getIntent()
            // 从 intent extras 取参数
            val iid = if (intent == null) null else intent!!.getExtras()?.getString("iid")
            // The "iid" pair is always added, with a null value when the intent or its extras lack
            // it.
            pairList.add(Pair.create("iid", iid))
            fragment = SelfProductPublishHomeFragment.Factory.newInstance(pairList)
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.merchandise_container, fragment!!)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Ignores both arguments and always returns the same route.
     */
    public override fun getRouter(params: MutableList<String>?, permissionId: Int): String {
        return "xr/store/self_product/publish"
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results for either request code are ignored, which also breaks the
        // pick-to-crop chain.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // 选图完成后进入裁剪页
            val uris: ArrayList<String>? = intent?.getStringArrayListExtra("pick_extra_out_array")
            // The crop screen is resolved through HBRouter and opened for a result, so its output
            // comes back here under REQUEST_CODE_CROP_IMAGE.
            val cropActivity = HBRouter.getActivityName("${HBRouter.URL_SCHEME}://xr/base/crop_pic")
            val cropIntent = Intent(this, cropActivity)
            cropIntent.putStringArrayListExtra("images", uris)
            startActivityForResult(cropIntent, REQUEST_CODE_CROP_IMAGE)
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            val paths = intent?.getStringArrayListExtra("pick_extra_out_array")
            val uploadedPaths = ArrayList<String>()
            // With no path list, no loading dialog is shown and nothing is uploaded.
            if (paths != null) {
                showLoadingDialog("\u56fe\u7247\u4e0a\u4f20\u4e2d...", false)
                val listener = object : ImageUploader.UploadListener {
                    // Counts successes and failures together, so completion fires once every path
                    // has reported. For example, with 3 paths, 2 successes and 1 failure,
                    // onImagesUploaded receives 2 URLs.
                    private var count = 0
                    public override fun onUploadSuccess(filePath: String, url: String, position: Int) {
                        uploadedPaths.add(url)
                        count++
                        if (count == paths.size) {
                            onImagesUploaded(uploadedPaths)
                        }
                    }

                    public override fun onUploadFailed(msg: String) {
                        count++
                        if (count == paths.size) {
                            onImagesUploaded(uploadedPaths)
                        }
                        // The toast fires on each failure that comes before any success, so it can
                        // repeat when all uploads fail.
                        if (uploadedPaths.isEmpty()) {
                            ToastUtil.showToast("\u4e0a\u4f20\u5931\u8d25")
                        }
                    }
                }
                // The listener's count is compared with paths.size, so each path is expected to
                // produce exactly one success or one failure callback.
                ImageUploader.uploadImages(paths, listener, "basedir")
            }
        }
    }

    public override fun onBackPressed() {
        // Shares the unsaved-content check with the toolbar back icon, so both exits behave the
        // same.
        if (hasUnsavedContent()) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showExitDialog() {
        CustomContentDialog.Builder(this)
            .addMessage("\u63d0\u793a", true)
            .addSubMessage("\u9000\u51fa\u540e\u5c06\u4e0d\u4fdd\u5b58\u4fee\u6539\u8bb0\u5f55")
            .setRightButton("\u9000\u51fa\u7f16\u8f91", object : CustomContentDialog.ButtonClickListener {
                public override fun onClicked(dialog: Dialog?, v: View?) {
                    dialog!!.dismiss()
                    // The dialog is dismissed first so that it does not outlive the activity it
                    // belongs to.
                    scrollToFinishActivity()
                }
            })
            .setLeftButton("\u53d6\u6d88", CustomContentDialog.ButtonClickListener { dialog, _ -> dialog.dismiss() })
            .setCancelable(false)
            .build()
            .show()
    }

    /** 是否已填写过内容（标题、描述、图片、价格或库存） */
    private fun hasUnsavedContent(): Boolean {
        // A missing fragment or model counts as nothing entered.
        val model = fragment?.getModel() ?: return false

        if (!model.title.isNullOrEmpty()) return true
        if (!model.desc.isNullOrEmpty()) return true
        if (!model.imgs.isNullOrEmpty()) return true
        // A price or stock of 0 is treated as empty, the same as null.
        if (model.price != null && model.price != 0) return true
        if (model.stock != null && model.stock != 0) return true
        return false
    }

    public fun onImagesUploaded(urls: List<String>) {
        // Passes the URLs to the fragment's binder if both exist; the loading dialog is dismissed
        // either way.
        this@SelfProductPublishHomeActivity.fragment?.binder?.updateImages(urls)
        dismissLoadingDialog()
    }

    /**
     * Opens the given URL through UrlRouter when the view it is attached to is clicked.
     */
    class UrlClickListener(
        private val activity: SelfProductPublishHomeActivity,
        private val url: String?
    ) : View.OnClickListener {
        public override fun onClick(v: View?) {
            UrlRouter.openWithoutParams(url, activity)
        }
    }

    companion object {
        /**
         * These two values must stay distinct, because onActivityResult tells the pick and crop
         * steps apart only by them.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 10029
        private const val REQUEST_CODE_CROP_IMAGE = 10030
    }
}
