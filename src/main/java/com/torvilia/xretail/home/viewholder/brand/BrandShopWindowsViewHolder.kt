/*
 * Binds a two-part shop window cell. The left window gets a title, countdown timer, tag, click
 * handler and two product slots; the right window binds itself from its own data. Behind each
 * window sits a shadow view. Its background is a new vertical two-color gradient with rounded top
 * corners, built from that window's colors. At construction the left window is added to the
 * caller's countdown controller list, so the owner of that list can reach it.
 */
package com.torvilia.xretail.home.viewholder.brand

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.adapter.TabAdapter
import com.torvilia.xretail.home.model.maininfo.BaseMainModle
import com.torvilia.xretail.home.model.maininfo.ShopWindowsModle
import com.torvilia.xretail.home.viewholder.brand.brandmarketings.CountdownController
import com.torvilia.xretail.home.viewholder.brand.brandshopwindow.BrandShopLeftWindow
import com.torvilia.xretail.home.viewholder.brand.brandshopwindow.BrandShopRightWindow
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.automation.ViewBindHelper
import com.valsaro.minebex.utils.DensityUtils
import io.reactivex.subjects.PublishSubject

open class BrandShopWindowsViewHolder(view: View, tabItemEventPublishSubject: PublishSubject<TabAdapter.TabItemEvent<ShopWindowsModle>>, countdownControllerList: MutableList<CountdownController>?) : BrandViewHolderFactory.ViewHolder<ShopWindowsModle>(view, tabItemEventPublishSubject) {

    private val mLeftShopWindow: BrandShopLeftWindow
    private val mRightShopWindow: BrandShopRightWindow
    private val mLeftAlphaShadow: ImageView
    private val mRightAlphaShadow: ImageView

    init {
        val leftWindow = view.findViewById<View>(R.id.brand_shop_window_left)
        mLeftShopWindow = BrandShopLeftWindow(leftWindow)

        val rightWidow = view.findViewById<View>(R.id.brand_shop_window_right)
        mRightShopWindow = BrandShopRightWindow(rightWidow)
        mLeftAlphaShadow = view.findViewById(R.id.brand_shop_window_left_shadow)
        mRightAlphaShadow = view.findViewById(R.id.brand_shop_window_right_shadow)
        // Only the left window is registered, and only when a list is passed; a null list skips
        // it.
        countdownControllerList?.add(mLeftShopWindow)
    }

    final override fun bindData(modle: ShopWindowsModle?, index: Int) {
        // A null model fails this cast and throws, so callers must pass a model.
        var modle:ShopWindowsModle = modle as ShopWindowsModle
        super.bindData(modle, index)
        val leftData = modle.mLeftShopWindow
        ViewHelper.setText(mLeftShopWindow.mTitleView, leftData.business, View.GONE)
        mLeftShopWindow.updateTimeTexts(leftData)
        mLeftShopWindow.updateTimerVisibility(leftData)
        // The finish listener captures this window and the current data, so each bind replaces the
        // listener from the previous item.
        mLeftShopWindow.mCountingTimerView.setCountdownListener(BrandShopLeftWindow.TimerFinishListener(mLeftShopWindow, leftData))
        ViewBindHelper.setViewTag(mLeftShopWindow.rootView, "\u6dd8\u8d27")
        val listener = BrandShopLeftWindow.WindowClickListener(mLeftShopWindow, leftData)
        mLeftShopWindow.rootView.setOnClickListener(listener)
        // getOrNull keeps a list with fewer than two items, or a null list, from throwing. Missing
        // slots receive null together with their fixed tag string.
        mLeftShopWindow.firstItem.bind(leftData.items?.getOrNull(0), "\u6dd8\u8d27\u5546\u54c1\u5de6")
        mLeftShopWindow.secondItem.bind(leftData.items?.getOrNull(1), "\u6dd8\u8d27\u5546\u54c1\u53f3")
        mRightShopWindow.bind(modle.mRightShopWindow)

        var largeRadius = DensityUtils.dp2px(4F).toFloat()
        val smallRadius = 0F
        // GradientDrawable reads eight values as x/y radius pairs for the top-left, top-right,
        // bottom-right and bottom-left corners. Only the two top corners are rounded, and the
        // bottom edge stays square.
        val corners: FloatArray = floatArrayOf(
                largeRadius, largeRadius,
                largeRadius, largeRadius,
                smallRadius, smallRadius,
                smallRadius, smallRadius
        )
        val leftColors = modle.mLeftShopWindow.gradientColors
        val leftDrawable = GradientDrawable()
        leftDrawable.shape = GradientDrawable.RECTANGLE
        leftDrawable.cornerRadii = corners
        leftDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        leftDrawable.setGradientCenter(0f, 0f)
        leftDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        // Colors are applied only when the list passes the emptiness check and holds exactly two
        // entries; otherwise the drawable is assigned without colors. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (StringUtils.isNotEmpty(leftColors) && leftColors.size == 2) {
            leftDrawable.colors = intArrayOf(
                    Color.parseColor(leftColors[0]),
                    Color.parseColor(leftColors[1])
            )
        }
        mLeftAlphaShadow.background = leftDrawable


        // Built the same way as the left shadow, driven by the right window's gradient colors.
        val rightColors = modle.mRightShopWindow.gradientColors
        val rightDrawable = GradientDrawable()
        rightDrawable.shape = GradientDrawable.RECTANGLE
        rightDrawable.cornerRadii = corners
        rightDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        rightDrawable.setGradientCenter(0f, 0f)
        rightDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        if (StringUtils.isNotEmpty(rightColors) && rightColors.size == 2) {
            rightDrawable.colors = intArrayOf(
                    Color.parseColor(rightColors[0]),
                    Color.parseColor(rightColors[1])
            )
        }
        mRightAlphaShadow.background = rightDrawable
    }
}
