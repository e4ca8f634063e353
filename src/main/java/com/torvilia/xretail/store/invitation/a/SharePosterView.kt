/*
 * Shows a share-poster layout and keeps its views, the share data and the poster file in one
 * object that every nested listener reads. When the render callback succeeds, PosterImageListener
 * writes the bitmap as a JPEG named by tabType into the app's external pictures folder, stores it
 * in imageFile, and posts an ImageSizer. The ImageSizer fits the ImageView to the screen height
 * left over and then loads the file into it. The WeChat, timeline and save buttons read imageFile;
 * the copy button reads the share model. After the two WeChat actions, dismiss puts needCopyText
 * on the clipboard.
 */
package com.torvilia.xretail.store.invitation.a

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.minebex.android.hbautumn.AutumnHost
import com.minebex.android.hbautumn.render.AutumnImageCallback
import com.minebex.android.hbautumn.render.AutumnImageRenderer
import com.minebex.common.share.util.ShareConfig
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.invitation.model.StoreInvitationPromoteModel
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.io.Serializable

class SharePosterView(val activity: FragmentActivity?, parent: ViewGroup, val tabType: Int) {

    val root: View = LayoutInflater.from(parent.context).inflate(R.layout.store_invitation_share_poster, parent, false)
    val context: Context? = activity
    /**
     * Built only when an activity is given; with a null activity, host stays null.
     */
    val host: AutumnHost? = activity?.let { AutumnHost.Builder().build(it) }
    var renderer: AutumnImageRenderer? = null
    val descView: TextView = root.findViewById(R.id.share_poster_desc)
    val shareTip: View = root.findViewById(R.id.share_poster_tip)
    val imgPostView: ImageView = root.findViewById(R.id.share_poster_img)
    val shareToLL: View = root.findViewById(R.id.share_poster_share_to)
    val platformContainer: View = root.findViewById(R.id.share_poster_platforms)
    val wechatButton: View = root.findViewById(R.id.share_poster_wechat)
    val timelineButton: View = root.findViewById(R.id.share_poster_timeline)
    val saveImageButton: View = root.findViewById(R.id.share_poster_save_image)
    val copyLinkButton: View = root.findViewById(R.id.share_poster_copy_link)
    var mShareModel: StoreInvitationPromoteModel.ShareModel? = null
    /**
     * Plain pass-through to mShareModel; the listeners and dismiss read mShareModel directly, so
     * setting either one has the same effect.
     */
    var shareModel: StoreInvitationPromoteModel.ShareModel?
        get() = mShareModel
        set(value) {
            mShareModel = value
        }
    /** The rendered poster, written as a picture file for the share buttons; null until rendered. */
    var imageFile: File? = null
    /**
     * One callback per view. Its superclass gets a main-looper Handler, so it can change
     * imgPostView from the result methods.
     */
    val imageListener = PosterImageListener(this)

