/*
 * Drives the left shop-window card, which is a countdown header over two product cells.
 * updateTimerVisibility picks the next unexpired time point as the timer target, or hides the
 * timer. updateTimeTexts labels the header with a session hour and switches the colours between a
 * pre-sale look and a running-session look, recolouring both cells' prices to match.
 * TimerFinishListener reruns both updates when a countdown ends, so the card moves on to the next
 * time point. ShopItem fills one cell from a ShopWindow.Item, and the CountdownController methods
 * forward to the timer view.
 */
package com.torvilia.xretail.home.viewholder.brand.brandshopwindow

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.R2
import com.torvilia.xretail.home.viewholder.brand.brandmarketings.CountdownController
import com.torvilia.xretail.sdk.event.StringEvent
import com.torvilia.xretail.sdk.model.ShopWindow
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.automation.ViewBindHelper
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.TimeUtils
import com.valsaro.minebex.views.CountingTimerView
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.Calendar

class BrandShopLeftWindow(val rootView: View) : CountdownController {

    /**
     * These fields stay unset until ButterKnife.bind runs in init, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R2.id.mTimeContainer)
    lateinit var mTimeContainer: View
    @BindView(R2.id.mTimeText)
    lateinit var mTimeText: TextView
    @BindView(R2.id.mCountingTimerView)
    lateinit var mCountingTimerView: CountingTimerView
    @BindView(R2.id.mTitleView)
    lateinit var mTitleView: TextView

    /**
     * Property initializers run before the init block, so both cells bind their own views before
     * the window's fields are bound.
     */
    var firstItem = ShopItem(rootView.findViewById(R.id.left_shop_window_item_1))
    var secondItem = ShopItem(rootView.findViewById(R.id.left_shop_window_item_2))

    init {
        ButterKnife.bind(this, rootView)
    }

    fun updateTimerVisibility(shopWindow: ShopWindow) {
        var timePoint: Long? = null
        // Counts down to the first time point that has not passed yet
        for (time in shopWindow.timePoint.orEmpty()) {
            val point = time.toLong()
            if (!TimeUtils.isExpired(point)) {
                timePoint = point
                break
            }
        }

        // With no unexpired point, or with a null list, both the timer and its label are hidden.
        timePoint?.let {
            mCountingTimerView.setTargetTime(it)
            mCountingTimerView.visibility = View.VISIBLE
            mTimeText.visibility = View.VISIBLE
        } ?: run {
            mCountingTimerView.visibility = View.GONE
            mTimeText.visibility = View.GONE
        }
    }

    fun updateTimeTexts(shopWindow: ShopWindow) {
        val texts = ArrayList<String>()
        val calendar: Calendar = Calendar.getInstance()
        // Time points are in seconds, hence the multiplication by 1000. Each label uses the hour
        // in the device's default time zone, and a non-numeric point makes toLong throw.
        shopWindow.timePoint?.forEach {
            val time = it.toLong()
            calendar.setTimeInMillis(time * 1000)

            texts.add(calendar.get(Calendar.HOUR_OF_DAY).toString() + "点场")
        }

        // Finds the first point still ahead of now. Example: points at 10:00, 14:00 and 20:00,
        // checked at 12:00, stop at index 1 and show the 10:00 label, which is the session already
        // running. A first point that is still ahead means the pre-sale look. If every point has
        // passed, the header is left unchanged.
        for ((index, time) in shopWindow.timePoint.orEmpty().withIndex()) {
            val timePoint = time.toLong()
            if (timePoint > System.currentTimeMillis() / 1000) {
                if (index == 0) { // 预热
                    mTimeText.text = texts[0]
                    mCountingTimerView.setSeparatorColor(Color.parseColor("#00B34D"))
                    mCountingTimerView.setTimerTextColor(Color.parseColor("#00B34D"))
                    mTimeContainer.setBackgroundResource(R.drawable.home_fragment_recycler_cell_brand_shop_left_window_title_bg_pre)
                    mTimeText.isSelected = true
                    firstItem.updatePriceColor(true)
                    secondItem.updatePriceColor(true)
                } else {
                    mTimeText.text = texts[index - 1]
                    mCountingTimerView.setSeparatorColor(Color.parseColor("#FF1940"))
                    mCountingTimerView.setTimerTextColor(Color.parseColor("#FF1940"))
                    mTimeContainer.setBackgroundResource(R.drawable.home_fragment_recycler_cell_brand_shop_left_window_title_bg_normal)
                    mTimeText.isSelected = false
                    firstItem.updatePriceColor(false)
                    secondItem.updatePriceColor(false)
                }

                return
            }
        }
    }

