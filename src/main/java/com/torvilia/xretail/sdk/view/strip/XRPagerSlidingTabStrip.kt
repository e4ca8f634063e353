/*
 * Draws a horizontally scrolling row of tabs bound to a ViewPager, with a rounded indicator under
 * the current tab, a full-width underline and dividers between tabs. Assigning viewPager registers
 * an internal page listener and calls populateTabs, which rebuilds tabsContainer's children from
 * the adapter count and an optional TabItemProvider, then styles them. Page scroll callbacks store
 * currentPosition and positionOffset, scroll the strip and invalidate, and onDraw reads those two
 * fields to place the indicator between the current and next tab. selectedPosition drives text
 * color and size in updateTabStyles, and when overScroll is on, drags past either scroll end shift
 * the whole view until release.
 */
package com.torvilia.xretail.sdk.view.strip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.torvilia.xretail.sdk.R
import com.valsaro.minebex.analyse.ViewPagerAnalyzer

/**
 * attrs is kept as a property and read once in init through obtainStyledAttributes; the numeric
 * defaults below are in dp or sp until init converts them to pixels.
 */
class XRPagerSlidingTabStrip @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val indicatorPaint: Paint
    private val dividerPaint: Paint
    private val tabPaint: Paint
    private val backgroundPaint: Paint

    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    /**
     * X of the previous move event; 0 stands for no previous move, so the first ACTION_MOVE after
     * a down or a snap-back yields a delta of 0.
     */
    private var lastTouchX: Float = 0.toFloat()
    /**
     * Compared with tabCount in addTab; when it is at least tabCount the tabs share the strip
     * width. With the default 0, any nonzero tabCount takes the scrolling branch.
     */
    var tabNumInScreen: Int = 0
    var drawablePosition: Int = 0
    var mSelectedListener: OnTabSelectedListener? = null
    /**
     * Bounds of the view before an overscroll shift; empty means the view is not shifted, which is
     * what isLayoutMoved reports.
     */
    private val originalRect = Rect()
    private val indicatorRect = RectF()
    /**
     * Index of the tab whose isSelected flag is set, so onPageSelected can clear it before marking
     * the new one.
     */
    private var lastPosition: Int = 0
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page, as given by
     * onPageScrolled; onDraw blends the indicator by it.
     */
    private var positionOffset: Float = 0.toFloat()
    var tabsContainer: LinearLayout
    private val tabLayoutParams: LinearLayout.LayoutParams
    private val expandedTabLayoutParams: LinearLayout.LayoutParams
    /**
     * Last x passed to scrollTo; scrollToTab skips the call when the target has not changed.
     */
    private var lastScrollX: Int = 0
    /**
     * Set true when a tab is clicked and reset when the pager settles to idle.
     */
    private var clickScrolling: Boolean = false
    /**
     * Page at the left during a swipe, used for scrolling and the indicator; selectedPosition
     * changes only in onPageSelected and drives text styles.
     */
    var currentPosition: Int = 0
    var selectedPosition: Int = 0
    /**
     * Only read in addTab, so a change affects tabs added after it; the setter just requests
     * layout.
     */
    var shouldExpand = false
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    private var textAllCaps = true
    /**
     * Enables the rubber-band shift in onTouchEvent.
     */
    private var overScroll = false
    private var colorGradualOpen = false
    /**
     * Chooses the cubic curve for the indicator's left edge in onDraw.
     */
    private var indicatorSmoothOpen = false
    private var indicatorPadding: Int = 0

    var delegatePageListener: ViewPager.OnPageChangeListener? = null

    /**
     * Each callback updates this strip first and then forwards the same arguments to
     * delegatePageListener, so an outside listener sees the strip already updated.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentPosition = position
            this@XRPagerSlidingTabStrip.positionOffset = positionOffset
            var offset = 0
            val selectView = tabsContainer.getChildAt(position)
            if (selectView != null) {
                // Pixel offset into the current tab, e.g. 0.25 of a 200 px tab gives 50, so the
                // strip scrolls in step with the swipe.
                offset = (positionOffset * selectView.width).toInt()
            }
            scrollToTab(position, offset)
            invalidate()

            delegatePageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When idle, snap the strip to the settled page with no partial offset.
                scrollToTab(viewPager?.currentItem ?: 0, 0)
                clickScrolling = false
            }

            delegatePageListener?.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            // Clear the previous tab first; if lastPosition has no child, getChildAt returns null
            // and nothing is cleared.
            val lastSelect = tabsContainer.getChildAt(lastPosition)
            if (lastSelect != null) {
                lastSelect.isSelected = false
            }

            lastPosition = position

            val selectedView = tabsContainer.getChildAt(position)
            if (selectedView != null) {
                selectedView.isSelected = true
                if (selectedView is TabView) {
                    // A newly selected tab hides its dot, matching createTab, which never shows a
                    // dot on the selected position.
                    selectedView.setDotVisible(false)
                }
            }

            selectedPosition = position
            updateTabStyles()

            delegatePageListener?.onPageSelected(position)
        }
    }

    /**
     * Throws IllegalArgumentException when the pager or its adapter is null, before the field is
     * stored. A ViewPagerAnalyzer gets the listener through setOnPageChangeListener, any other
     * pager through addOnPageChangeListener. populateTabs runs after the field is set because it
     * reads viewPager.
     */
    var viewPager: ViewPager? = null
        set(viewPager) {

            if (viewPager?.adapter == null) {
                throw IllegalArgumentException("ViewPager does not have adapter instance.")
            }

            if (viewPager is ViewPagerAnalyzer) {
                viewPager.setOnPageChangeListener(pageChangeListener)
            } else {
                viewPager?.addOnPageChangeListener(pageChangeListener)
            }
            field = viewPager
            populateTabs()
        }

    /**
     * Page count read from the adapter in populateTabs; onDraw and scrollToTab do nothing while it
     * is 0.
     */
    var tabCount: Int = 0

    /**
     * Builds one tab view per page from the adapter's TabItem: defaultType gives a text tab with
     * an optional dot, selectedType an image tab, and any other type, a null item or a missing
     * provider gives null, which populateTabs skips.
     */
    private val tabViewFactory = object {

        fun createTab(position: Int, provider: com.torvilia.xretail.sdk.view.strip.TabItemProvider?): View? {
            var view: View? = null
            val item = provider?.getTabItem(position)
            when (item?.type) {
                com.torvilia.xretail.sdk.view.strip.TabItem.defaultType -> {
                    view = TextTab(context)
                    view.text = item!!.pageTitle
                    // The dot shows only when the item asks for a badge and the page is not the
                    // selected one.
                    view.setDotVisible(item.showBadge() && position != selectedPosition)
                }
                com.torvilia.xretail.sdk.view.strip.TabItem.selectedType -> {
                    view = ImageTab(context)
                    view.image = item!!.getImage()
                }
            }
            return view
        }
    }

    /**
     * Gap in pixels kept left of the target tab by scrollToTab; declared in dp and converted in
     * init.
     */
    var scrollOffset = 52
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var indicatorHeight = 8
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var underlineHeight = 2
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var dividerPadding = 12
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    /**
     * The setter restyles text only; new padding reaches tabs through addTab on the next
     * populateTabs.
     */
    var tabPadding = 24
        set(value) {
            if (field != value) {
                field = value
                updateTabStyles()
            }
        }
    /**
     * tabTextSize and tabTextSizeSelected hold pixels after init and are applied with
     * COMPLEX_UNIT_PX in updateTabStyle.
     */
    var tabTextSize = 12
        set(value) {
            if (field != value) {
                field = value
                updateTabStyles()
            }
        }
    var tabTextSizeSelected = 12
        set(value) {
            if (field != value) {
                field = value
                updateTabStyles()
            }
        }
    var tabTextColor = 0xFF666666.toInt()
        set(value) {
            if (field != value) {
                field = value
                updateTabStyles()
            }
        }
    var tabTextColorSelected = 0xFFFF4965.toInt()
        set(value) {
            if (field != value) {
                field = value
                updateTabStyles()
            }
        }
    var indicatorColor = 0xFF666666.toInt()
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var underlineColor = 0x1A000000
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    var dividerColor = 0x1A000000
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }
    /**
     * Stroke width of the divider lines, copied into dividerPaint once at the end of init.
     */
    private var dividerWidth = 1

    private var tabBorderWidth = 4

    private var textSizeDiff = 0

    /**
     * Pulls each indicator edge inward from the tab's line bounds and lifts the indicator above
     * the bottom edge.
     */
    private var lineInset = 4

    /**
     * Runs after the property initializers above, so each dp or sp default is converted to pixels
     * first and then serves as the fallback for its XML attribute. Setters fire here and call
     * invalidate or updateTabStyles; with tabCount still 0 the style pass does nothing.
     */
    init {

        // Fill viewport so tabsContainer is at least as wide as the strip, which lets weighted
        // tabs spread across it.
        isFillViewport = true
        // A ViewGroup skips onDraw by default, and the indicator, underline and dividers are all
        // drawn there.
        setWillNotDraw(false)

        indicatorPaint = Paint()
        indicatorPaint.isAntiAlias = true
        indicatorPaint.style = Paint.Style.FILL

        dividerPaint = Paint()
        dividerPaint.isAntiAlias = true

        tabPaint = Paint()
        tabPaint.isAntiAlias = true

        backgroundPaint = Paint()
        backgroundPaint.isAntiAlias = true

        tabsContainer = LinearLayout(context)
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        tabsContainer.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(tabsContainer)

        var dm = getResources().getDisplayMetrics()
        // E.g. at density 3.0 the 52 dp default becomes 156 px.
        scrollOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset.toFloat(), dm).toInt()
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight.toFloat(), dm).toInt()
        underlineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight.toFloat(), dm).toInt()
        dividerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding.toFloat(), dm).toInt()
        tabPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding.toFloat(), dm).toInt()
        dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth.toFloat(), dm).toInt()
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize.toFloat(), dm).toInt()
        tabTextSizeSelected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSizeSelected.toFloat(), dm).toInt()

        indicatorPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, indicatorPadding.toFloat(), dm).toInt()

        textSizeDiff = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeDiff.toFloat(), dm).toInt()

        lineInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineInset.toFloat(), dm).toInt()

        val a = context.obtainStyledAttributes(attrs, R.styleable.XRPagerSlidingTabStrip)

        tabTextSize = a.getDimensionPixelSize(R.styleable.XRPagerSlidingTabStrip_android_textSize, tabTextSize)
        // The selected size is reset to the normal size; no attribute sets it here, so the two
        // differ only if tabTextSizeSelected is assigned later.
        tabTextSizeSelected = tabTextSize
        tabTextColor = a.getColor(R.styleable.XRPagerSlidingTabStrip_android_textColor, tabTextColor)
        indicatorColor = a.getColor(R.styleable.XRPagerSlidingTabStrip_indicatorColor, indicatorColor)
        underlineColor = a.getColor(R.styleable.XRPagerSlidingTabStrip_underlineColor, underlineColor)
        dividerColor = a.getColor(R.styleable.XRPagerSlidingTabStrip_dividerColor, dividerColor)
        tabTextColorSelected = a.getColor(R.styleable.XRPagerSlidingTabStrip_textColorSelect, tabTextColorSelected)
        indicatorHeight = a.getDimensionPixelSize(R.styleable.XRPagerSlidingTabStrip_indicatorHeight, indicatorHeight)
        underlineHeight = a.getDimensionPixelSize(R.styleable.XRPagerSlidingTabStrip_underlineHeight, underlineHeight)
        dividerPadding = a.getDimensionPixelSize(R.styleable.XRPagerSlidingTabStrip_dividerPadding, dividerPadding)
        tabPadding = a.getDimensionPixelSize(R.styleable.XRPagerSlidingTabStrip_tabPaddingLeftRight, tabPadding)
        shouldExpand = a.getBoolean(R.styleable.XRPagerSlidingTabStrip_shouldExpand, shouldExpand)
        scrollOffset = a.getDimensionPixelSize(R.styleable.XRPagerSlidingTabStrip_scrollOffset, scrollOffset)
        textAllCaps = a.getBoolean(R.styleable.XRPagerSlidingTabStrip_textAllCaps, textAllCaps)
        overScroll = a.getBoolean(R.styleable.XRPagerSlidingTabStrip_overScroll, overScroll)
        colorGradualOpen = a.getBoolean(R.styleable.XRPagerSlidingTabStrip_colorGradualOpen, colorGradualOpen)
        indicatorSmoothOpen = a.getBoolean(R.styleable.XRPagerSlidingTabStrip_indicatorSmoothOpen, indicatorSmoothOpen)
        indicatorPadding = a.getDimensionPixelSize(R.styleable.XRPagerSlidingTabStrip_indicatorPadding, indicatorPadding)
        textSizeDiff = a.getDimensionPixelSize(R.styleable.XRPagerSlidingTabStrip_textSizeDiff, textSizeDiff)

        a.recycle()

        // dividerWidth has no attribute or setter, so this is always the converted 1 dp default.
        dividerPaint.strokeWidth = dividerWidth.toFloat()

        // Shared instances reused by every tab: wrap content, or zero width with weight 1 so
        // expanded tabs split the width evenly.
        tabLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        expandedTabLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)

    }

    /**
     * Wires the click handler and picks layout params, inserting the view at its page index.
     */
    private fun addTab(position: Int, view: View) {
        view.isFocusable = true
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Set before the pager moves and reset when the pager reports idle.
                clickScrolling = true
                if (selectedPosition == position) {
                    // clicking the already selected tab does not move the pager
                    mSelectedListener
                } else {
                    // Smooth scroll to the page; selection and strip scroll then follow from
                    // pageChangeListener callbacks.
                    viewPager?.setCurrentItem(position, true)
                }
            }
        })

        var params: LinearLayout.LayoutParams
        // When all tabs fit on screen, an TabView gets an equal share of the width. It falls back
        // to wrap content when that share does not exceed both paddings plus content, e.g. 1080/4
        // = 270 against 2*72 + 130 = 274. Before layout getWidth() is 0, which also falls back.
        if (tabNumInScreen >= tabCount) {
            view.setPadding(tabPadding, 0, tabPadding, 0)
            // Views that are not TabView always take equal weighted widths.
            if (view !is TabView) {
                params = expandedTabLayoutParams
            } else {
                val width = getWidth() / tabCount
                params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                if (width <= (tabPadding shl 1) + view.getTabContentWidth()) {
                    params = tabLayoutParams
                }
            }
        } else {
            view.setPadding(tabPadding, 0, tabPadding, 0)
            // With more tabs than fit, tabs wrap their content and the strip scrolls, unless
            // shouldExpand asks for weighted widths.
            params = if (shouldExpand) expandedTabLayoutParams else tabLayoutParams
        }
        tabsContainer.addView(view, position, params)
    }

    /**
     * Rebuilds all tabs from the current pager; call it again after the adapter's page count or
     * items change, since nothing in this class watches the adapter.
     */
    fun populateTabs() {

        tabsContainer.removeAllViews()

        tabCount = viewPager?.adapter?.count ?: 0
        // selectedPosition must be set before createTab, so the selected page gets no dot, and
        // before updateTabStyles.
        selectedPosition = viewPager?.currentItem ?: 0

        for (i in 0 until tabCount) {
            val provider = viewPager?.adapter as? TabItemProvider
            val view = tabViewFactory.createTab(i, provider)
            if (view == null) {
                continue
            }
            addTab(i, view)
        }

        updateTabStyles()

        // Selection and scroll wait for the next layout pass, since tab left edges are 0 until
        // then; the listener removes itself so it runs once per populateTabs.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                viewTreeObserver.removeOnGlobalLayoutListener(this)

                // If the current item has no child view, positions fall back to 0 and nothing is
                // marked selected.
                val selectView = tabsContainer.getChildAt(viewPager?.currentItem ?: 0)
                if (selectView != null) {
                    currentPosition = viewPager?.currentItem ?: 0
                    lastPosition = currentPosition
                } else {
                    currentPosition = 0
                    lastPosition = 0
                }
                if (selectView != null) {
                    selectView.isSelected = true
                    scrollToTab(currentPosition, 0)
                }
            }
        })

    }

    /**
     * Scrolls so the tab at position, plus positionOffset pixels, sits scrollOffset from the left
     * edge; the first tab with no offset stays flush at 0. E.g. a tab at left 600 with offset 50
     * and scrollOffset 156 gives scrollX 494. HorizontalScrollView clamps the value to its range.
     */
    fun scrollToTab(position: Int, positionOffset: Int) {
        if ((tabCount == 0)) {
            return
        }

        val newView = tabsContainer.getChildAt(position) ?: return

        var newScrollX = newView.left + positionOffset

        if (position > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX
            scrollTo(newScrollX, 0)
        }

    }

    /**
     * Applies the selected or normal color and size to every TextView inside each tab, keyed by
     * selectedPosition; image-only tabs are left unchanged.
     */
    fun updateTabStyles() {
        for (i in 0 until tabCount) {
            val v = tabsContainer.getChildAt(i)
            updateTabStyle(i, v)
        }
    }

    /**
     * Walks nested ViewGroups depth first, so a TextView anywhere inside a compound tab is styled
     * with the tab's position.
     */
    private fun updateTabStyle(position: Int, v: View) {
        if (v is ViewGroup) {
            for (j in 0 until v.childCount) {
                updateTabStyle(position, v.getChildAt(j))
            }
        } else if (v is TextView) {
            if (selectedPosition == position) { //selected
                v.setTextColor(tabTextColorSelected)
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeSelected.toFloat())
            } else {
                v.setTextColor(tabTextColor)
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize.toFloat())
            }
        }
    }

    /**
     * With overScroll on, drags beyond either scroll end shift the strip's own layout by half the
     * finger delta; on release it animates for 200 ms and is laid out again. The event still
     * reaches HorizontalScrollView, except a move while shifted, which is consumed.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (overScroll) {
            when (ev?.action) {
                null -> {
                }
                MotionEvent.ACTION_DOWN -> {
                    downX = ev!!.x
                    downY = ev.y
                    lastTouchX = 0f
                }
                // A second finger drops the saved bounds, so isLayoutMoved turns false and release
                // does not snap back.
                MotionEvent.ACTION_POINTER_DOWN -> originalRect.setEmpty()
                MotionEvent.ACTION_MOVE -> {
                    val d: Int
                    val eventX = ev!!.x
                    // Positive d means the finger moved left; the first move after a down has no
                    // previous x and gives 0.
                    d = if (lastTouchX != 0f) (lastTouchX - eventX).toInt() else 0
                    lastTouchX = ev.x
                    setTabScroll(d)
                    if (isLayoutMoved)
                        return true
                }
                MotionEvent.ACTION_UP ->
                    if (isLayoutMoved) {
                        val anim = TranslateAnimation(left.toFloat(),
                                originalRect.left.toFloat(), 0f, 0f)
                        anim.duration = 200
                        startAnimation(anim)
                        // The shift kept the width, so width here is the pre-drag width; left is
                        // set to 0 and top and bottom come from the saved bounds.
                        layout(0, originalRect.top, width, originalRect.bottom)
                        lastTouchX = 0f
                        originalRect.setEmpty()
                    }
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Shifts only at the ends: at scrollX 0 for a rightward drag, at maxScrollX for a leftward
     * one. E.g. at scrollX 0 with left 0 and d -20, left - d/2 is 10 > 0, so the view moves to
     * left 10. Only the first bounds are saved, so repeated moves all return to the pre-drag
     * place.
     */
    private fun setTabScroll(d: Int) {
        //左滚动到最右右滚动到最左
        val maxScrollX = tabsContainer.measuredWidth - width
        if (scrollX == 0 && left - d / 2 > 0 || scrollX == maxScrollX && right - d / 2 < width) {
            if (originalRect.isEmpty) {
                originalRect.set(left, top, right, bottom)
            }
            layout(left - d / 2, top, right - d / 2, bottom)
            return
        }
        // Any move that is not at an end drops the saved bounds, ending the shifted state.
        originalRect.setEmpty()
    }

    private val isLayoutMoved: Boolean
        get() = !originalRect.isEmpty

    /**
     * Draws over HorizontalScrollView's content: the indicator, then the underline spanning
     * tabsContainer, then a line at the right edge of each tab but the last. The canvas is in
     * scrolled coordinates, so child left and right values map directly.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (isInEditMode || tabCount == 0) {
            return
        }

        indicatorPaint.setColor(indicatorColor)
        // Nothing more is drawn for a page without a tab view (see createTab).
        val currentTabView = tabsContainer.getChildAt(currentPosition) as? TabView ?: return

        var lineLeft = (currentTabView.getLineLeft() + lineInset).toFloat()
        var lineRight = (currentTabView.getLineRight() - lineInset).toFloat()

        // Only a forward offset blends toward the next tab; on the last tab the indicator stays
        // put.
        if (positionOffset > 0f && currentPosition < tabsContainer.childCount - 1) {
            // The next child must also be a TabView for this cast.
            val nextTabView = tabsContainer.getChildAt(currentPosition + 1) as TabView
            val nextLineLeft = (nextTabView.getLineLeft() + lineInset).toFloat()
            val nextLineRight = (nextTabView.getLineRight() - lineInset).toFloat()

            val positionOffset = positionOffset

            if (indicatorSmoothOpen) {
                // the left edge follows the cube of the offset, so it lags behind the right edge
                val easing = (1.0 / (positionOffset * positionOffset)).toFloat()
                lineLeft = positionOffset / easing * nextLineLeft + (1f - positionOffset / easing) * lineLeft
            } else {
                lineLeft = nextLineLeft * positionOffset + (1f - positionOffset) * lineLeft // proportion  rate while position change
            }
            // The right edge moves linearly in both modes.
            lineRight = nextLineRight * positionOffset + (1f - positionOffset) * lineRight
        }

        // The indicator is indicatorHeight tall and ends lineInset above the bottom; a corner
        // radius of half the height gives round ends.
        indicatorRect.set(lineLeft, (height - lineInset).toFloat() - indicatorHeight, lineRight, (height - lineInset).toFloat())
        canvas?.drawRoundRect(indicatorRect, indicatorHeight / 2.0f, indicatorHeight / 2.0f, indicatorPaint)
        // indicatorPaint is reused for the underline, so it is reset to indicatorColor at the
        // start of each draw.
        indicatorPaint.setColor(underlineColor)

        canvas?.drawRect(0f, (height - underlineHeight).toFloat(), tabsContainer.getWidth().toFloat(), height.toFloat(), indicatorPaint)

        dividerPaint.setColor(dividerColor)

        // Dividers run from dividerPadding below the top to dividerPadding above the bottom.
        for (i in 0 until tabsContainer.childCount - 1) {
            val tab = tabsContainer.getChildAt(i)
            canvas?.drawLine(tab.getRight().toFloat(), dividerPadding.toFloat(), tab.getRight().toFloat(), (getHeight() - dividerPadding).toFloat(), dividerPaint)
        }
    }

    /**
     * Only currentPosition comes back; the cast requires the state to be the SavedState made by
     * onSaveInstanceState.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        currentPosition = savedState.currentPosition
        requestLayout()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.currentPosition = currentPosition
        return savedState
    }

    /**
     * Parcels the superclass state followed by one int; the Parcel constructor reads in the same
     * order that writeToParcel writes.
     */
    internal class SavedState : View.BaseSavedState {

        internal var currentPosition: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        private constructor(`in`: Parcel) : super(`in`) {
            currentPosition = `in`.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(currentPosition)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(first: Parcel): SavedState = SavedState(first)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    interface OnTabSelectedListener {
    }
}
