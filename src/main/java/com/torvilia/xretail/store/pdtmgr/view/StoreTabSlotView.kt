/*
 * Shows a horizontal strip of four fixed filter tabs and broadcasts the tab the user picks. The
 * init block builds the tab models, installs a selection listener on the adapter and then loads
 * the models into the adapter's data. A tab click goes through TabClickListener to that listener.
 * The listener marks as selected only the tabs whose filterValue matches, redraws, posts the model
 * on the default EventBus, and afterwards scrolls the strip so the tapped tab moves toward the
 * horizontal center of the screen. The adapter recomputes each model's last flag on every bind to
 * choose edge padding.
 */
package com.torvilia.xretail.store.pdtmgr.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.utils.DensityUtils
import de.greenrobot.event.EventBus

class StoreTabSlotView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : FrameLayout(context, set) {

    /**
     * The adapter's data is filled from this list, so both lists hold the same model objects.
     */
    val tabs: ArrayList<StoreTabSlotModel> = arrayListOf()

    private lateinit var recyclerView: RecyclerView
    var adapter: StoreTabSlotAdapter? = null
    var initialized = false

    init {
        View.inflate(context, R.layout.store_inflate_tab_slot, this)
        recyclerView = findViewById(R.id.rv_recycler)
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapter = StoreTabSlotAdapter(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // Display order differs from filterValue order (2, 0, 1, 3). Selection matches on
        // filterValue, not on position, and only the first tab starts selected.
        val tab1 = StoreTabSlotModel("全部商品", true, 2)
        val tab2 = StoreTabSlotModel("平台商品", false, 0)
        val tab3 = StoreTabSlotModel("自有商品", false, 1)
        val tab4 = StoreTabSlotModel("分销商品", false, 3)
        tabs.clear()
        tabs.add(tab1)
        tabs.add(tab2)
        tabs.add(tab3)
        tabs.add(tab4)

        adapter?.listener = object :StoreTabSlotView.OnTabSelectListener{
            override fun onTabSelected(position: Int, model: StoreTabSlotView.StoreTabSlotModel) {
                adapter?.data?.forEach{
                    // Matching is by filterValue, so two tabs with equal values would both show as
                    // selected.
                    it.filterSelect = (it.filterValue == model.filterValue)
                }
                adapter?.notifyDataSetChanged()

                // Subscribers receive the StoreTabSlotModel object itself, whose filterValue
                // carries the chosen filter.
                EventBus.getDefault().post(model)

                // The block runs later on the UI thread, after the click handling has returned.
                post {
                    // Only attached views can be found by adapter position, so a tab that is not
                    // attached is skipped.
                    val vc = recyclerView.layoutManager?.findViewByPosition(position)
                    if (vc != null){
                        // This starts from the FrameLayout's own scrollX, not from the
                        // RecyclerView's offset. If it is 0, the scroll equals left −
                        // screenWidth/2. On a 1080px screen, a tab at left 800 gives width −260
                        // and scrolls right by 260, and a tab at left 200 gives width 340 and
                        // scrolls left by 340.
                        var scrollX = this@StoreTabSlotView.scrollX
                        var canScrollRect = Rect()
                        vc.getGlobalVisibleRect(canScrollRect)
                        val i: Int = canScrollRect.left
                        val width = DensityUtils.getScreenWidth(context) / 2 - i
                        if (width < 0) { //向右滑动的距离
                            scrollX += Math.abs(width)
                        } else if (width > 0) { //向左滑动的距离
                            scrollX -= Math.abs(width)
                        }
                        recyclerView.smoothScrollBy(scrollX,0)
                    }
                }
            }

        }

        // The adapter's list is replaced with the four tabs. The listener was set before this, so
        // every bound tab receives it.
        adapter?.data?.clear()
        adapter?.data?.addAll(tabs)
        adapter?.notifyDataSetChanged()

        // Nothing in this class reads initialized. It becomes true only after the setup above has
        // run.
        initialized = true
    }


    class StoreTabSlotAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var data = arrayListOf<StoreTabSlotModel>()
        var listener: OnTabSelectListener? = null

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as StoreTabSlotHolder
            // The last flag is rewritten on each bind, so it follows the current size of data.
            data[position].last = position == data.size - 1
            val slot = data[position]
            // The first tab gets 7dp on the left, the last tab 7dp on the right, and the others
            // 5dp on both sides. A single tab takes the first-tab padding only.
            if (position == 0) {
                viewHolder.itemView.setPadding(DensityUtils.dip2px(7f), 0, DensityUtils.dip2px(5f), 0)
            } else {
                if (slot.last) {
                    viewHolder.itemView.setPadding(DensityUtils.dip2px(5f), 0, DensityUtils.dip2px(7f), 0)
                } else {
                    viewHolder.itemView.setPadding(DensityUtils.dip2px(5f), 0, DensityUtils.dip2px(5f), 0)
                }
            }
            ViewHelper.setText(viewHolder.label, slot.filterTabText)
            viewHolder.label.isSelected = slot.filterSelect
            viewHolder.label.setBackgroundColor(slot.backgroundColor)
            // The listener and position are captured at bind time. A listener assigned later
            // reaches only views bound after that assignment.
            viewHolder.label.setOnClickListener(
                StoreTabSlotHolder.TabClickListener(
                    listener,
                    position,
                    slot
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            val itemView = inflater.inflate(R.layout.store_inflate_tab_slot_recycle_item, parent, false)
            return StoreTabSlotHolder(itemView)
        }


        override fun getItemCount(): Int {
            return data.size
        }
    }

    class StoreTabSlotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.label)

        class TabClickListener(
            private val listener: OnTabSelectListener?,
            private val position: Int,
            private val slotListItem: StoreTabSlotModel
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onTabSelected(position, slotListItem)
            }

        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. The defaults false,
     * 0 and false are set first, and then the init block overwrites them with the constructor
     * arguments, so that block must stay after the declarations.
     */
    class StoreTabSlotModel(
        filterTabText: String,
        filterSelect: Boolean,
        filterValue: Int,
        last: Boolean = false,
        backgroundColor: Int = Color.WHITE
    ): MineBexBaseModel() {
        var filterTabText: String = filterTabText//显示文字
        var filterSelect = false//是否被选中

        var filterValue = 0 //筛选值
        var last = false
        var backgroundColor = backgroundColor

        init {
            this.filterTabText = filterTabText
            this.filterSelect = filterSelect
            this.filterValue = filterValue
            this.last = last
            this.backgroundColor = backgroundColor
        }
    }

    interface OnTabSelectListener {
        fun onTabSelected(position: Int, model: StoreTabSlotModel)
    }
}
