/*
 * Binds the store profile row of the settings list: avatar, name, notice and background image,
 * each of which can be tapped to change it. Edits go back to the hosting context only when it is a
 * StoreSettingActivity, either through updateStoreSetting with a key ("storeName", "storeNotice"
 * or "storeBackImg") or through its avatar and background pick helpers. Name and notice are edited
 * in CustomContentDialogs that nested click listeners build lazily and cache in holder fields.
 * Their validators reach back through the listener to the holder to save and dismiss. The
 * background choice builds a fresh StringPickerDialog on each open, and a guard stops a second one
 * from stacking on top.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.torvilia.xretail.sdk.widget.StringPickerDialog
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.StoreSettingActivity
import com.torvilia.xretail.store.setting.startAvatarPick
import com.torvilia.xretail.store.setting.startStoreBgPick
import com.torvilia.xretail.store.setting.model.StoreBgPicker
import com.torvilia.xretail.store.setting.model.StoreInfoModel
import com.torvilia.xretail.store.setting.model.StoreSetting
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.imageloader.ImageLoader

class StoreInfoHolder(private val context: Context, parent: ViewGroup)
    : BaseSettingHolder(LayoutInflater.from(context).inflate(R.layout.store_setting_store_info_layout, parent, false)) {
    /**
     * Character limits passed to the edit dialogs and also inserted into their hint texts.
     */
    companion object {
        const val MAX_LENGTH_NAME = 10
        const val MAX_LENGTH_NOTICE = 50
    }

    private val avatarText = itemView.findViewById<TextView>(R.id.store_avatar_text)
    private val avatar = itemView.findViewById<ImageView>(R.id.store_avatar)
    private val avatarContainer = itemView.findViewById<View>(R.id.store_avatar_container)
    private val nameTitle = itemView.findViewById<TextView>(R.id.store_name_text)
    private val nameView = itemView.findViewById<TextView>(R.id.store_name)
    private val nameContainer = itemView.findViewById<View>(R.id.store_name_container)
    private val noticeTitle = itemView.findViewById<TextView>(R.id.store_notice_text)
    private val noticeView = itemView.findViewById<TextView>(R.id.store_notice)
    private val noticeContainer = itemView.findViewById<View>(R.id.store_notice_container)
    private val bgImage = itemView.findViewById<ImageView>(R.id.store_img_bg)
    private val bgTitle = itemView.findViewById<TextView>(R.id.store_bg_text)
    private val bgDesc = itemView.findViewById<TextView>(R.id.store_bg_desc)
    private val bgContainer = itemView.findViewById<View>(R.id.store_img_bg_container)

    /**
     * The name and notice dialogs are created on the first tap and reused after that, so they keep
     * the text that was shown when they were built. bgDialog is replaced on every open.
     */
    private var nameDialog: CustomContentDialog? = null
    private var noticeDialog: CustomContentDialog? = null
    private var bgDialog: StringPickerDialog? = null

    /**
     * Every view is set even when model is null or its item is not a StoreInfoModel. In that case
     * storeInfo is null, and those nulls are passed straight to ViewHelper.setText and
     * ImageLoader. Listeners are attached again on every bind.
     */
    override fun bind(model: StoreSetting?) {
        val storeInfo = model?.item as? StoreInfoModel
        ViewHelper.setText(avatarText, storeInfo?.storeAvatarTitle)
        ImageLoader.with(context).load(storeInfo?.storeAvatar).applyDefaults().into(avatar)
        avatar.setOnClickListener {
            // Tapping does nothing unless the holder was created with a StoreSettingActivity as
            // its context.
            if (context is StoreSettingActivity) {
                context.startAvatarPick()
            }
        }

        ViewHelper.setText(nameTitle, storeInfo?.storeNameTitle)
        ViewHelper.setText(nameView, storeInfo?.storeName)
        // The listener keeps the holder, not the model, so it reads the name from nameView at the
        // moment of the tap.
        nameContainer.setOnClickListener(StoreNameClickListener(this))

        ViewHelper.setText(noticeTitle, storeInfo?.storeNoticeTitle)
        ViewHelper.setText(noticeView, storeInfo?.storeNotice)
        noticeContainer.setOnClickListener(StoreNoticeClickListener(this))

        ViewHelper.setText(bgTitle, storeInfo?.storeBackTitle)
        ViewHelper.setText(bgDesc, storeInfo?.storeBackDesc)

        // Scale the background height to keep the image's aspect ratio
        storeInfo?.storeBackImg?.let { backImg ->
            if (backImg.height > 0 && backImg.width > 0) {
                // Uses integer math on the current layout width. For example, a 750x400 image in a
                // 1080 px wide view gives 1080 * 400 / 750 = 576 px. Zero or negative sizes are
                // skipped so there is no division by zero.
                bgImage.layoutParams.height = bgImage.layoutParams.width * backImg.height / backImg.width
            }
        }
        ImageLoader.with(context).load(storeInfo?.storeBackImg?.url)
            .placeholder(R.drawable.store_img_bg_default)
            .into(bgImage)
        // The tap only opens a picker; the actual choice is handled later in StoreBgPickCallback.
        bgContainer.setOnClickListener {
            showBgPicker()
        }
    }

    /**
     * Offers two options whose values, "default" and "userChoice", are read back in
     * StoreBgPickCallback.
     */
    private fun showBgPicker() {
        // Returns early while an earlier picker is still visible, so repeated taps don't stack
        // dialogs.
        if (bgDialog?.isShowing == true) {
            return
        }
        val options = ArrayList<StoreBgPicker>()
        options.add(StoreBgPicker("默认背景", "default"))
        options.add(StoreBgPicker("自定义背景", "userChoice"))

        val builder = StringPickerDialog.Builder(context)
        builder.items = options
        if (builder.items == null) {
            builder.items = ArrayList()
        }
        // The callback keeps the holder so it can reach the holder's context when an item is
        // picked.
        builder.listener = StoreBgPickCallback(this)
        bgDialog = builder.build()
        bgDialog?.show()
    }

    /**
     * A Kotlin nested class has no implicit outer reference, so the holder is passed in
     * explicitly.
     */
    private class StoreNameClickListener(private val holder: StoreInfoHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Builds the dialog only once. Later taps just show the cached instance again.
            if (holder.nameDialog == null) {
                val nameView = holder.nameView
                holder.nameDialog = CustomContentDialog.Builder(holder.context).addMessage("修改店铺名称")
                    .addEditText("店铺名称不可超过${StoreInfoHolder.MAX_LENGTH_NAME}个字", nameView.text.toString(),
                        StoreInfoHolder.MAX_LENGTH_NAME, true, StoreNameInputCallback(this)).setLeftButton("取消")
                    .setRightButton("保存").build()
            }
            holder.nameDialog?.show()
        }

        private class StoreNameInputCallback(private val owner: StoreNameClickListener)
            : CustomContentDialog.InputValidator {
            /**
             * Empty or whitespace-only input shows a toast and saves nothing. Otherwise the
             * trimmed name is saved under "storeName" and the dialog is dismissed. Both paths
             * return true.
             */
            override fun validate(text: String?): Boolean {
                val trimText = text?.trim()
                return if (TextUtils.isEmpty(trimText)) {
                    ToastUtil.showToast("请输入店铺名称")
                    true
                } else {
                    val context = owner.holder.context
                    if (context is StoreSettingActivity) {
                        // The save happens only when the holder's context is a
                        // StoreSettingActivity; with any other context the dialog is still
                        // dismissed.
                        context.updateStoreSetting("storeName", trimText)
                    }
                    // Dismisses through the holder field, because the validator has no direct
                    // reference to its dialog.
                    owner.holder.nameDialog?.dismiss()
                    true
                }
            }
        }
    }

    /**
     * Same lazy build-and-reuse pattern as the name listener, but for the notice, with the
     * MAX_LENGTH_NOTICE limit.
     */
    private class StoreNoticeClickListener(private val holder: StoreInfoHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (holder.noticeDialog == null) {
                val noticeView = holder.noticeView
                holder.noticeDialog = CustomContentDialog.Builder(holder.context).addMessage("修改店铺公告")
                    .addEditText("店铺介绍不可超过${StoreInfoHolder.MAX_LENGTH_NOTICE}个字", noticeView.text.toString(),
                        StoreInfoHolder.MAX_LENGTH_NOTICE, true, StoreNoticeInputCallback(this)).setLeftButton("取消")
                    .setRightButton("保存").build()
            }
            holder.noticeDialog?.show()
        }

        private class StoreNoticeInputCallback(private val owner: StoreNoticeClickListener)
            : CustomContentDialog.InputValidator {
            /**
             * Same flow as the name validator, but it saves the trimmed notice under
             * "storeNotice".
             */
            override fun validate(text: String?): Boolean {
                val trimText = text?.trim()
                return if (TextUtils.isEmpty(trimText)) {
                    ToastUtil.showToast("请输入店铺公告")
                    true
                } else {
                    val context = owner.holder.context
                    if (context is StoreSettingActivity) {
                        context.updateStoreSetting("storeNotice", trimText)
                    }
                    owner.holder.noticeDialog?.dismiss()
                    true
                }
            }
        }
    }

    /**
     * Maps the picked option to an action, using the option values set in showBgPicker.
     */
    private class StoreBgPickCallback(private val holder: StoreInfoHolder)
        : StringPickerDialog.OnItemClickListener {
        override fun onItemClick(item: StringPickerDialog.PickerItem) {
            val context = holder.context
            // The value "default" sends an empty value under "storeBackImg". Any other value,
            // which here is only "userChoice", starts the activity's background pick instead.
            if (TextUtils.equals("default", item?.value)) {
                if (context is StoreSettingActivity) {
                    context.updateStoreSetting("storeBackImg", "")
                }
            } else {
                if (context is StoreSettingActivity) {
                    context.startStoreBgPick()
                }
            }
        }
    }
}
