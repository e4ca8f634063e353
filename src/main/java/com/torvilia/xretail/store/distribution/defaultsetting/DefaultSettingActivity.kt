/*
 * Shows a screen for editing the store's default discount as a whole-number percent. onCreate
 * wires the back and save buttons and the two holders, and only then builds the presenter, so the
 * holders exist before any loaded result is bound. Building the presenter makes it call
 * setPresenter, which starts the load; the result returns through showSettings. That method
 * records the loaded percent in rate and binds the "default" entry to both holders. Typing writes
 * into descView's model. Saving sends that value times 100, and success posts a
 * DistRateChangeEvent and leaves the screen.
 */
package com.torvilia.xretail.store.distribution.defaultsetting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.distribution.event.DistRateChangeEvent
import com.torvilia.xretail.store.distribution.model.DefaultDistModel
import com.torvilia.xretail.store.distribution.model.DistModel
import com.torvilia.xretail.store.distribution.views.DistributionHolder
import com.torvilia.xretail.store.distribution.views.InputHolder
import com.torvilia.xretail.store.distribution.views.PriceDescHolder
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.annotation.PageTrack
import de.greenrobot.event.EventBus
import io.reactivex.Flowable

@PageTrack(a = "商品批量上架页", b = true)
@Router(bundleName = "Store", value = ["xr/store/distribution/default_setting"])
class DefaultSettingActivity : BaseSwipeBackActivity(), DefaultSettingContract.View2 {

    private var presenter: DefaultSettingContract.Presenter? = null

    private var descView: PriceDescHolder? = null
    private var editSettingView: InputHolder? = null

    /**
     * The "default" entry bound to both holders; after showSettings it is never null, because
     * EMPTY_INSTANCE is used when no entry matches.
     */
    private var selectedModel: DistModel? = null
    /**
     * The percent as loaded, kept as the baseline for the unsaved-change check on back; it stays 0
     * until showSettings runs.
     */
    private var rate: Int? = 0//百分比

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        useToolBarHelper(false)
        setContentView(R.layout.store_distribution_defalut_setting)
        val backIcon = findViewById<ImageView>(R.id.back_icon)
        backIcon.setOnClickListener {
            // Compares the loaded percent with the percent now in descView's model; if no model is
            // bound yet, the right side is null, so the confirm dialog still appears.
            if (rate == descView?.model?.value) {
                IntentLauncher.goBackToPrevious(this)
            } else {
                CustomContentDialog.Builder(this)
                        .addMessage("提示", true)
                        .addSubMessage("有未保存的内容，退出后不会保存刚才的修改，确认退出嘛？")
                        .setRightButton("再考虑下") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setLeftButton("确认退出") { dialog, _ ->
                            dialog.dismiss()
                            IntentLauncher.goBackToPrevious(this)
                        }
                        .setCancelable(false)
                        .build().show()
            }
        }
        val merchandiseBtn = findViewById<AdvancedTextView>(R.id.merchandise_btn)
        merchandiseBtn.setOnClickListener {
            // On confirm, the percent is sent times 100, so 85 becomes 8500; a null value is
            // passed as null, which the presenter treats as 0 and rejects.
            CustomContentDialog.Builder(this)
                    .addMessage("提示", true)
                    .addSubMessage("修改默认拿货折扣对全部自有商品生效，自定义拿货折扣的除外，确定修改吗？")
                    .setRightButton("确定") { dialog, _ ->
                        presenter?.updateRate(descView?.model?.value?.times(100))
                        dialog.dismiss()
                    }
                    .setLeftButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .build().show()
        }
        val view = findViewById<View>(R.id.store_distribution_edit_setting_item)
        editSettingView = InputHolder.create(view)
        val descItemView = findViewById<View>(R.id.store_distribution_desc_view)
        descView = PriceDescHolder.create(descItemView)

        // Each edit rewrites descView's model and rebinds it, so the preview follows the typed
        // number.
        editSettingView?.listener = object : DistributionHolder.OnInputChangedListener {
            override fun onInputChanged(value: String?) {
                val model = descView?.model
                // Empty or non-numeric input such as "" or "8a" becomes 0 rather than failing.
                model?.value = value?.toIntOrNull() ?: 0
                model?.selectStatus = 1
                descView?.bindData(model)
            }
        }
        // The instance is not stored here, because its init block hands itself back through
        // setPresenter.
        DefaultSettingPresenterImpl(this)
    }

    override fun setPresenter(presenter: DefaultSettingContract.Presenter) {
        this.presenter = presenter
        // Loading starts as soon as the presenter is registered, so each new presenter triggers a
        // fresh request.
        this.presenter?.loadDefaultRate()
    }

    override fun showSettings(model: DefaultDistModel?) {
        ViewHelper.setText(findViewById<TextView>(R.id.tv_title), model?.settingDesc)
        // The server sends hundredths of a percent, so 8550 becomes 85 after integer division.
        // This value is read from the "default" entry, the same one that is bound below.
        val defaultSetting = model?.settings?.firstOrNull { TextUtils.equals(it.type, "default") }
        rate = (defaultSetting?.value ?: 0) / 100
        // Overwrites the entry's example prices with fixed values before it is bound, so the
        // preview uses these numbers and not the server's.
        defaultSetting?.example?.price = 13000
        defaultSetting?.example?.ptPrice = 10000
        // Finds the same entry again; null or empty settings fall back to
        // DistModel.EMPTY_INSTANCE, so blockingFirst never throws here.
        selectedModel = Flowable.fromIterable(model?.settings.orEmpty())
                .filter { TextUtils.equals(it.type, "default") }
                .blockingFirst(DistModel.EMPTY_INSTANCE)
        // Stores the whole percent back into the entry itself, so both holders show and edit
        // percents, not hundredths.
        selectedModel?.value?.let {
            selectedModel?.value = it / 100
        }
        descView?.bindData(selectedModel)
        editSettingView?.bindData(selectedModel)
    }

    override fun onSaveSuccess() {
        ToastUtil.showToast("保存成功")
        // Reconverts to hundredths, so 85 is posted as 8500; a missing value is posted as 0.
        EventBus.getDefault().post(DistRateChangeEvent((descView?.model?.value?.times(100)
                ?: 0), 0))
        IntentLauncher.goBackToPrevious(this)
    }
}
