/*
 * An activity that lets the user pick images (mode 0) or one video (mode 1); the mode comes from
 * whether the intent action equals VIDEO_ACTION. It reads the selection limit and duration bounds
 * from intent extras. A FragmentLauncher switches between an album list fragment and a grid
 * fragment, and tapping the title moves between them. Picks and camera requests arrive as EventBus
 * events while the activity is registered, from the end of onCreate until onDestroy. The selected
 * paths, the title and the camera output path are saved in instance state and restored in
 * onCreate. The activity finishes with RESULT_OK and the paths, either when OK is pressed or as
 * soon as a camera capture succeeds.
 */
package com.valsaro.minebex.media.select

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.compat.R
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotations.PageTrack
import com.valsaro.minebex.provider.CommonFileProvider
import com.valsaro.minebex.utils.Consts
import com.valsaro.minebex.utils.FragmentLauncher
import com.valsaro.minebex.utils.PreferenceUtils
import de.greenrobot.event.EventBus

import java.io.File

@PageTrack(name = "媒体选择", autoTrack = true)
@Router(bundleName = "Compat", value = ["xr/base/select_media", "xr/base/select_pic"], isPublic = false)
class MediaSelectActivity : BaseSwipeBackActivity() {

    /**
     * When true, onCreate opens the grid for the album saved in preferences, if one is saved,
     * instead of the album list.
     */
    private var mLastBucket: Boolean = false

    /**
     * When true, returnResult refuses images whose width-to-height ratio goes past 2:1 in either
     * direction.
     */
    private var mForceCrop: Boolean = false

    /**
     * The number already chosen by the caller. It counts toward the limit and the OK label.
     */
    private var mHasSelectCount: Int = 0

    /**
     * The total limit including mHasSelectCount, so the room left in this screen is the difference
     * between the two.
     */
    private var mMaxSelectCount: Int = 0

    private var mPickMode = 0

    private var mFragmentSwitcher: FragmentLauncher? = null

    /**
     * The file the camera writes to. It is kept through recreation under "outputFile" so that
     * onActivityResult can still find it.
     */
    private var mImageFile: File? = null
    /**
     * The imageIndex of the last video pick, returned to the caller as "videoValid".
     */
    private var videoValid = 0
    /**
     * Defaults of 3 and 3600. They are replaced by intent extras and passed on to the grid
     * fragment.
     */
    private var mMinDuration = 3L
    private var mMaxDuration = (60 * 60).toLong()

