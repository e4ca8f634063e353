/*
 * Shows the take-price prefix and amount on an item card. bindWithSelection stores the selection
 * flag in the inherited takePriceStyle before calling bindData, which reads that flag. bindData
 * shows the view only when the flag is true and the model carries a takePrice. Both texts use the
 * green color when isPredict() is true and red otherwise.
 */
package com.torvilia.xretail.biz.holder.row2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.holder.BaseBizVH
import com.torvilia.xretail.biz.model.CommonBizBean
import com.torvilia.xretail.biz.model.ItemListBean
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.utils.DensityUtils

class Row2ItemTakePriceVHKt(itemView: View, context: Context) : BaseBizVH(itemView, context) {

    companion object{

    }

    private val prefixView: TextView = itemView.findViewById(R.id.take_price_prefix)
    private val priceView: TextView = itemView.findViewById(R.id.take_price)

    /**
     * Use this when the flag may have changed. A direct bindData call uses whatever takePriceStyle
     * was stored last.
     */
    fun bindWithSelection(baseModel: CommonBizBean?, position: Int, isSelection: Boolean) {
        takePriceStyle = isSelection
        bindData(baseModel,position)
    }

    override fun bindData(baseModel: CommonBizBean?, position: Int) {
        // The view is hidden at the start of every bind, so each early return below leaves it gone
        // instead of keeping the state of an earlier item.
        itemView.visibility = View.GONE
        val normalColor = ContextCompat.getColor(context, R.color.xretail_biz_main_red)
        val predictColor = ContextCompat.getColor(context, R.color.xretail_biz_item_green_bg)
        if(takePriceStyle==true){
            // Returns from bindData when the model is not an ItemListBean or its takePrice is
            // null.
            val takePriceInfo = (baseModel as? ItemListBean)?.let{
                (baseModel as ItemListBean).takePrice?:return
            }?:return
            itemView.visibility = View.VISIBLE

            ViewHelper.setText(prefixView, takePriceInfo.prefix)
            prefixView.setTextColor(if((baseModel as ItemListBean).isPredict()) predictColor else normalColor)

            ViewHelper.setText(priceView,"¥${DensityUtils.formatPrice(takePriceInfo.price, 100)}")
            priceView.setTextColor(if((baseModel as ItemListBean).isPredict()) predictColor else normalColor)
        }
    }
}
