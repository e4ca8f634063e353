/*
 * Holds the views of one product cell and the item shown in it, and ButterKnife fills the views
 * when the holder is built. ItemClickListener is created per item and position, and posts a
 * LabelCount carrying the item's iid and that position on the default EventBus.
 */
package com.torvilia.xretail.store.purchase.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.store.purchase.model.StorePurchaseItem
import com.torvilia.xretail.store.purchase.model2.LabelCount
import com.valsaro.minebex.views.PriceTextView
import com.makeramen.RoundedImageView
import de.greenrobot.event.EventBus

class StorePurchaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(2131428414)
    lateinit var flStorePurchaseItemCheck: View
    @BindView(2131428640)
    lateinit var imgStorePurchaseItem: RoundedImageView
    @BindView(2131428642)
    lateinit var imgStorePurchaseItemCheck: ImageView
    @BindView(2131428644)
    lateinit var imgStorePurchaseItemStatus: ImageView
    @BindView(2131436129)
    lateinit var tvStorePurchaseItemEarn: TextView
    @BindView(2131436130)
    lateinit var tvStorePurchaseItemEarnPrice: TextView
    @BindView(2131436131)
    lateinit var tvStorePurchaseItemOnSale: TextView
    @BindView(2131436134)
    lateinit var tvStorePurchaseItemPrefix: TextView
    @BindView(2131436135)
    lateinit var tvStorePurchaseItemPrice: PriceTextView
    @BindView(2131436136)
    lateinit var tvStorePurchaseItemTitle: TextView

    /**
     * Starts as null, and nothing in this class assigns it.
     */
    var item: StorePurchaseItem? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    class ItemClickListener(private val item: StorePurchaseItem, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            // Only type 1 maps to canBuy, so types 2 and 3 and any other value, such as 0 or 4
            // (read as forbidden), ignore the click.
            if (item.typeName == StorePurchaseItem.TYPE_CAN_BUY) {
                // 可购买才有点击效果
                EventBus.getDefault().post(LabelCount(item.iid, position))
            }
        }
    }

    companion object {

    }
}
