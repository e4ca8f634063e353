/*
 * Shows a toast for a ToastEvent, first letting LeafLoadSource params on the view's
 * hb_leaf_action_proxy tag replace the title. If an exposeCallback is registered, it gets the view
 * and title instead, and no toast is shown.
 */
package com.minebex.android.hbleaf.event

import android.view.View
import com.minebex.android.hbleaf.R
import com.minebex.android.hbleaf.action.LeafActionProvider
import com.minebex.android.hbleaf.action.LeafLoadSource
import com.valsaro.minebex.utils.ToastUtil

/**
 * Desc: toast
 */
interface ToastEvent {
    var title: String?

    class ToastHelper {
        companion object {
            /**
             * @param view 事件发生的源对应的view
             */
            fun dispatch(toastEvent: ToastEvent, view: View) {
                val actionProxy = view.getTag(R.id.hb_leaf_action_proxy)

                /**
                 * 将view上actionProxy中的属性优先赋值给ToastEvent
                 */
                if (actionProxy != null && actionProxy is LeafLoadSource) {
                    // A null proxy title keeps the event's own title; the event object is changed.
                    toastEvent.title = actionProxy.hbLeafLoadParams?.title ?: toastEvent.title
                }


                LeafActionProvider.getInstance().exposeCallback?.let {
                    it.onExpose(view, toastEvent.title)
                    return
                }
                ToastUtil.showToast(toastEvent.title)
            }
        }

    }
}
