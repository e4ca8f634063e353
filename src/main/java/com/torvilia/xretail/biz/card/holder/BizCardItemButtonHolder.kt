/*
 * Binds a card's four action buttons (forward, save, share, promote) and gives each a new click
 * listener on every bind. Save and share first ask the host activity's poster presenter for a
 * share template. When the file path comes back, they pack a ShareData into a Bundle, post a
 * CardSlot event and start the share flow; the two paths differ in channel names, copy text and
 * analytics flags. Forward either runs the button's own click at once or first asks for
 * confirmation in a dialog kept in the holder's dialog field. Promote posts a network request and,
 * on success, copies the returned button models onto the card model and binds again.
 */
package com.torvilia.xretail.biz.card.holder

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.info.CardSlot
import com.torvilia.xretail.biz.model.BizAgentStoreUpModel
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.poster.PosterProvider
import com.torvilia.xretail.sdk.poster.PosterSharePresenter
import com.torvilia.xretail.sdk.share.BBShareInfo
import com.torvilia.xretail.sdk.share.BBShareTargetHelper
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import de.greenrobot.event.EventBus
import java.util.LinkedList

/**
 * Listeners are rebuilt on each bind, so each holds the model and position from that bind; only
 * the views and the dialog field outlive a rebind.
 */
class BizCardItemButtonHolder(itemView: View) : BizBaseCardRecyclerHolder<BizCardModel>(itemView) {
    private val saveButton: HBLeafTextView = itemView.findViewById(R.id.biz_btn_save)
    private val shareButton: HBLeafTextView = itemView.findViewById(R.id.biz_btn_share)
    private val forwardButton: HBLeafTextView = itemView.findViewById(R.id.biz_btn_forward)
    private val promoteButton: HBLeafTextView = itemView.findViewById(R.id.biz_btn_promote)

    private class SaveClickListener internal constructor(private val holder: BizCardItemButtonHolder, val model: BizCardModel?, val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            if (model?.scene == "store") {
                AnalyticsTracker.trackEventClick()
            }

            // A view's context may be a ContextWrapper around the activity, so one layer is peeled
            // before the PosterProvider check; if the check fails or there is no presenter, the
            // click does nothing beyond tracking.
            val activity = unwrapContext(view.context)
            (activity as? PosterProvider)?.getPresenter()?.requestShareTemplate(model?.albumId, SaveShareCallback(this, view))
        }

