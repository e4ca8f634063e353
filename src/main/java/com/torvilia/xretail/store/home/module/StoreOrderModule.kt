/*
 * Builds the order management section: a four-column grid of order entries with count badges, plus
 * a tip row that steps through a list of tips. Construction registers the module in the caller's
 * lifecycle list and looks up every child view once, so the views are ready before bindTip or an
 * adapter is used. bindTip shows the tip at a given index; tapping its button opens that tip's
 * target and, after a delay, rebinds with the next index. When the index runs past the list, the
 * detail view is hidden. Entry taps and order taps each route through UrlRouter to the item's or
 * model's target.
 */
package com.torvilia.xretail.store.home.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.model.StoreHomeModel
import com.torvilia.xretail.store.home.model.StoreOrderModel
import com.valsaro.minebex.imageloader.ImageLoader

/**
 * description 订单管理模块
 */
class StoreOrderModule(context: Context?, parent: ViewGroup, listener: ArrayList<ModuleLifecycle>) : BaseModule<StoreOrderModel>(context) {

    private lateinit var detailView: View
    lateinit var recyclerView: RecyclerView

    private lateinit var leftText: TextView
    private lateinit var leftMessage: TextView
    internal lateinit var actionButton: TextView

    lateinit var labelText: TextView
    lateinit var titleText: TextView
    lateinit var titleContainer: View
    private lateinit var detailContainer: View

    /**
     * Adding this before inflating means the module receives lifecycle callbacks from the caller;
     * the lifecycle methods here are empty, so registration has no effect yet.
     */
    init {
        listener.add(this)
        this.itemView = LayoutInflater.from(context).inflate(R.layout.store_order_module, parent, false)
        this.recyclerView = itemView.findViewById(R.id.order_recycler)
        // The grid places four order entries per row.
        this.recyclerView.layoutManager = GridLayoutManager(context, 4)
        this.detailView = itemView.findViewById(R.id.store_order_detail_view)
        this.detailContainer = itemView.findViewById(R.id.store_order_detail_container)
        this.leftText = itemView.findViewById(R.id.store_left_text)
        this.leftMessage = itemView.findViewById(R.id.store_left_message)
        this.actionButton = itemView.findViewById(R.id.store_action_btn)
        this.titleContainer = itemView.findViewById(R.id.title_container)
        this.titleText = itemView.findViewById(R.id.order_title)
        this.labelText = itemView.findViewById(R.id.order_label)
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    /**
     * 绑定tip
     */
    fun bindTip(list: List<StoreHomeModel.StoreOrderTip>?, position: Int) {
        // position + 1 <= size is the same as position < size. With three tips, position 2 gives
        // list[2], but position 3 gives null. A null list also gives null.
        val tip = if (position + 1 <= (list?.size ?: 0) && list != null) list[position] else null
        // A null tip hides the whole detail view, so stepping past the last tip makes the tip row
        // disappear.
        ViewHelper.setVisible(detailView, tip != null)
        ViewHelper.setText(leftText, tip?.leftText)
        ViewHelper.setText(leftMessage, tip?.leftMessage)
        ViewHelper.setText(actionButton, tip?.btnText)

        // A new listener replaces the previous one on each bind, so a click always carries the tip
        // and index of the latest bind.
        actionButton.setOnClickListener(TipClickListener(this, tip, list, position))
    }


    /**
     * tip点击
     */
    private class TipClickListener(private val module: StoreOrderModule,
                                   private val tip: StoreHomeModel.StoreOrderTip?,
                                   private val list: List<StoreHomeModel.StoreOrderTip>?,
                                   private val index: Int) : View.OnClickListener {
        /**
         * Routes to the tip's target, then schedules a rebind at index + 1 on the button's
         * handler. Repeated clicks within 500 ms queue one rebind per click, all for the same next
         * index.
         */
        override fun onClick(v: View?) {
            UrlRouter.openWithoutParams(tip?.target, module.context)
            // 延迟500ms后展示下一条tip
            module.actionButton.postDelayed(TipRetryRunnable(this), 500L)
        }
        private class TipRetryRunnable(private val owner : TipClickListener) : Runnable {
            override fun run() {
                // Calls bindTip again through the owner, which can hide the detail view if this
                // was the last tip.
                owner.module.bindTip(owner.list, owner.index + 1)
            }
        }
    }


    /**
     * 订单点击
     * */
    class OrderClickListener(private val module: StoreOrderModule, private val model: StoreOrderModel?) : View.OnClickListener {
        override fun onClick(v: View?) {
            UrlRouter.openWithoutParams(model?.target, module.context)
        }
    }


    /**
     * 订单管理适配器
     */
    class ItemAdapter(private val context: Context?, private val items: List<StoreOrderModel.Item>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = Holder(context, parent)

        /**
         * A null item list shows an empty grid.
         */
        override fun getItemCount(): Int = items?.size ?: 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is Holder) {
                val item = items?.get(position)
                ViewHelper.setText(holder.title, item?.name)

                ImageLoader.with(holder.context).load(item?.icon).into(holder.icon)

                // Counts above 99 show as "99+", for example 150 gives "99+". A count of 5 gives
                // "5". Zero, negative or missing counts pass an empty string.
                val badge = item?.badge ?: 0
                val badgeText = if (badge > 99) "99+" else if (badge > 0) "$badge" else ""

                ViewHelper.setText(holder.badge, badgeText)
                // Each bind attaches a fresh listener holding the item at this position, so
                // recycled holders open the right target.
                holder.itemView.setOnClickListener(Holder.OrderItemClickListener(holder, item))
            }
        }
    }

    /**
     * 订单管理holder
     */
    class Holder(val context: Context?, parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_order_item, parent, false)) {

        val title: TextView = itemView.findViewById(R.id.btn_text)
        val badge: TextView = itemView.findViewById(R.id.btn_badge)
        val icon: ImageView = itemView.findViewById(R.id.btn_img)

        /**
         * 子item点击事件
         */
        class OrderItemClickListener(private val holder: Holder, private val item: StoreOrderModel.Item?) : View.OnClickListener {
            override fun onClick(v: View?) {
                UrlRouter.openWithoutParams(item?.target, holder.context)
            }
        }
    }

}
