/*
 * Renders the buyer bill cell as a summary row that opens and closes a list of priced lines.
 * createView must run first, because it fills the lateinit views that bindCell and
 * updateExpandState use. bindCell rebuilds the rows from the cell's items. It takes the cell's
 * expand flag as the starting state and makes a click on the summary flip that flag. Rows that
 * carry an "action" show a question icon. Clicking that icon either posts a DetailDialogModel on
 * EventBus or passes the parsed event to EventCenter.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsaro.minebex.corebusiness.R
import com.valsaro.minebex.hbhotplugui.cell.ItemCell
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter
import com.valsaro.minebex.hbhotplugui.clickevent.ShowDetailDialogEvent
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailPaymentDescriptionCell
import com.valsaro.minebex.order.hotpotui.detail.event.DetailDialogModel
import com.valsaro.minebex.trade.BackgroundCellHolder
import de.greenrobot.event.EventBus

/**
 * 买家账单
 */
class PaymentDescriptionViewHolder(context: Context?) : BackgroundCellHolder(context) {

    private lateinit var expandContainer: LinearLayout
    private lateinit var expandContent: LinearLayout
    private lateinit var paymentContainer: RelativeLayout
    private lateinit var paymentText: TextView
    private lateinit var arrow: View

    /**
     * Holds the current open or closed state, shared by bindCell and the toggle listener, and read
     * by updateExpandState.
     */
    var expanded: Boolean = false//是否展开

    override fun bindCell(o: Any?): Boolean {
        val cell = o as ItemCell<Any>?
        if (cell is OrderDetailPaymentDescriptionCell) {
            // Old rows are cleared before the rebuild, so rebinding a reused holder does not stack
            // rows on top of earlier ones.
            val items = cell.items

            //展开的内容
            expandContent.removeAllViews()
            // An empty items array hides the content block instead of showing an empty one.
            if (items.size() <= 0) {
                expandContent.visibility = View.GONE
            } else {
                expandContent.visibility = View.VISIBLE
                for (element in items) {
                    // Entries that are not objects are skipped, so an array of three entries with
                    // one string in it gives two rows.
                    if (element !is JsonObject) {
                        continue
                    }
                    // The row is inflated against expandContainer only for its layout params and
                    // is not attached; it is added to expandContent further down.
                    val v = LayoutInflater.from(context).inflate(
                            R.layout.trade_order_detail_payment_description_expand_content_item,
                            expandContainer,
                            false)
                    val titleText = v.findViewById<TextView>(R.id.title)
                    val valueText = v.findViewById<TextView>(R.id.price)
                    val questionView = v.findViewById<ImageView>(R.id.question)
                    val json = element
                    ViewHelper.setHtmlText(titleText, getStringField(json, "left_text"))
                    ViewHelper.setHtmlText(valueText, getStringField(json, "right_text"))
                    // Only rows with an "action" key get a visible, clickable question icon. The
                    // listener keeps the whole row so it can read the action when clicked.
                    if (json.has("action")) {
                        questionView.visibility = View.VISIBLE
                        questionView.setOnClickListener(ExpandItemClickListener(element, this))
                    } else {
                        questionView.visibility = View.GONE
                    }
                    expandContent.addView(v)
                }
            }

            //更新展开状态
            expanded = cell.expand
            // Every bind resets expansion to the cell's expand flag, which discards any toggle
            // made before the holder was rebound.
            updateExpandState()

            ViewHelper.setText(paymentText, cell.paymentText)
            // The listener refers to this holder rather than the cell, so each click flips
            // whatever the current expanded value is.
            paymentContainer.setOnClickListener(PaymentToggleListener(this))
        }
        return false
    }

    override fun createView(group: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.trade_order_detail_payment_description_cell, group, false)
        expandContainer = view.findViewById(R.id.expand_container)
        expandContent = view.findViewById(R.id.expand_content)
        paymentContainer = view.findViewById(R.id.payment_container)
        paymentText = view.findViewById(R.id.payment_text)
        arrow = view.findViewById(R.id.arrow)
        return view
    }

    /**
     * The visibility and the arrow icon both follow expanded, so callers set that field first and
     * then call this method.
     */
    internal fun updateExpandState() {
        expandContainer.visibility = if (expanded) View.VISIBLE else View.GONE
        arrow.background = ContextCompat.getDrawable(context, if (expanded) R.drawable.xretail_biz_arrow_up else R.drawable.xretail_biz_arrow_down)
    }

    class PaymentDescriptionFactory : ViewHolderFactory {
        override fun createView(context: Context?, group: ViewGroup?): View {
            val holder = PaymentDescriptionViewHolder(
                    context)
            // The view is tagged with its holder, so code that has only the view can get the
            // holder back through getTag.
            val view = holder.buildView(group)
            view.tag = holder
            return view
        }
    }

    private class ExpandItemClickListener(private val actionElement: JsonElement,
                                          private val holder: PaymentDescriptionViewHolder) : View.OnClickListener {

        override fun onClick(view: View) {
            // The cast is sound because only JsonObject rows get this listener. getAsJsonObject
            // returns null when "action" is absent, and the check below skips that case.
            val json = (actionElement as JsonObject).getAsJsonObject("action")
            if (json != null) {
                val event = ClickEventParser.parse(json)

                val type = getStringField(json, "type")
                //详情弹窗通过EventBus通知，其余交给EventCenter处理
                if (event is ShowDetailDialogEvent && type == "show_detail_dialog") {
                    val model = DetailDialogModel(json)
                    EventBus.getDefault().post(model)
                } else {
                    EventCenter.dispatch(holder.context, event)
                }
            }
        }
    }

    private class PaymentToggleListener(private val holder: PaymentDescriptionViewHolder) : View.OnClickListener {

        override fun onClick(view: View) {
            holder.expanded = !holder.expanded
            holder.updateExpandState()
        }
    }

    companion object {
        /**
         * 把 jsonObj 对象的字段name对应的值取出来（字符串类型）
         */
        @JvmStatic
        fun getStringField(jsonObj: JsonObject, name: String?): String {
            // This version needs a non-null object, unlike the one in DetailDialogModel. A missing
            // key gives an empty string.
            if (jsonObj.has(name)) {
                return jsonObj.get(name).asString
            }
            return ""
        }
    }
}