    // 已选择的图片或视频路径
    val mCurrentSelect = ArrayList<String>()
    /**
     * The getter returns the same list object, so callers see, and can change, the live selection.
     */
    val selectedPaths: ArrayList<String> get() = mCurrentSelect

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.xretail_sdk_activity_select_pic)
        mActionBar.setTitle(null)

        mLastBucket = intent.getBooleanExtra(PICK_EXTRA_LAST_BUCKET, false)
        mForceCrop = intent.getBooleanExtra(PICK_EXTRA_FORCE_CROP, false)

        // 选择模式: 0 为图片, 1 为视频
        mPickMode = when (intent.action) {
            VIDEO_ACTION -> 1
            else -> 0
        }
        mMinDuration = intent.getLongExtra("minDuration", 3L)
        mMaxDuration = intent.getLongExtra("maxDuration", (60 * 60).toLong())
        //选择图片时读取已选数量和上限，选择视频时只能选一个
        when (mPickMode) {
            0 -> {
                mHasSelectCount = intent.getIntExtra(PICK_EXTRA_HAS_SELECT_COUNT, 0)
                // If the caller gives no limit, only one image can be picked.
                mMaxSelectCount = intent.getIntExtra(PICK_EXTRA_MAX_SELECT_COUNT, 1)
            }
            1 -> {
                mHasSelectCount = 0
                mMaxSelectCount = 1
            }
        }
        mFragmentSwitcher = FragmentLauncher(this)

        findViewById<TextView>(R.id.tv_title).setOnClickListener(TitleClickListener(this))

        val titleView = findViewById<TextView>(R.id.tv_title)
        // Null on a first launch, so the title stays empty until showMediaGrid or showAlbumList
        // sets it.
        titleView.text = savedInstanceState?.getString("title")
        // The empty default keeps mImageFile null when nothing was saved.
        val outFile = savedInstanceState?.getString("outputFile") ?: ""
        if (!TextUtils.isEmpty(outFile)) {
            mImageFile = File(outFile)
        }
        // The selection is restored before updateOkButton, so the label shows the restored count.
        savedInstanceState?.getStringArrayList("currentSelect")?.let { mCurrentSelect.addAll(it) }

        findViewById<TextView>(R.id.tv_select_ok).setOnClickListener(OkClickListener(this))
        updateOkButton()

        // The grid opens straight away only when a saved album id is non-empty; otherwise the
        // album list is opened.
        if (mLastBucket) {
            var bucketId = PreferenceUtils.getString(this, "bucket_id")
            if (!bucketId.isNullOrEmpty()) {
                var extraBundle = Bundle()
                extraBundle.putString("bucket_id", bucketId)
                extraBundle.putString("bucket_name", PreferenceUtils.getString(this, "bucket_name"))
                showMediaGrid(extraBundle)
            } else {
                openListWithPermissionCheck(true)
            }
        } else {
            openListWithPermissionCheck(true)
        }

        // EventBus delivers MediaPickEvent and CaptureEvent to the onEventMainThread methods on
        // the main thread.
        EventBus.getDefault().register(this)
    }

    private fun updateOkButton() {
        val okButton = findViewById<TextView>(R.id.tv_select_ok)
        when (mPickMode) {
            // The count includes picks made before opening: with 2 already chosen, 1 picked here
            // and a limit of 9, the label reads "确定(3/9)".
            0 -> okButton.text = String.format("确定(%s/%s)", getSelectedCount(), getMaxCount())
            1 -> okButton.text = "下一步"
        }
        // The button stays enabled while mHasSelectCount is above zero, even if nothing has been
        // picked here. In that case returnResult shows the "not selected" toast.
        okButton.isEnabled = getSelectedCount() != 0
    }

    // 显示相册图片
    fun showMediaGrid(selectData: Bundle) {
        var tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText(selectData.getString("bucket_name"))
        findViewById<TextView>(R.id.tv_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xretail_xsdk_arrow_down, 0)
        // These values are written into the caller's bundle before it is passed to the grid
        // fragment.
        selectData.putInt("media_type", mPickMode)
        selectData.putLong("minDuration", mMinDuration)
        selectData.putLong("maxDuration", mMaxDuration)
        mFragmentSwitcher?.showFragment(false, MediaGridFragment::class.java.name, selectData)
    }

    private fun returnResult() {
        when (mPickMode) {
            0 -> {
                if (mCurrentSelect.isEmpty()) {
                    ToastUtil.showToast("您还没有选择图片")
                    return
                }
                if (mForceCrop) {
                    val oversizePic = ArrayList<String>()
                    for (path in mCurrentSelect) {
                        val opts = BitmapFactory.Options()
                        opts.inJustDecodeBounds = true
                        // With inJustDecodeBounds set, only outWidth and outHeight are filled in;
                        // no pixels are loaded.
                        BitmapFactory.decodeFile(path, opts)
                        val width = opts.outWidth
                        val height = opts.outHeight
                        // 宽高比超出 2:1 或 1:2
                        if (width.toFloat() / height < 0.5 || height.toFloat() / width < 0.5) {
                            oversizePic.add(path)
                        }
                    }
                    // A single image that is too wide or too tall blocks the whole result.
                    if (oversizePic.isNotEmpty()) {
                        ToastUtil.showToast("图片尺寸超出范围，请先裁剪哦~")
                        return
                    }
                }

                val intent = Intent()
                intent.putExtra(PICK_EXTRA_OUT_ARRAY, mCurrentSelect)
                // The first path is also sent on its own under PICK_EXTRA_OUT.
                intent.putExtra(PICK_EXTRA_OUT, mCurrentSelect[0])
                intent.putExtra("media_type", mPickMode)
                setResult(RESULT_OK, intent)
                finish()
            }
            1 -> {
                if (mCurrentSelect.isEmpty()) {
                    ToastUtil.showToast("您还没有选择视频")
                    return
                }

                val intent = Intent()
                intent.putExtra(PICK_EXTRA_OUT_ARRAY, mCurrentSelect)
                // The video result sends videoValid in place of a single path.
                intent.putExtra("videoValid", videoValid)
                intent.putExtra("media_type", mPickMode)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Picks from before the screen opened are counted together with picks made here.
     */
    private fun getSelectedCount() = mCurrentSelect.size + mHasSelectCount

    private fun getMaxCount(): Int {
        return when (mPickMode) {
            0 -> mMaxSelectCount
            else -> 1
        }
    }

    /**
     * Saves what onCreate reads back, under the same keys: "title", "currentSelect" and
     * "outputFile".
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            val titleView = findViewById<TextView>(R.id.tv_title)
            savedInstanceState.putString("title", titleView.text.toString())
        }
        if (savedInstanceState != null) {
            savedInstanceState.putStringArrayList("currentSelect", mCurrentSelect)
        }
        if (savedInstanceState != null) {
            // An empty string stands for "no file", which matches the isEmpty check in onCreate.
            savedInstanceState.putString("outputFile", mImageFile?.absolutePath ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call at the end of onCreate, so no more events reach this
        // finished activity.
        EventBus.getDefault().unregister(this)
    }

    fun launchCamera() {
        // The name is based on the current time. The URI from CommonFileProvider goes in
        // EXTRA_OUTPUT, so the camera writes into mImageFile.
        mImageFile = File(Consts.PHOTO_DIR, "${System.currentTimeMillis()}.data")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, CommonFileProvider.getFileUri(this, mImageFile))
        IntentLauncher.startActivityZoom(this, intent, REQUEST_CAMERA)
    }

    fun showAlbumList(jumpAlbum: Boolean) {
        val titleView = findViewById<TextView>(R.id.tv_title)
        titleView.text = "相册列表"
        val data = Bundle()
        data.putBoolean("jumpAlbum", jumpAlbum)
        data.putInt("media_type", mPickMode)
        // The up arrow marks the list state; showMediaGrid sets a down arrow.
        findViewById<TextView>(R.id.tv_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xretail_xsdk_arrow_up, 0)
        mFragmentSwitcher?.showFragment(false, MediaListFragment::class.java.name, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Passes the result on to the two-argument overload, leaving out the permissions array.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onEventMainThread(event: MediaPickEvent) {
        val pic = event.media

        // 图片可多选，视频只保留最后选中的一个
        when (mPickMode) {
            0 -> {
                if (mCurrentSelect.contains(pic)) {
                    // Deselecting happens before the limit check, so it always works.
                    mCurrentSelect.remove(pic)
                } else {
                    // With a limit of 9 and 2 already chosen, at most 7 can be picked here. The
                    // 8th pick shows a toast and changes nothing.
                    if (mCurrentSelect.size >= mMaxSelectCount - mHasSelectCount) {
                        ToastUtil.showToast("选择的图片数量超出了")
                        return
                    }
                    mCurrentSelect.add(pic)
                }
            }
            1 -> {
                // Video mode keeps only the newest pick, together with its index.
                videoValid = event.imageIndex
                mCurrentSelect.clear()
                mCurrentSelect.add(pic)
            }
        }
        updateOkButton()
    }

    fun onEventMainThread(event: CaptureEvent) {
        // The same room check as for picking. In video mode the limit is 1, so any video already
        // picked stops the camera from opening.
        if (mCurrentSelect.size >= mMaxSelectCount - mHasSelectCount) {
            ToastUtil.showToast("选择图片的数量已经超过范围")
            return
        }
        startCameraWithPermissionCheck()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 从相机返回的图片
                REQUEST_CAMERA -> {
                    if (mImageFile != null) {
                        mCurrentSelect.add(mImageFile?.absolutePath!!)
                        // The captured photo is added to what is already selected, and everything
                        // is returned at once without waiting for OK.
                        returnResult()
                    }
                }
            }
        }
    }

    /**
     * 给View添加点击事件,完成具体点击的业务代码
     */
    private class TitleClickListener(private val mActivity: MediaSelectActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 如果当前显示的相册列表,则映射成图片页面、否则映射成相册页面
            val curFragment = mActivity.supportFragmentManager.findFragmentById(R.id.ll_main)

            val bucketId = PreferenceUtils.getString(mActivity.applicationContext, "bucket_id")
            // On the grid, a tap opens the album list. Anywhere else, it opens the saved album's
            // grid, and it does nothing if no album id is saved.
            if (curFragment is MediaGridFragment) {
                mActivity.openListWithPermissionCheck(false)
            } else if (!TextUtils.isEmpty(bucketId)) {
                val data = Bundle()
                data.putString("bucket_id", bucketId)
                data.putString("bucket_name", PreferenceUtils.getString(mActivity.applicationContext, "bucket_name"))
                data.putInt("media_type", mActivity.mPickMode)
                mActivity.showMediaGrid(data)
            }
        }
    }

    private class OkClickListener(private val activity: MediaSelectActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            activity.returnResult()
        }
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise the camera's reply.
         */
        private const val REQUEST_CAMERA = 1001

        // 用于告知图片选择组件最大选择图片数量
        const val PICK_EXTRA_MAX_SELECT_COUNT = "pick_extra_max_select_count"

        // 用于告知图片选择组件已经选择图片数量
        const val PICK_EXTRA_HAS_SELECT_COUNT = "pick_extra_has_select_count"

        // 用于告知图片选择组件是否直接打开上次选择的相册
        const val PICK_EXTRA_LAST_BUCKET = "pick_extra_last_bucket"

        // 用于告知图片选择组件设置是否强制裁剪
        const val PICK_EXTRA_FORCE_CROP = "pick_extra_force_crop"

        // 用于返回结果
        const val PICK_EXTRA_OUT = "pick_extra_out"

        /**
         * The key under which the whole selected path list is returned.
         */
        const val PICK_EXTRA_OUT_ARRAY = "pick_extra_out_array"

        /**
         * Only this exact action selects video mode; any other action, or none, selects image
         * mode.
         */
        const val VIDEO_ACTION = "com.valsaro.minebex.action.video_pick"

    }
}