    /**
     * Opens the window's target and posts a StringEvent with a null payload, whereas a cell click
     * posts the item's iid.
     */
    class WindowClickListener(private val window: BrandShopLeftWindow, private val shopWindow: ShopWindow) : View.OnClickListener {
        override fun onClick(view: View?) {
            UrlRouter.openWithoutParams(shopWindow.target, window.rootView.context)
            EventBus.getDefault().post(StringEvent(null))
        }
    }

    companion object

    class TimerFinishListener(private val window: BrandShopLeftWindow, private val shopWindow: ShopWindow) : CountingTimerView.CountdownListener {
        override fun onFinish() {
            window.updateTimerVisibility(shopWindow)
            window.updateTimeTexts(shopWindow)
        }
    }

    /**
     * These calls forward straight to the timer view, which is only usable after the init block
     * has bound it.
     */
    override fun start() {
        mCountingTimerView.start()
    }

    override fun pause() {
        mCountingTimerView.pause()
    }

    override fun resume() {
        mCountingTimerView.resume()
    }

    inner class ShopItem(val rootView: View) {
        @BindView(R2.id.img_shop_item)
        lateinit var mImgItem: ImageView
        @BindView(R2.id.tv_shop_item_price)
        lateinit var mTvPrice: TextView

        init {
            ButterKnife.bind(this, rootView)
        }

        fun updatePriceColor(isPre: Boolean) {
            if (isPre) {
                mTvPrice.setTextColor(Color.parseColor("#00B34D"))
            } else {
                mTvPrice.setTextColor(Color.parseColor("#FF1940"))
            }
        }

        /**
         * The cell is hidden when item is null, and nothing else is updated in that case.
         */
        fun bind(item: ShopWindow.Item?, enamePre: String) {
            ViewHelper.setVisible(rootView, item != null)
            if (item == null) return

            ViewBindHelper.setViewTag(rootView, enamePre)

            val request = ImageLoader.with(rootView.context).load(item.url).build()
            val size: Int
            request.into(mImgItem)
            mImgItem.layoutParams.let {
                // Four cells share the screen width minus 115dp. For example, a 1080px screen
                // where dp2px(115f) is 345 gives (1080 - 345) / 4 = 183px, because integer
                // division drops the remainder. The image is kept square.
                size = (DensityUtils.getScreenWidth(rootView.context) - DensityUtils.dp2px(115f)) / 4
                it.width = size
                it.height = size
            }
            ViewHelper.setText(mTvPrice, "¥" + DensityUtils.formatPrice(item.price, 100) + "")

            // Without a target, the listener is removed and the cell is made non-clickable, so a
            // cell bound earlier with a target does not keep routing.
            if (StringUtils.isNotEmpty(item.target)) {
                rootView.setOnClickListener {
                    UrlRouter.openWithoutParams(item.target, rootView.context)
                    // getQueryParameter returns null when the target has no iid parameter, so the
                    // event may carry null.
                    EventBus.getDefault().post(StringEvent(Uri.parse(item.target).getQueryParameter("iid")))
                }
            } else {
                rootView.setOnClickListener(null)
                rootView.isClickable = false
            }
        }
    }

}
