/*
 * Shows the store's branch settings in a list and reloads them whenever a SettingTypeKey or
 * DistRateChangeEvent is posted on EventBus. onCreate attaches the adapter to the RecyclerView,
 * starts the first load and then registers for events, which stay registered until onDestroy. Each
 * load sends a StoreAgentGetRequest and shows the loading view. A reply replaces the adapter
 * contents with the returned settings, and onComplete hides the loading view again.
 */
package com.torvilia.xretail.store.branchsetting

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.adapter.StoreBranchSettingAdapter
import com.torvilia.xretail.store.branchsetting.key.SettingTypeKey
import com.torvilia.xretail.store.branchsetting.model.BranchSettingModel
import com.torvilia.xretail.store.branchsetting.model.BranchSettingModels
import com.torvilia.xretail.store.branchsetting.request.StoreAgentGetRequest
import com.torvilia.xretail.store.distribution.event.DistRateChangeEvent
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.ErrorLogger
import com.valsaro.minebex.views.loading.LoadingView
import de.greenrobot.event.EventBus

@Router(bundleName = "Store", value = ["xr/store/branch/setting"])
class StoreBranchSettingActivity : BaseSwipeBackActivity() {
    /**
     * Created in onCreate before the first load, so request callbacks can use it.
     */
    internal lateinit var mAdapter: StoreBranchSettingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.store_branch_setting_activity)
        findViewById<ImageView>(R.id.back_icon).setOnClickListener { IntentLauncher.finishWithAnimation(this) }
        mAdapter = StoreBranchSettingAdapter(this)
        findViewById<RecyclerView>(R.id.rv)?.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@StoreBranchSettingActivity)
        }
        loadSettings()
        // Pairs with the unregister in onDestroy so events stop reaching the activity once it is
        // destroyed.
        EventBus.getDefault().register(this)
    }

    /**
     * EventBus finds these handlers by the onEventMainThread name and the event's type, so the
     * name must stay for delivery on the main thread.
     */
    @Suppress("unused")
    fun onEventMainThread(ignored: SettingTypeKey) {
        // 重新刷新列表
        loadSettings()
    }

    @Suppress("unused")
    fun onEventMainThread(ignored: DistRateChangeEvent) {
        // 分成结算比例有变化，重新刷新列表
        loadSettings()
    }

    private fun loadSettings() {
        val request = StoreAgentGetRequest()
        request.setRequestListener(object : RequestListener<CommonDataModel<BranchSettingModels>?> {
            override fun onSuccess(o: CommonDataModel<BranchSettingModels>?) {
                val commonDataModel = o as CommonDataModel<*>?
                mAdapter.clear()
                // The list is cleared and refilled even for an unsuccessful reply; missing data or
                // settings leave it empty.
                mAdapter.addAll((commonDataModel?.data as BranchSettingModels?)?.settings ?: arrayListOf<BranchSettingModel>())
                commonDataModel?.let {
                    // A reply marked unsuccessful still arrives in onSuccess, so its message is
                    // shown as a toast here.
                    if (!it.isSuccess) {
                        ToastUtil.showToast(it.message)
                    }
                }
            }

            override fun onComplete() {
                ViewHelper.setVisible(findViewById<LoadingView>(R.id.loading), false)
            }

            // Errors are only logged, and the list keeps whatever it showed before.
            override fun onError(e: Exception?) {
                ErrorLogger.logError(e)
            }

        })
        RequestDispatcher.send(request)
        // Shown after the request is handed off; onComplete hides it again.
        ViewHelper.setVisible(findViewById<LoadingView>(R.id.loading), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
