/*
 * Lets the user edit a store's list of branch commission ratio rows: it loads the rows from the
 * server, lets the user add rows, delete rows and fill them in, and saves the whole list back.
 * `rateModels` holds the row data and `cellHolders` holds the row views in the `ll_ratio_cells`
 * container; every add, delete and reload changes both lists and the container together. The
 * nested listener classes reach back into the activity for this shared state, and the companion
 * functions do the real work. A successful save reloads the screen from the server and posts an
 * EventBus event.
 */
package com.torvilia.xretail.store.branchsetting

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.LimitedEmptyView
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.key.SettingTypeKey
import com.torvilia.xretail.store.branchsetting.model.BranchRatioModel
import com.torvilia.xretail.store.branchsetting.model.BranchRatioModels
import com.torvilia.xretail.store.branchsetting.request.StoreRatioGetRequest
import com.torvilia.xretail.store.branchsetting.request.StoreRatioSaveRequest
import com.torvilia.xretail.store.branchsetting.viewholder.InfoViewHolder
import com.torvilia.xretail.store.branchsetting.viewholder.RatioInputViewHolder
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.ErrorLogger
import com.valsaro.minebex.utils.JsonUtils
import com.valsaro.minebex.views.loading.LoadingView
import de.greenrobot.event.EventBus

@Router(bundleName = "Store", value = ["xr/store/branch/ratio"])
class StoreBranchRatioActivity : BaseSwipeBackActivity() {

