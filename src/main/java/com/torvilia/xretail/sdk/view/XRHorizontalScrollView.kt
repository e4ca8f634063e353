/*
 * Wraps a horizontal RecyclerView in a FrameLayout together with a divider line and an optional
 * switch button. Callers must set adapter before dataList. Assigning a non-empty list first passes
 * contentWidth to adapters that implement ItemWidthReceiver, then clears the adapter and appends
 * the new items. At construction the switch's opened state is restored from preferences. Each
 * click flips it, saves it back and posts a BrandFlag event on the default EventBus.
 */
package com.torvilia.xretail.sdk.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.R
import com.torvilia.xretail.sdk.priceswitch.BrandFlag
import com.torvilia.xretail.sdk.utils.setVisible
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.PreferenceUtils
import de.greenrobot.event.EventBus

class XRHorizontalScrollView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * 设置是否有显示切换按钮.
     */
    var showSwitchButton: Boolean = false
        set(value) {
            field = value
            // Reserves 40dp for the switch button. For example, on a 1080px-wide screen at 3x
            // density the content width becomes 1080 - 120 = 960.
            contentWidth = if (value) {
                DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(40f)
            } else {
                DensityUtils.getScreenWidth(context)
            }
            switchButton.setVisible(value)
        }
    companion object Marker

    /**
     * This block must stay above the findViewById fields below. Kotlin runs initializers in
     * declaration order, and those lookups need the inflated children.
     */
    init {
        inflate(context, R.layout.xretail_sdk_inflate_horizontal, this)
    }

    private val dividerLine: View = findViewById(R.id.divider_line)
    private val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
    private val switchButton: ImageView = findViewById(R.id.switch_btn)

    /**
     * Starts true, so restoring a saved true in init returns early and keeps the icon the layout
     * supplies; only a saved false changes the image.
     */
    private var switchOpened = true

    /**
     * This width is read only when dataList is assigned, so a change to showSwitchButton reaches
     * the adapter on the next assignment.
     */
    private var contentWidth = DensityUtils.getScreenWidth(context)

    /**
     * 类型
     */
    var type: Int = 1
        set(value) {
            field = value
            // Values other than 1 and 2 are stored but leave the background and divider unchanged.
            when (value) {
                1 -> {
                    setBackgroundColor(Color.parseColor("#f2f4f6"))
                    dividerLine.visibility = View.GONE
                }

                2 -> {
                    setBackgroundColor(Color.parseColor("#ffffff"))
                    dividerLine.visibility = View.VISIBLE
                }
            }
        }

    /**
     * 设置适配器.
     */
    var adapter: BaseRecyclerViewAdapter<T>? = null
        set(value) {
            field = value
            recyclerView.adapter = field
        }

    /**
     * 相应data
     */
    var dataList: Collection<T>? = null
        set(value) {
            field = value
            // A null or empty list is stored but leaves the adapter's current items on screen.
            if (value == null || value.isEmpty()) {
                return
            }
            if (adapter == null) {
                throw IllegalArgumentException("adapter is null, you must set adapter first")
            }
            val adapter = adapter!!
            if (adapter is ItemWidthReceiver) {
                (adapter as ItemWidthReceiver).setItemWidth(contentWidth)
            }
            adapter.clear()
            adapter.append(value)
        }

    init {
        val layout = LinearLayoutManager(context)
        layout.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layout
        // The default true applies when nothing has been saved yet, and the same key is written on
        // each click.
        setSwitchOpened(PreferenceUtils.getBoolean(context, "home_switch_button_status", true))
        switchButton.setOnClickListener {
            setSwitchOpened(!this.switchOpened)
            PreferenceUtils.putBoolean(context, "home_switch_button_status", this.switchOpened)
            // The event is posted after the new state is saved, so a listener that reads the
            // preference sees the updated value.
            EventBus.getDefault().post(BrandFlag(this.switchOpened))
        }
    }

    /**
     * 切换打开或关闭
     */
    fun setSwitchOpened(opened: Boolean) {
        // Equal values return early, so the drawable is only reset on a real change.
        if (switchOpened == opened) {
            return
        }
        if (opened) {
            switchButton.setImageResource(R.drawable.xretail_sdk_ic_display)
        } else {
            switchButton.setImageResource(R.drawable.xretail_sdk_ic_hide)
        }
        switchOpened = opened
    }

    /**
     * item点击事件监听
     */
    interface OnItemClickListener<T> {
        fun onItemClick(view: View, item: T, position: Int)

    }

    interface ItemWidthReceiver {
        fun setItemWidth(width: Int)
    }
}
