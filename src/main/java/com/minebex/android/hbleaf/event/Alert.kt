/*
 * Shows an alert for a LeafEvent whose type is alert, either through a host-registered callback or
 * a built-in two-button dialog. The alert's fields are first overridden by any LeafEventSource
 * params stored under the view's hb_leaf_action_proxy tag. If LeafActionProvider holds a
 * viewActionCallback, the callback receives the view and event and no dialog is built. Otherwise a
 * CustomContentDialog is filled from title, message and the buttons. Each button runs its own
 * click LeafEvent through handleClick and then closes the dialog, so alerts can chain into further
 * events.
 */
package com.minebex.android.hbleaf.event

import android.view.View
import com.minebex.android.hbleaf.R
import com.minebex.android.hbleaf.action.LeafActionProvider
import com.minebex.android.hbleaf.action.LeafEventSource
import com.minebex.android.hbview.dialog.CustomContentDialog

/**
 * Desc: 弹框
 */
interface Alert {
    var title: String?
    var message: String?
    var button: LeafEvent.AlertButton?
    var buttons: List<LeafEvent.AlertButton>?

    object ActionHelper {

        /**
         * @param view 事件发生的源对应的view
         */
        fun dispatch(alert: Alert, view: View) {

            val actionProxy = view.getTag(R.id.hb_leaf_action_proxy)

            /**
             * 将view上actionProxy中的属性优先赋值给Alert
             */
            if (actionProxy != null && actionProxy is LeafEventSource) {
                // Only non-null params replace a field, so a null in the proxy keeps the alert's
                // own value; the alert object itself is changed, so the overrides persist if the
                // same event is dispatched again.
                val styleParams = actionProxy.hbLeafEventParams

                alert.title = styleParams?.title ?: alert.title
                alert.message = styleParams?.message ?: alert.message
                alert.button = styleParams?.button ?: alert.button
                alert.buttons = styleParams?.buttons ?: alert.buttons
            }


            val callback = LeafActionProvider.getInstance().viewActionCallback

            //支持自定义弹框
            if (callback != null) {
                // The cast requires the alert to be a LeafEvent; any other Alert implementation
                // fails here with a ClassCastException.
                callback.onViewAction(view, alert as LeafEvent)
            } else {
                // 默认弹框
                val builder = CustomContentDialog.Builder(view.context)

                alert.title?.let { builder.addTitle(it) }
                alert.message?.let { builder.addMessage(it) }

                // A non-empty buttons list takes precedence over the single button field. The
                // single button is used only when buttons is null or empty.
                alert.buttons?.takeIf { it.isNotEmpty() }?.let {
                    // Only the first two entries are read, first as the left button and second as
                    // the right, so a list of three buttons shows two and drops the third.
                    val firstButton = it[0]

                    firstButton.title?.let { builder.setLeftText(it) }

                    builder.setLeftListener(object : CustomContentDialog.OnButtonClickListener {
                        override fun onClick(dialog: CustomContentDialog) {
                            firstButton.click?.handleClick(view)
                            dialog.dismiss()
                        }
                    })

                    if (it.size > 1) {
                        val secondButton = it[1]

                        secondButton.title?.let { builder.setRightText(it) }
                        builder.setRightListener(object :
                            CustomContentDialog.OnButtonClickListener {
                            override fun onClick(dialog: CustomContentDialog?) {
                                secondButton.click?.handleClick(view)
                                dialog?.dismiss()
                            }
                        })
                    }
                } ?: run {
                    // This branch always installs a left listener, even when button is null; a
                    // click then only dismisses the dialog.
                    val button = alert.button
                    button?.let {
                        it.title?.let { leftText -> builder.setLeftText(leftText) }
                    }
                    builder.setLeftListener(object : CustomContentDialog.OnButtonClickListener {
                        override fun onClick(dialog: CustomContentDialog?) {
                            button?.click?.handleClick(view)
                            dialog?.dismiss()
                        }
                    })
                }

                builder.create().show()
            }
        }
    }
}