    /**
     * One holder per row currently on screen. The add and delete limits count this list, so a
     * saved row that was flagged as deleted no longer counts once its view is removed.
     */
    private val cellHolders = mutableListOf<RatioInputViewHolder>()
    /**
     * Row data in display order. Unlike `cellHolders`, it keeps saved rows flagged with `delete =
     * 1` so that the save request can send them, which means its size can be larger than the
     * number of visible rows.
     */
    private val rateModels = mutableListOf<BranchRatioModel>()
    /**
     * These are only defaults. `showRatios` replaces both values from the server's `maxLimit` on
     * each load, and falls back to these same values when the server sends none.
     */
    private var maxCount = 3
    private var maxToast = "当前仅支持设置最多三档阶梯"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.store_branch_ratio_activity)
        // Starts with the empty view hidden; the load callbacks show it only when loading fails.
        findViewById<LimitedEmptyView>(R.id.empty_view_ratio).visibility = View.GONE
        findViewById<ImageView>(R.id.back_icon).setOnClickListener(BackClickListener(this))
        // The first load runs before the add and save buttons get their listeners, so the rows
        // come from the server rather than from local state.
        requestRatios()
        findViewById<TextView>(R.id.tv_add_ratio).setOnClickListener(AddRatioClickListener(this))
        findViewById<AdvancedTextView>(R.id.save_btn).setOnClickListener { saveRatios(this) }
    }

    /**
     * Every fetch, first or retry, goes through here and shows the loading view. Whichever way the
     * request ends, `LoadRatioCallback.onComplete` hides it again.
     */
    private fun requestRatios() {
        RequestDispatcher.dispatch(StoreRatioGetRequest().apply {
            setRequestListener(LoadRatioCallback(this@StoreBranchRatioActivity))
        })
        ViewHelper.setVisible(findViewById<LoadingView>(R.id.loading), true)
    }


    class BackClickListener(val activity: StoreBranchRatioActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // The screen counts as unchanged only when every row came from the server, is not
            // flagged as deleted and has no `modify` flag. For example, a single added row
            // (`userGen`) is enough to bring up the confirm-exit dialog.
            if (activity.rateModels.isEmpty() || activity.rateModels.all { !it.userGen && it.delete != 1 && !it.modify }) {
                IntentLauncher.finishActivity(activity)
            } else {
                CustomContentDialog.Builder(activity)
                        .addMessage("提示", true)
                        .addSubMessage("有未保存的内容，退出后不会保存刚才的修改，确认退出吗？")
                        .setLeftButton("确认退出", ConfirmExitListener(this))
                        .setRightButton("再想想", CancelExitListener)
                        .build()
                        .show()
            }
        }

        class ConfirmExitListener(val outer: BackClickListener) : CustomContentDialog.ButtonClickListener {
            override fun onClicked(dialog: Dialog?, view: View?) {
                IntentLauncher.finishActivity(outer.activity)
            }
        }

        object CancelExitListener : CustomContentDialog.ButtonClickListener {
            override fun onClicked(dialog: Dialog?, view: View?) {
                dialog!!.dismiss()
            }
        }

    }

    /**
     * A failed response and a thrown error both end in the same retry empty view, and a retry
     * calls `requestRatios` again. A successful response rebuilds the whole list through
     * `showRatios`.
     */
    class LoadRatioCallback(val activity: StoreBranchRatioActivity) : RequestListener<CommonDataModel<BranchRatioModels>> {
        override fun onSuccess(commonDataModel: CommonDataModel<BranchRatioModels>?) {
            if (commonDataModel != null && commonDataModel.isSuccess) {
                showRatios(activity, commonDataModel.data)
                activity.findViewById<LimitedEmptyView>(R.id.empty_view_ratio).visibility = View.GONE
            } else {
                // The response arrived but was not a success, so a retry link replaces the
                // content.
                EmptyViewUtil.showEmpty(activity.findViewById<LimitedEmptyView>(R.id.empty_view_ratio), "点击重试", RetryLoadClickListener(this))
            }
        }

        override fun onComplete() {
            ViewHelper.setVisible(activity.findViewById<LoadingView>(R.id.loading), false)
        }

        override fun onError(e: Exception?) {
            ErrorLogger.log(e)
            // Gives the same retry behaviour as `RetryLoadClickListener`, written as an inline
            // listener.
            EmptyViewUtil.showEmpty(activity.findViewById<LimitedEmptyView>(R.id.empty_view_ratio), "点击重试", View.OnClickListener {
                reloadRatios(activity)
            })
        }

        class RetryLoadClickListener(val outer: LoadRatioCallback) : View.OnClickListener {
            override fun onClick(v: View?) {
                reloadRatios(outer.activity)
            }

        }

    }

    class AddRatioClickListener(val activity: StoreBranchRatioActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // Refuses to add once the visible row count reaches `maxCount`. With the default of 3,
            // a fourth add only shows the limit toast.
            if (checkCellLimit(activity, true)) {
                val holder = RatioInputViewHolder.create(activity.findViewById<LinearLayout>(R.id.ll_ratio_cells))
                // New rows are marked `userGen` so that deleting one removes it outright and
                // saving clears its id.
                val item = BranchRatioModel(null, null, userGen = true)
                activity.rateModels.add(item)
                activity.cellHolders.add(holder)
                activity.findViewById<LinearLayout>(R.id.ll_ratio_cells).addView(holder.root)
                holder.bind(item)
                holder.listener = AddRatioDeleteCallback(this, item, holder)

                // After an add there are always at least two rows, so the add-visible flag is
                // turned off on every holder. The delete paths turn it back on when only one row
                // remains.
                activity.cellHolders.forEach { it.setAddVisible(false) }
            }
        }

        /**
         * Handles the delete action for rows the user added during this visit.
         * `LevelDeleteCallback` handles the same action for rows loaded from the server.
         */
        class AddRatioDeleteCallback(
                val outer: AddRatioClickListener,
                val model: BranchRatioModel,
                val holder: RatioInputViewHolder) : RatioInputViewHolder.AddClickListener {
            override fun onAddClick() {
                CustomContentDialog.Builder(outer.activity)
                        .addMessage("提示", true)
                        .addSubMessage("删除职位后不影响分店长之前销售所得收益，删除后该分成比例失效。若有分店长使用，则按删除后最低档职位生效。")
                        .setLeftButton("确认删除", ConfirmRemoveCellListener(this))
                        .setRightButton("再想想", CancelRemoveCellListener)
                        .build()
                        .show()
            }

            class ConfirmRemoveCellListener(val parent: AddRatioDeleteCallback) : CustomContentDialog.ButtonClickListener {
                override fun onClicked(dialog: Dialog?, view: View?) {
                    val activity = parent.outer.activity
                    // A delete is refused when only one row is visible, so the screen always keeps
                    // at least one row.
                    if (checkCellLimit(activity, false)) {
                        // unsaved rows are dropped, saved rows are only flagged as deleted
                        if (parent.model.userGen) {
                            activity.rateModels.remove(parent.model)
                        } else {
                            parent.model.delete = 1
                        }
                        activity.cellHolders.remove(parent.holder)
                        activity.findViewById<LinearLayout>(R.id.ll_ratio_cells).removeView(parent.holder.root)

                        // Once a delete leaves exactly one row, that row gets its add-visible flag
                        // back.
                        if (activity.cellHolders.size == 1) {
                            activity.cellHolders[0].setAddVisible(true)
                        }
                    }
                    // The dialog is dismissed whether or not the delete went through.
                    dialog!!.dismiss()
                }
            }

            object CancelRemoveCellListener : CustomContentDialog.ButtonClickListener {
                override fun onClicked(dialog: Dialog?, view: View?) {
                    dialog!!.dismiss()
                }
            }
        }
    }

    class SaveRatioCallback(val activity: StoreBranchRatioActivity) : RequestListener<CommonDataModel<Any>?> {
        override fun onSuccess(commonDataModel: CommonDataModel<Any>?) {
            // Shows the server's message on success and on failure alike.
            ToastUtil.showToast(commonDataModel?.message)
            if (commonDataModel?.isSuccess == true) {
                // Reloading after a successful save replaces the local rows with the server's
                // copy. This clears the `userGen` and `delete` flags, so leaving the screen no
                // longer asks for confirmation.
                reloadRatios(activity)
                // Tells other EventBus subscribers that the ratio settings changed.
                EventBus.getDefault().post(SettingTypeKey("ratios", null))
            }
        }

        override fun onComplete() {
            ViewHelper.setVisible(activity.findViewById<LoadingView>(R.id.loading), false)
        }

        override fun onError(e: Exception?) {
            ErrorLogger.log(e)
            ToastUtil.showToast("保存失败，请稍后重试")
        }
    }

    /**
     * Handles deletes for rows that came from `showRatios`. It follows the same steps as
     * `ConfirmRemoveCellListener`: rows the user added are removed, saved rows are only flagged,
     * and the view is always removed.
     */
    class LevelDeleteCallback(
            val model: BranchRatioModel,
            val holder: RatioInputViewHolder,
            val activity: StoreBranchRatioActivity) : RatioInputViewHolder.AddClickListener {
        override fun onAddClick() {
            CustomContentDialog.Builder(activity)
                    .addMessage("提示", true)
                    .addSubMessage("删除职级后不影响删除前分店长销售所得佣金，删除后该分成比例失效。若有分店长使用，则按删除后最低挡的职级生效")
                    .setLeftButton("确认删除") { dialog, _ ->
                        if (checkCellLimit(activity, false)) {
                            if (model.userGen) {
                                activity.rateModels.remove(model)
                            } else {
                                model.delete = 1
                            }
                            activity.cellHolders.remove(holder)
                            activity.findViewById<LinearLayout>(R.id.ll_ratio_cells).removeView(holder.root)

                            if (activity.cellHolders.size == 1) {
                                activity.cellHolders[0].setAddVisible(true)
                            }
                        }
                        dialog!!.dismiss()
                    }
                    .setRightButton("再想想", DismissClickListener)
                    .build()
                    .show()
        }
    }

    companion object {
        fun reloadRatios(activity: StoreBranchRatioActivity) {
            activity.requestRatios()
        }

        fun saveRatios(activity: StoreBranchRatioActivity) {
            // The save goes ahead only if there is at least one row and the rows not flagged as
            // deleted fit within `maxCount`. Otherwise it shows a toast and sends nothing.
            if (activity.rateModels.size > 0 && activity.rateModels.count { it.delete != 1 } <= activity.maxCount) {
                activity.rateModels.forEach {
                    if (it.userGen) {
                        // Ids are cleared on rows the user added, so the save request sends no id
                        // for them.
                        it.id = null
                    }
                    if (it.delete == 1) {
                        // deleted rows are not validated
                    } else {
                        if (!StringUtils.isNotEmpty(it.levelName)) {
                            ToastUtil.showToast("请输入职级名称")
                            return
                        }
                        // The accepted range is 100 through 10000, inclusive. For example, 99 and
                        // 10001 are rejected and 100 passes. The first row that fails stops the
                        // whole save, and no request is sent.
                        if (it.cmsRate < 100 || it.cmsRate > 10000) {
                            ToastUtil.showToast("请输入1-100的分成比例")
                            return
                        }
                    }
                }
            } else {
                ToastUtil.showToast("这种情况不应该出现的，出现了请联系开发")
                return
            }

            val saveRequest = StoreRatioSaveRequest()
            // Each row is serialized to its own JSON string, deleted rows included, and the list
            // of strings is sent as `rateList`.
            val rateList = activity.rateModels.map { JsonUtils.toJson(it) }.toList()
            saveRequest.mEntityParams.put("rateList", rateList)
            saveRequest.setRequestListener(SaveRatioCallback(activity))
            RequestDispatcher.dispatch(saveRequest)
            // The loading view appears only once a request has actually been sent;
            // `SaveRatioCallback.onComplete` hides it.
            ViewHelper.setVisible(activity.findViewById<LoadingView>(R.id.loading), true)
        }

        /**
         * `isAdd` picks which limit applies. An add fails when the row count is at or above
         * `maxCount`, and a delete fails when exactly one row is left. For example, with three
         * rows and `maxCount` 3, an add fails and a delete passes.
         */
        fun checkCellLimit(activity: StoreBranchRatioActivity, isAdd: Boolean): Boolean {
            if (activity.cellHolders.size >= activity.maxCount && isAdd) {
                ToastUtil.showToast(activity.maxToast)
                return false
            } else if (activity.cellHolders.size == 1 && !isAdd) {
                ToastUtil.showToast("至少保留1挡")
                return false
            }
            return true
        }

        fun showRatios(activity: StoreBranchRatioActivity, model: BranchRatioModels?) {
            // Clears both lists and both containers first, so that a reload replaces the rows
            // instead of adding to them.
            activity.rateModels.clear()
            activity.cellHolders.clear()
            activity.findViewById<LinearLayout>(R.id.ll_ratio_cells).removeAllViews()
            activity.findViewById<LinearLayout>(R.id.ll_ratio_info).removeAllViews()

            activity.findViewById<TextView>(R.id.tv_title_info).text = model?.title

            // If the response is missing, the defaults are restored and no rows are built.
            activity.maxCount = model?.maxLimit?.maxNum ?: 3
            activity.maxToast = model?.maxLimit?.maxToast ?: "当前仅支持设置最多三档阶梯"

            model?.rateList?.forEach {
                activity.rateModels.add(it)
                val holder = RatioInputViewHolder.create(activity.findViewById<LinearLayout>(R.id.ll_ratio_cells))
                activity.cellHolders.add(holder)
                activity.findViewById<LinearLayout>(R.id.ll_ratio_cells).addView(holder.root)
                holder.bind(it)
                holder.listener = LevelDeleteCallback(it, holder, activity)
            }
            // A list with a single row gets that row's add-visible flag, the same as after a
            // delete.
            if (activity.cellHolders.size == 1) {
                activity.cellHolders[0].setAddVisible(true)
            }

            // Info lines are read-only text cells; they are not kept in `rateModels` or
            // `cellHolders`.
            model?.infoList?.forEach {
                val parent: ViewGroup = activity.findViewById<LinearLayout>(R.id.ll_ratio_info)
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.store_branch_ratio_activity_info_cell, parent, false)
                val holder = InfoViewHolder(view)
                holder.infoText.text = it.info
                activity.findViewById<LinearLayout>(R.id.ll_ratio_info).addView(holder.root)
            }
        }
    }
}
