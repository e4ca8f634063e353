/*
 * Builds the task section of the store home screen and reports task completion to the server. The
 * module inflates an empty task container, joins the caller's lifecycle list, and subscribes to
 * the default EventBus on creation until onDestroy. Tapping a task opens its target and, for type
 * 1, reports completion. CodeEvent and ShareEvent each report type 4 while taskDone is false.
 * Every report goes through requestCompleteTask, which posts StoreRefreshEvent when the result is
 * a success.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minebex.common.share.event.ShareEvent
import com.torvilia.xretail.sdk.event.CodeEvent
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.event.StoreRefreshEvent
import com.torvilia.xretail.store.home.model.StoreMissionModel
import com.torvilia.xretail.store.home.request.TaskCompleteRequest
import com.torvilia.xretail.store.model.ResultModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import de.greenrobot.event.EventBus

class TaskModule(context: Context, parent: ViewGroup, listener: ArrayList<ModuleLifecycle>) : BaseModule<List<StoreMissionModel>>(context) {

    val taskContainer: ViewGroup
    private var taskDone = false

    init {
        listener.add(this)
        val view = LayoutInflater.from(context).inflate(R.layout.store_task_module, parent, false)
        itemView = view
        taskContainer = itemView.findViewById(R.id.store_task_container)
        // The isRegistered check avoids registering the same subscriber twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    class TaskClickListener(private val owner: TaskModule, private val mission: StoreMissionModel) : View.OnClickListener {
        override fun onClick(view: View) {
            // Navigation starts before the report, and the report is fire-and-forget here.
            UrlRouter.openWithoutParams(mission.target, owner.context)
            if (mission.type == 1) {
                requestCompleteTask(1)
            }
        }
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread. This handler and the
     * ShareEvent one share the taskDone guard.
     */
    fun onEventMainThread(event: CodeEvent) {
        if (!taskDone) {
            requestCompleteTask(4)
        }
    }

    /**
     * 分享后触发
     */
    fun onEventMainThread(shareEvent: ShareEvent) {
        if (!taskDone) {
            requestCompleteTask(4)
        }
    }

    companion object {

        fun requestCompleteTask(type: Int, refreshHome: Boolean = true) {
            // Each call builds and dispatches a fresh request. Passing refreshHome false reports
            // completion without posting a refresh.
            val request = TaskCompleteRequest()
            request.setType(type)
            request.setRequestListener(object : RequestListener<ResultModel> {
                // Errors are swallowed, so a failed report changes nothing on screen.
                override fun onError(e: Exception) {

                }

                override fun onSuccess(model: ResultModel?) {
                    // A null model or one without success is ignored.
                    if (model != null) {
                        if (model.success) {
                            // 任务完成
                            if (refreshHome) {
                                EventBus.getDefault().post(StoreRefreshEvent())
                            }
                        }
                    }
                }

                override fun onComplete() {

                }

            })
            RequestDispatcher.dispatch(request)
        }

    }

}
