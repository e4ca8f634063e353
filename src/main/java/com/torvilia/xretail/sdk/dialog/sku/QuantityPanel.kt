/*
 * Keeps a purchase count in a text view between two stepper buttons; bind seeds the count and
 * attaches both click handlers, which read the model it was given.
 */
package com.torvilia.xretail.sdk.dialog.sku

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.torvilia.xretail.sdk.R
import com.torvilia.xretail.sdk.model.SkuDialogModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.dovar.dtoast.ToastUtil

class QuantityPanel(context: Context, rootView: ViewGroup, dialog: ProductSkuDialog?) :
    BaseSkuDialogArea(context, rootView, dialog) {
    private val decreaseView: FrameLayout = rootView.findViewById(R.id.fl_decrease_number)
    private val numberView: TextView = rootView.findViewById(R.id.tv_number)
    private val increaseView: FrameLayout = rootView.findViewById(R.id.fl_increase_number)
    var quantity = 1

    fun bind(model: SkuDialogModel?, num: String) {
        if (model == null) {
            return
        }
        // num must hold a decimal integer, or parseInt throws before any handler is set.
        quantity = Integer.parseInt(num)
        ViewHelper.setText(numberView, num)
        increaseView.setOnClickListener {
            // With maxLimit 5 and quantity 5, 6 > 5 shows limitToast and keeps the count.
            if (quantity + 1 > model.maxLimit) {
                ToastUtil.showToast(model.limitToast)
                return@setOnClickListener
            }
            quantity++
            ViewHelper.setText(numberView, "" + quantity)
        }
        decreaseView.setOnClickListener {
            // Skipped only when the result would be zero, so starting from 1 the count stays at
            // least 1.
            if (quantity - 1 != 0) {
                quantity--
                ViewHelper.setText(numberView, "" + quantity)
            }
        }
    }

    companion object {}
}