    /** Ends a share of the poster: the text meant to go with it (needCopyText) is put on the clipboard, as the app does for every template share. */
    fun dismiss() {
        // TextUtils.isEmpty treats null as empty, so nothing is copied when there is no model or
        // no text. The safe cast leaves the clipboard null when the activity is null.
        if (!TextUtils.isEmpty(mShareModel?.needCopyText)) {
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("Label", mShareModel?.needCopyText))
        }
    }

    /**
     * Told when the poster template is rendered: the picture is written to a file in the pictures
     * folder and shown sized to the space left on screen.
     */
    class PosterImageListener(private val page: SharePosterView) : AutumnImageCallback(Handler(Looper.getMainLooper())) {
        override fun onSuccess() {
            // With no renderer or bitmap it returns early, and any earlier imageFile and
            // visibility stay as they were.
            val bitmap = page.renderer?.getBitmap() ?: return
            val folder = page.activity?.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) ?: return
            // One file per tab, for example tabType 1 gives store_invitation_1.jpg. A later render
            // for the same tab overwrites it.
            val file = File(folder, "store_invitation_" + page.tabType + ".jpg")
            try {
                // Quality 100 JPEG. use closes the stream even if compress throws.
                java.io.FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, it) }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed write leaves imageFile at its previous value, so the buttons may still
                // share an older poster.
                return
            }
            page.imageFile = file
            page.imgPostView.visibility = View.VISIBLE
            // Posted so the sizing runs after layout, when the heights of the other views it
            // subtracts are known.
            page.imgPostView.post(ImageSizer(page, bitmap.width, bitmap.height, file))
        }

        override fun onFailure() {
            // A failed render clears the file, so the picture buttons stop acting and the image is
            // hidden.
            reset()
        }

        /** No poster: nothing to share as a picture. */
        fun reset() {
            page.imageFile = null
            page.imgPostView.visibility = View.GONE
        }
    }

    /**
     * 微信图片分享监听
     */
    class WeChatShareListener(private val page: SharePosterView) : android.view.View.OnClickListener {


        /**
         * Does nothing until a poster file exists. It sends that one file through an explicit
         * intent to WeChat's image-share screen. If starting the activity throws, for example when
         * WeChat is absent, it shows a toast, and dismiss runs either way.
         */
        override fun onClick(v: View?) {
                    if (page.imageFile != null) {
                        try {
                            var shareImgs = ArrayList<Uri>()
                            shareImgs.add(Uri.fromFile(page.imageFile))
                            val intent = Intent()
                            val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                            if (shareImgs.size == 0) {
                                return
                            }
                            intent.component = comp
                            intent.action = Intent.ACTION_SEND_MULTIPLE
                            intent.type = "image/*"
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareImgs)
                            page.activity?.startActivity(intent)
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                            ToastUtil.showToast("请确认微信已安装")
                        }
                        page.dismiss()
                    }
        }
    }

    /**
     * 微信启动监听
     */
    class WeChatOpenListener(private val page: SharePosterView) : android.view.View.OnClickListener {
        override fun onClick(v: View?) {
            // Asks the media scanner to index the poster so it can be picked inside WeChat. It
            // then opens WeChat through the SDK with the app id from ShareConfig, shows a toast if
            // WeChat can't be opened, and always calls dismiss, even with no poster.
            page.imageFile?.let { page.activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(it))) }
            val api = WXAPIFactory.createWXAPI(AppContext.getApplication(), ShareConfig.getInstance().appId)
            if (!api.openWXApp()) {
                ToastUtil.showToast("请确认微信已安装")
            }
            page.dismiss()
        }

    }

    /**
     * 保存图片监听
     */
    class SaveImageListener(private val page: SharePosterView) : android.view.View.OnClickListener {
        override fun onClick(v: View?) {
            // This copies the image file into the gallery, so it must already be written to disk.
            val file = page.imageFile ?: return
            val resolver = page.activity?.contentResolver ?: return
            val saved = try {
                // insertImage copies the file into the MediaStore and returns its URI string, or
                // null on failure. Only a non-null result shows the saved toast; a failure is
                // silent.
                android.provider.MediaStore.Images.Media.insertImage(resolver, file.absolutePath, file.name, null)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (saved != null) {
                ToastUtil.showToast("图片已保存")
            }
        }
    }

    /**
     * 复制链接监听
     */
    class CopyLinkListener(private val page: SharePosterView) : android.view.View.OnClickListener {
        override fun onClick(v: View?) {
            // Copies and shows a toast only when copyLink is non-empty; a null model or link does
            // nothing.
            page.mShareModel?.copyLink?.let { 
                if (!TextUtils.isEmpty(it)) {
                    val myClipboard = page.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", page.mShareModel?.copyLink)
                    myClipboard.setPrimaryClip(clip)
                    ToastUtil.showToast("复制成功")
                }

            }
        }
    }
    /**
     * 图片大小适配
     */
    private class ImageSizer(private val page: SharePosterView, private val imageWidth: Int, private val imageHeight: Int, private val imageFile: File) : java.lang.Runnable {

        override fun run() {
            // Height left for the image is the screen minus 88dp, the tip, the share row, the
            // platform row, 30dp and, from API 23, the status bar. For example, a 2000px screen at
            // density 3 gives 2000−264=1736; taking away tip 100, rows 150 and 300, 90 and status
            // bar 72 leaves 1024.
            val height = DensityUtils.getScreenHeight(page.activity) - DensityUtils.dp2px(88f)
            var remainHeight = height - page.shareTip.height
            remainHeight -= page.shareToLL.height + page.platformContainer.height + DensityUtils.dp2px(30f) + if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) DensityUtils.getStatusBarHeight(page.activity) else 0
            page.imgPostView.layoutParams.height = remainHeight

            // Keeps the bitmap's aspect ratio with integer division: 1024×750/1334 gives a width
            // of 575. A zero height divides by 1 instead of throwing.
            page.imgPostView.layoutParams.width = remainHeight * imageWidth / if (imageHeight != 0) imageHeight else 1
            // Loads from the file path rather than the bitmap in memory.
            ImageLoader.with(page.activity).load(imageFile.absolutePath).into(page.imgPostView)


        }
    }
}
