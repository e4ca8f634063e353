/*
 * Renders a horizontal row of action buttons for one product list item and sends every button
 * click to a single listener. bindButtons rebuilds the row from the item's button configs. It
 * hides the row when nothing is configured, otherwise it clears the old children, adds a text
 * button for each usable config and adds a "more" icon when overflow configs exist. Tapping that
 * icon builds a popup of text entries through showMorePopup. Inline buttons and popup entries both
 * report through mBtnOnClickListener with the config, clicked view, list position, config index
 * and item, and popup entries dismiss the popup first.
 */
package com.torvilia.xretail.store.pdtmgr.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.bean.BtnConfig
import com.torvilia.xretail.store.pdtmgr.bean.PdtMangerItem
import com.valsaro.minebex.utils.DensityUtils

/**
 * 商家货品管理列表每个列表item中的按钮控制器
 */
class PdtMgrItemButtonContainerLayout(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    /**
     * Shared by every instance because it is an object. Each constructor writes 75dp in pixels
     * here, and the popup width and the dropdown offset both read it.
     */
    private object WidthHolder {
        var width: Int = 0
    }

    interface OnButtonClickListener {
        /**
         *
         * @param config 按钮配置
         * @param view 点击的button
         * @param position item展位的位置
         * @param index 按钮在菜单栏中的位置
         * @param item 点击的放置按钮的item
         */
        fun onButtonClick(config: BtnConfig, view: View, position: Int, index: Int, item: PdtMangerItem)
    }

    /**
     * When this is null, button and popup clicks do nothing.
     */
    var mBtnOnClickListener: OnButtonClickListener? = null




    init {
        orientation = HORIZONTAL
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        WidthHolder.width = (DensityUtils.dip2px(75f))
    }

    /**
     * Children are removed before new buttons are added, so calling this again on the same view
     * does not stack buttons. When the row is hidden, the old children stay in place and are only
     * made invisible.
     */
    fun bindButtons(item: PdtMangerItem, position: Int) {
        val buttons = item.detail?.buttons

        if (buttons == null || (buttons.btnConfigs.isNullOrEmpty() && buttons.moreBtnConfigs.isNullOrEmpty())) {
            this.visibility = View.GONE
            return
        } else {
            this.visibility = View.VISIBLE
            removeAllViews()
        }

        // The index counts every entry in btnConfigs, including skipped ones, so the index sent to
        // the listener is the config's position in btnConfigs and not its place among the shown
        // buttons.
        buttons.btnConfigs?.forEachIndexed { index, btnConfig ->
            val type = btnConfig.type
            // Configs whose type is null or above 11 get no button.
            if (null != type && type <= 11) {
                val btn = LayoutInflater.from(context)
                    .inflate(
                        R.layout.store_pdtmgr_item_btn,
                        this,
                        false
                    ) as TextView
                (btn.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = (DensityUtils.dip2px(10f))

                // A null disable value leaves the button enabled.
                btn.isEnabled = !(btnConfig.disable ?: false)
                // A config with an empty or null desc is inflated but never added, so it does not
                // show.
                if (!TextUtils.isEmpty(btnConfig.desc)) {
                    btn.text = btnConfig.desc
                    btn.setOnClickListener(ButtonClickListener(btnConfig, index, this, position, item))
                    addView(btn)
                }
            }

        }

        if (!buttons.moreBtnConfigs.isNullOrEmpty()) {
            val moreBtn = ImageView(context)
            moreBtn.setImageResource(R.drawable.store_pdtmgr_ic_more)

            moreBtn.maxHeight = (DensityUtils.dip2px(24f))
            moreBtn.maxWidth = (DensityUtils.dip2px(24f))
            moreBtn.scaleType = ImageView.ScaleType.FIT_XY
            moreBtn.setOnClickListener {
                // For example, 75dp − 36dp gives 39dp, so the popup opens 39dp to the left of the
                // icon's left edge, below the icon.
                val buttonWidth = WidthHolder.width - (DensityUtils.dip2px(36f))
                // A new popup and new entry views are built on each tap. The `!!` holds because
                // this listener is only attached when moreBtnConfigs is non-empty.
                showMorePopup(this, buttons.moreBtnConfigs!!, position, item)?.showAsDropDown(it,-buttonWidth,0)
            }
            addView(moreBtn)
        }
    }

    companion object {

        /**
         * 更多按钮的菜单
         */
        fun showMorePopup(
            viewGroup: PdtMgrItemButtonContainerLayout,
            configs: List<BtnConfig>,
            position: Int,
            item: PdtMangerItem
        ): PopupWindow? {
            val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.store_pdtmgr_list_more, null, false)
            // A height of -2 is WRAP_CONTENT. The transparent background, together with
            // outside-touchable and focusable, lets a touch outside the popup or the back key
            // dismiss it.
            val window = PopupWindow(view, WidthHolder.width, -2).apply {
                setBackgroundDrawable(ColorDrawable(0x0))
                isOutsideTouchable = true
                isFocusable = true
            }
            val btnHeight = DensityUtils.dip2px(18f)

            val container = view.findViewById<View>(R.id.ll_item) as LinearLayout
            // Here the index is the entry's position in the overflow config list, which is a
            // different list from the inline btnConfigs indices.
            configs.forEachIndexed { index: Int, config: BtnConfig ->
                val btn = TextView(viewGroup.context).apply {
                    // Each entry is 18dp tall plus 4.5dp above and
                    // below, so about 27dp per entry.
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btnHeight).apply {
                        topMargin = (DensityUtils.dip2px(4.5f))
                        bottomMargin = (DensityUtils.dip2px(4.5f))
                    }
                    gravity = Gravity.CENTER
                    setTextColor(viewGroup.resources.getColor(R.color.white))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
                btn.text = config.desc
                container.addView(btn)
                btn.setOnClickListener(
                    MoreItemClickListener(
                        config,
                        index,
                        viewGroup,
                        btnHeight,
                        container,
                        window,
                        position,
                        item
                    )
                )
            }
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            return window
        }
    }

    private class MoreItemClickListener(
        private val config: BtnConfig,
        private val index: Int,
        private val viewGroup: PdtMgrItemButtonContainerLayout,
        private val maxHeight: Int,
        private val container: LinearLayout,
        private val window: PopupWindow,
        private val position: Int,
        private val item: PdtMangerItem
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The popup is dismissed before the listener runs, so the handler never sees the popup
            // still open.
            window.dismiss()
            viewGroup.mBtnOnClickListener?.onButtonClick(config, v!!, position, index, item)
        }
    }

    private class ButtonClickListener(
        private val config: BtnConfig,
        private val index: Int,
        private val viewGroup: PdtMgrItemButtonContainerLayout,
        private val position: Int,
        private val item: PdtMangerItem
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            viewGroup.mBtnOnClickListener?.onButtonClick(config, v!!, position, index, item)
        }
    }
}
