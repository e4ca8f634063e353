/*
 * Shows a vertical ticker of adapter views in two stacked panels that swap roles after each
 * scroll. Setting limitScrollAdapter posts showMessage, which fills the panel in view and the one
 * waiting below it. startScrolling posts hideMessage after periodTime, and that message animates
 * both panels up by one panel height over durationTime. When the animation ends,
 * ScrollAnimatorListener moves the panel that left view below the other, swaps contentCurrent and
 * contentNext, and refills the hidden panel from where dataIndex stopped.
 */
package com.torvilia.xretail.home.widget.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import com.torvilia.xretail.home.R
import com.valsaro.minebex.utils.MessageHandler

/**
 * 滚动活动展报
 */
class HomeLimitScrollerView @JvmOverloads constructor(context: Context, attrs: AttributeSet ?= null, defStyle: Int = 0): LinearLayout(context, attrs, defStyle), MessageHandler.MessageCallback {


    // 每次滚动的距离，取本控件测量后的高度
    var scrollHeight: Float = 0f
    private val tag = "LimitScrollerView"
    private var handler = MessageHandler(this)
    private var cancelled = false
    var contentFirst: LinearLayout
    var contentSecond: LinearLayout
    /**
     * contentCurrent is the panel in view and contentNext the one below it; each alternates
     * between contentFirst and contentSecond after every scroll.
     */
    var contentCurrent: LinearLayout
    var contentNext: LinearLayout
    private var scrollingAdapter: LimitScrollAdapter? = null
    // 上下滑动时间
    var durationTime: Long = 1000
    // 滑动间隔时间
    var periodTime:Long  = 1000
    // 每个contentview里展示的item个数
    var limit = 1
    // 下一个要展示的数据下标
    var dataIndex: Int = 0
    var clickListener: ClickListener? = null
    /**
     * These are message codes: showMessage fills the panels, and hideMessage runs one scroll step.
     */
    private val showMessage = 1
    private val hideMessage = 2
    // 是否已经绑定过数据
    var boundData: Boolean = false
    var listener: Animator.AnimatorListener? = null
    var animatorSet: AnimatorSet? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.home_limit_scroller, this, true)
        contentFirst = this.findViewById(R.id.ll_content_first)
        contentSecond = this.findViewById(R.id.ll_content_second)

        contentCurrent = contentFirst
        contentNext = contentSecond
        // Without XML attributes, limit stays 1 and both times stay 1000 ms; with attributes, any
        // missing one falls back to the same value.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HomeLimitScrollerView)
            limit = typedArray.getInt(R.styleable.HomeLimitScrollerView_limit, 1)
            durationTime = typedArray.getInt(R.styleable.HomeLimitScrollerView_durationTime,
                1000).toLong()
            periodTime = typedArray.getInt(R.styleable.HomeLimitScrollerView_periodTime,
                1000).toLong()
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // The view is only as tall as the first panel, so one panel shows at a time and
        // scrollHeight is exactly one step; a 40 px panel makes each scroll move both panels by
        // 40.
        val height = contentFirst.measuredHeight
        setMeasuredDimension(width, height)
        scrollHeight = measuredHeight.toFloat()
    }

    fun setCancel(cancel: Boolean) {
        this.cancelled = cancel
    }

    /**
     * 绑数据
     */
    fun populateViews(isFirstTime: Boolean) {
        if (scrollingAdapter != null && scrollingAdapter!!.count > 0) {
            if (isFirstTime) {
                boundData = true
                contentCurrent.removeAllViews()
                for (i in 0 until limit) {
                    // Positions at or past count are never requested, because dataIndex wraps
                    // to 0 there. With count 6 and limit 2 the layouts show 0,1 then 2,3 then 4,5.
                    if (dataIndex >= scrollingAdapter!!.count) {
                        dataIndex = 0
                    }

                    val view = scrollingAdapter!!.getView(dataIndex, contentCurrent)
                    view.isClickable = true
                    view.setOnClickListener { v ->
                    }
                    contentCurrent.addView(view)
                    dataIndex++
                }
            }

            // This runs on every call, so after each scroll only the panel now out of view is
            // refilled. With count 5 and limit 2, the first fill gives 0,1 and 2,3, and the next
            // refill wraps to 4,0.
            contentNext.removeAllViews()
            for (i in 0 until limit) {
                if (dataIndex >= scrollingAdapter!!.count) {
                    dataIndex = 0
                }

                val view = scrollingAdapter!!.getView(dataIndex, contentNext)
                view.isClickable = true
                view.setOnClickListener { v ->

                }
                contentNext.addView(view)
                dataIndex++
            }
        }
    }

    /**
     * 双层LinearLayout滚动
     */
    fun startScrolling() {
        if (scrollingAdapter != null && scrollingAdapter!!.count > 0) {
            // An already bound view is not refilled, so calling this again resumes with the panels
            // already shown.
            if (!boundData) {
                handler.sendEmptyMessage(showMessage)
            }
            cancelled = false
            // Clearing a pending hideMessage first keeps repeated calls from queuing two scroll
            // steps.
            handler.removeMessages(hideMessage)          // 使用Handler来进行定时循环

            handler.sendEmptyMessageDelayed(hideMessage, periodTime)
        }
    }

    fun stopScrolling() {
        cancelled = true

        //**  停止循环  **//
        handler.removeCallbacksAndMessages(null)

        // cancelled is set before this cancel, so the end callback that Android still delivers
        // after a cancel does not forward onAnimationEnd to listener.
        if (animatorSet != null) animatorSet!!.cancel()
    }

    var limitScrollAdapter : LimitScrollAdapter?
        get() = scrollingAdapter
        set(adapter) {
            this.scrollingAdapter = adapter
            // Binding goes through the handler; dataIndex is not reset, so a new adapter continues
            // from the old position and wraps to 0 if that is past its count.
            handler.sendEmptyMessage(showMessage)
        }

    fun setOnItemClickListener(itemClickListener: ClickListener?) {
        this.clickListener = itemClickListener
    }

    override fun handleMessage(msg: Message?) {
        if (msg?.what == showMessage) {
            populateViews(true)
        } else if (msg?.what == hideMessage) {

            if (cancelled) return


            if (!cancelled) {
                // Both panels move up by scrollHeight together, so the panel below takes the place
                // of the one in view.
                val oa1 = ObjectAnimator.ofFloat(contentCurrent, "Y",
                    contentCurrent.y,
                    contentCurrent.y - scrollHeight)
                oa1.interpolator = AccelerateDecelerateInterpolator()

                val oa2 = ObjectAnimator.ofFloat(contentNext, "Y",
                    contentNext.y,
                    contentNext.y - scrollHeight)
                oa2.interpolator = AccelerateDecelerateInterpolator()

                animatorSet = AnimatorSet()
                animatorSet?.duration = durationTime
                animatorSet?.playTogether(oa1, oa2)
                animatorSet?.addListener(ScrollAnimatorListener())

                animatorSet?.start()
            }
        }
    }

    /**
     * count is read before every fill and before each slot, and each view from getView is added to
     * the panel passed as parent.
     */
    interface LimitScrollAdapter {

        fun getView(position: Int, parent: ViewGroup): View

        val count: Int

    }

    interface ClickListener

    /**
     * 循环动画监听
     */
    internal inner class ScrollAnimatorListener : Animator.AnimatorListener {

        override fun onAnimationRepeat(animator: Animator) {
            if (null != listener) listener!!.onAnimationRepeat(animator)
        }

        override fun onAnimationEnd(animator: Animator) {

            // move the view that has scrolled out of sight below the visible one, thus to create the looping feeling
            contentCurrent.y = scrollHeight

            // the other one is now on top, keep it at its original position(y=0)
            contentNext.y = 0f

            // switch
            val tmp = contentCurrent
            contentCurrent = contentNext
            contentNext = tmp

            // re populate the view which is off the screen
            populateViews(false)
            // No new hideMessage is posted here, so another scroll step needs startScrolling to
            // run again.
            handler.removeMessages(hideMessage)

            // After stopScrolling, the outer listener is not told that the animation ended.
            if (cancelled) return

            if (null != listener) listener!!.onAnimationEnd(animator)
        }

        override fun onAnimationCancel(animator: Animator) {
            if (null != listener) listener!!.onAnimationCancel(animator)
        }

        override fun onAnimationStart(animator: Animator) {
            if (null != listener) listener!!.onAnimationStart(animator)
        }
    }



}
