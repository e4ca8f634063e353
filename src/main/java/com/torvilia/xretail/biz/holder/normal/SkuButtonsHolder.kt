/*
 * Rebuilds a row of SKU action buttons inside the given container from a list of button beans.
 * bindButtons clears the container, inflates one item view per bean, passes the bean to the view's
 * button through setModel, and appends the view. It then picks a click handler from buttonType:
 * "0" and "1" call the listener's primary and secondary callbacks, and "2" sends the bean's toast
 * text through ButtonClickListener. A bean whose type matches none of the three gets no click
 * handler.
 */
package com.torvilia.xretail.biz.holder.normal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.model.ItemListBean
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.utils.DensityUtils

class SkuButtonsHolder(private val rootView:ViewGroup) {

    companion object{
        private const val PRIMARY_TYPE = "0"
        private const val SECONDARY_TYPE = "1"
        private const val TOAST_TYPE = "2"
    }

    /**
     * The container is cleared first, so calling this again replaces the buttons instead of adding
     * to them. An empty list leaves the container empty, and a null listener makes every click do
     * nothing.
     */
    fun bindButtons(buttons: List<ItemListBean.ButtonsBean>,listener: ButtonActionListener?) {
        rootView.removeAllViews()
        for (bean in buttons.withIndex()) {
            // Inflating with attachToRoot false gives the view layout params from the container
            // without attaching it; addView below attaches it.
            val vH = ButtonViewHolder (LayoutInflater.from(rootView.context).inflate(
                R.layout.xretail_biz_product_detail_item_vh_sku_item,
                rootView,
                false
            ))
            ViewHelper.setVisible(vH.itemView, true)
            vH.button.setModel(bean.value)
            rootView.addView(vH.itemView)

            when(bean.value.buttonType){
                PRIMARY_TYPE -> vH.itemView.setOnClickListener { listener?.onPrimaryClick() }
                SECONDARY_TYPE -> vH.itemView.setOnClickListener { listener?.onSecondaryClick() }
                TOAST_TYPE -> vH.itemView.setOnClickListener(ButtonClickListener(bean.value,this,listener))
            }

            // 除第一个按钮外，左侧留出间距
            if (bean.index != 0) {
                val layoutParams = vH.itemView.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.leftMargin = DensityUtils.dp2px(10f)
                vH.itemView.layoutParams = layoutParams
            }
        }
    }

    private class ButtonClickListener(
        private val button:ItemListBean.ButtonsBean,
        private val holder: SkuButtonsHolder,
        private val listener: ButtonActionListener?):View.OnClickListener{

        /**
         * The toast text is read from the bean captured when the buttons were bound.
         */
        override fun onClick(view: View?) {
            listener?.onToastClick(button.toast)
        }

    }

    class ButtonViewHolder(val itemView: View) {
        val button = itemView.findViewById<HBLeafTextView>(R.id.hb_button)
    }

    interface ButtonActionListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
        fun onToastClick(toast: String)
    }
}