        // Runs after the presenter reports the poster file path, and builds a request on the save
        // channels.
        private class SaveShareCallback internal constructor(private val saveClick: SaveClickListener, private val view: View) : PosterSharePresenter.PosterCallback {
            override fun onPathReady(fileName: String) {
                val shareData = BBShareInfo.ShareData()
                val bundle = Bundle()
                shareData.mCustomShareDialog = true
                val model = saveClick.model
                // A non-empty video URL wins: the card is saved as one video and images are
                // cleared; otherwise the images are saved with the short number as watermark.
                if (!TextUtils.isEmpty(model?.videoUrl)) {
                    shareData.mChannel = "savevideo"
                    shareData.videos = ArrayList()
                    shareData.videos.add(model?.videoUrl)
                    shareData.shareVideo = true
                    shareData.imgs = null
                } else {
                    shareData.mChannel = "saveimage"
                    shareData.videos = null
                    shareData.shareVideo = false
                    shareData.imgs = model?.imgs
                    shareData.waterMark = model?.shortNumber
                }
                // With an empty file name no poster file is appended, and only the model's own
                // media is handled.
                if (!TextUtils.isEmpty(fileName)) {
                    shareData.appendShareFile = fileName
                }
                shareData.shareImmediately = true
                shareData.needCopyText = null
                shareData.useDefaultAnalyse = false
                // Only the brand and material scenes put an analyse_prefix entry; any other scene
                // leaves the key out.
                when (model?.scene) {
                    "brand" -> bundle.putString("analyse_prefix", "")
                    "material" -> bundle.putString("analyse_prefix", "")
                }
                bundle.putString("share_info", shareData.toJsonString())
                bundle.putBoolean("show_save_toast", false) // 不弹出图片已保存完成的提示
                val activity = unwrapContext(view.context)
                // If the context is not a BaseActivity, neither the event nor the share happens;
                // the event is posted first, with 1 here where the share path posts 0.
                if (activity is BaseActivity) {
                    EventBus.getDefault().post(CardSlot(model, saveClick.position, 1))
                    BBShareTargetHelper.startShareForActivity(activity, bundle)
                }
            }
        }
    }

    private class ShareClickListener internal constructor(private val holder: BizCardItemButtonHolder, val model: BizCardModel?, val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            if (model?.scene == "store") {
                AnalyticsTracker.trackEventClick()
            }

            val activity = unwrapContext(view.context)
            (activity as? PosterProvider)?.getPresenter()?.requestShareTemplate(model?.albumId, ShareCallback(this, view))
        }

        /**
         * Same steps as the save callback, but marked as a material share, sent to the weixin
         * channels, with the content title as copy text and default analytics on.
         */
        private class ShareCallback internal constructor(private val shareClick: ShareClickListener, private val view: View) : PosterSharePresenter.PosterCallback {
            override fun onPathReady(fileName: String) {
                val shareData = BBShareInfo.ShareData()
                val bundle = Bundle()
                shareData.mCustomShareDialog = true
                shareData.isMaterialShare = true
                val model = shareClick.model
                if (!TextUtils.isEmpty(model?.videoUrl)) {
                    shareData.mChannel = "weixin"
                    shareData.videos = ArrayList()
                    shareData.videos.add(model?.videoUrl)
                    shareData.shareVideo = true
                    shareData.imgs = null
                } else {
                    shareData.mChannel = "weixin_timeline_saveimage"
                    shareData.videos = null
                    shareData.shareVideo = false
                    shareData.imgs = model?.imgs
                    shareData.waterMark = model?.shortNumber
                }
                if (!TextUtils.isEmpty(fileName)) {
                    shareData.appendShareFile = fileName
                }
                // Null when the model or its content is null.
                shareData.needCopyText = model?.content?.title
                shareData.useDefaultAnalyse = true
                when (model?.scene) {
                    "brand" -> bundle.putString("analyse_prefix", "")
                    "material" -> bundle.putString("analyse_prefix", "")
                    "store" -> {
                        // Matching "store" means the model is non-null, so the !! cannot throw
                        // here; the list holds alternating keys and values.
                        shareData.mExtraKvs = LinkedList(listOf("e_name", "素材馆_素材feed_转发", "moment_id", model!!.albumId))
                        shareData.shareScene = "store_feed"
                    }
                }
                bundle.putString("share_info", shareData.toJsonString())
                bundle.putBoolean("show_save_toast", false) // 不弹出图片已保存完成的提示
                val activity = unwrapContext(view.context)
                if (activity is BaseActivity) {
                    EventBus.getDefault().post(CardSlot(model, shareClick.position, 0))
                    BBShareTargetHelper.startShareForActivity(activity, bundle)
                }
            }
        }
    }

    /**
     * Inner so it can read and set the holder's dialog field and reach itemView's context.
     */
    private inner class ForwardClickListener internal constructor(private val model: BizCardModel?) : View.OnClickListener {
        override fun onClick(view: View) {
            if (model?.scene == "store") {
                AnalyticsTracker.trackEventClick()
            }

            // A null model or forward button makes the click do nothing.
            model?.forwardButton?.let { forwardButton ->
                if (!forwardButton.isFirstForward) {
                    // Only one confirm dialog per holder is shown at a time; a second tap while it
                    // is visible is ignored.
                    if (dialog?.isShowing == true) {
                        return
                    }
                    dialog = CustomContentDialog.Builder(itemView.context)
                            .addMessage("")
                            .addSubMessage("该条素材已经在我的相册了哦~")
                            .setLeftButton("")
                            .setRightButton("", ForwardDialogCallback(forwardButton, this, view))
                            .build()
                    dialog?.show()
                } else {
                    // On a first forward the button's click runs directly, with no confirmation.
                    forwardButton.click?.handleClick(view)
                }
            }
        }

        /**
         * onClicked ignores its own view argument and passes on the originally tapped view, so
         * handleClick gets the same view as on the direct path.
         */
        private inner class ForwardDialogCallback internal constructor(private val forwardButton: BizCardModel.ForwardButton, private val holder: ForwardClickListener, private val view: View) : CustomContentDialog.ButtonClickListener {
            override fun onClicked(dimmerDialog: Dialog, view: View) {
                forwardButton.click?.handleClick(this.view)
                dialog?.dismiss()
            }
        }
    }

    /**
     * Shared by all forward listeners of this holder; replaced each time a new confirm dialog is
     * built, and dismissed through it after confirming.
     */
    private var dialog: Dialog? = null

    private class PromoteClickListener internal constructor(private val holder: BizCardItemButtonHolder, val model: BizCardModel?, val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            val request = object : RequestTerminator<CommonDataModel<BizAgentStoreUpModel>>() {
                // Null result gives a generic toast; a failed result shows the server message and
                // leaves the buttons unchanged; success copies the buttons, binds again, then
                // shows the message.
                override fun onRequestSuccess(result: CommonDataModel<BizAgentStoreUpModel>?) {
                    if (result != null) {
                        if (result.isSuccess) {
                            val data = result.data
                            if (data != null && model != null) {
                                // All four button models are replaced on the model object itself,
                                // so a later bind of the same model shows the new state too.
                                model.forwardButton = data.forwardButton
                                model.shareButton = data.shareButton
                                model.saveButton = data.saveButton
                                model.promoteButton = data.promoteButton
                            }
                            // Runs even when data or model is null, binding again with the buttons
                            // unchanged.
                            holder.bind(model, position)
                        }
                        ToastUtil.showToast(view.context, result.message)
                    } else {
                        ToastUtil.showToast(view.context, "")
                    }
                }

                override fun onRequestError(e: Exception) {
                    ToastUtil.showToast(view.context, "")
                }
            }
                    .withRequestType(NetRequest.RequestType.POST)
                    .withApiMethod("xretail.agent.store.up")
                    .withEntityParam("", model?.iid)
                    .withEntityParam("albumId", model?.albumId)
            // The request carries the model's iid and album id, either of which may be null.
            RequestDispatcher.dispatch(request)
        }
    }

    /**
     * Each button gets its model and a new listener; save and share also set their text from title
     * and count, with a null count taken as 0.
     */
    override fun bind(model: BizCardModel?, position: Int) {
        forwardButton.setModel(model?.forwardButton)
        forwardButton.setOnClickListener(ForwardClickListener(model))
        saveButton.setModel(model?.saveButton)
        model?.saveButton?.run {
            // Skipped when the save button model is null, so the label is not overwritten here.
            saveButton.text = getDisplayText(title, count ?: 0)
        }
        saveButton.setOnClickListener(SaveClickListener(this, model, position))
        shareButton.setModel(model?.shareButton)
        model?.shareButton?.run {
            shareButton.text = getDisplayText(title, count ?: 0)
        }
        shareButton.setOnClickListener(ShareClickListener(this, model, position))
        promoteButton.setModel(model?.promoteButton)
        promoteButton.setOnClickListener(PromoteClickListener(this, model, position))
    }

    companion object {
        // Unwraps a single ContextWrapper layer unless the context is already an AppCompatActivity
        @JvmStatic
        fun unwrapContext(context: Context): Context {
            // One layer only: a wrapper around the activity returns the activity, but a wrapper
            // inside another wrapper returns the inner wrapper, which then fails the
            // PosterProvider and BaseActivity checks.
            return if (context is AppCompatActivity || context !is ContextWrapper) context else context.baseContext
        }
    }
}
