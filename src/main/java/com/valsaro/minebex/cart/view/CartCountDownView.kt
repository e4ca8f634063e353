/*
 * Draws a countdown to endTime as rounded boxes for days (optional), hours, minutes and seconds,
 * plus an optional single tenths digit after the seconds. start() posts countDownRunnable; on each
 * tick it measures the time left against SystemClock.elapsedRealtime() and has updateDisplay
 * rebuild the text fields, then reposts itself until the time runs out. When that happens it can
 * hide the view, stops ticking and calls the listener. onDraw and onMeasure share the width fields
 * measured in init and in setTimerTextSize, so a change to the layout in one must be matched in
 * the other. mBlinkThread, while posted, flips blinkVisible every 500 ms, and onDraw draws nothing
 * while it is false.
 */
package com.valsaro.minebex.cart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.valsaro.minebex.corebusiness.R
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.TypefaceUtils

/**
 * 购物车使用的计时器
 */
class CartCountDownView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * hoursPerDay splits hours into days, and maxHours caps the hour value when days are not
     * shown.
     */
    private val hoursPerDay = 24
    private val maxHours = 99
    private val maxMinutes = 99
    private val doneBehaveGone = 1
    private val separator = ":"
    private val decimalPoint = "."

    /**
     * Used as the default for the doneBehave attribute, so without that attribute init overwrites
     * the initializer on the doneBehave field with 0, and the view stays visible when the
     * countdown ends.
     */
    private var defaultDoneBehave: Int = 0

    /**
     * 结束时间
     */
    @JvmField
    var endTime: Long = 0
    /**
     * 倒计时完毕回调接口
     */
    @JvmField
    var listener: OnFinishListener? = null

    private var doneBehave = doneBehaveGone // 1表示gone，其他表示visible
    private var timerTextColor: Int = 0
    private var timerTextSize: Float = 0.toFloat()
    private var separatorTextSize: Float = 0.toFloat()
    private var backgroundColor: Int = 0
    private var backgroundPadding: Int = 0
    private var backgroundRadius: Int = 0
    private var separatorPadding: Int = 0
    private var separatorColor: Int = 0
    private var showHundredth: Boolean = false
    private var showDay: Boolean = false
    private var textBold: Boolean = false
    private var colonWidth: Float = 0.toFloat()
    private var dayWidth: Float = 0.toFloat()
    private var digitWidth: Float = 0.toFloat()

    private val timerPaint: Paint
    private val separatorPaint: Paint
    private val dayPaint: Paint
    private val backgroundPaint: Paint

    private var dayText = ""
    private var hourText = ""
    private var minuteText = ""
    private var secondText = ""
    private var hundredthText = ""

    private var blinkVisible = true //倒计时闪烁

    @JvmField
    var showing: Boolean = false

    /**
     * Overwritten in init: 480 ms when only whole seconds are shown, 90 ms when the tenths digit
     * is shown.
     */
    private var refreshInterval = 90L

    /**
     * 刷新显示过程
     */
    private val countDownRunnable: Runnable = object : Runnable {
        override fun run() {

            val currTime = SystemClock.elapsedRealtime()
            val remainTime = endTime - currTime

            // force is true, so every tick invalidates whatever the tenths value is.
            updateDisplay(remainTime, true)

            // 倒计时完毕，结束刷新
            if (remainTime <= 0) {
                // Only the value 1 hides the view; any other value leaves the final 00:00:00 on
                // screen.
                if (doneBehave == doneBehaveGone) {
                    visibility = View.GONE
                }
                stopTicking()
                listener?.onFinish()
                return
            }

            postDelayed(this, refreshInterval) // 等下一次刷新
        }
    }

    /**
     * Reposts itself every 500 ms with no end condition, and stop() does not remove it; only
     * removeCallbacks on this runnable ends it.
     */
    var mBlinkThread: Runnable = object : Runnable {
        private var blinkOn = true

        override fun run() {
            blinkOn = !blinkOn
            setBlinkState(blinkOn)
            postDelayed(this, 500)
        }
    }

    init {
        val res = getResources()
        // These dp defaults are converted to pixels and used only when the XML attribute is
        // absent.
        val textSizeDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res.displayMetrics)
        val backgroundPaddingDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, res.displayMetrics)
        val backgroundRadiusDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, res.displayMetrics)
        val separatorPaddingDefault = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, res.displayMetrics)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CountingTimerView, defStyleAttr, 0)

        timerTextColor = styledAttributes.getColor(R.styleable.CountingTimerView_viewTextColor, Color.BLACK)
        backgroundColor = styledAttributes.getColor(R.styleable.CountingTimerView_backgroundColor, 0)
        separatorColor = styledAttributes.getColor(R.styleable.CountingTimerView_separatorColor, 0)
        timerTextSize = styledAttributes.getDimensionPixelSize(R.styleable.CountingTimerView_viewTextSize, textSizeDefault.toInt()).toFloat()
        backgroundPadding = styledAttributes.getDimensionPixelSize(R.styleable.CountingTimerView_backgroundPadding, backgroundPaddingDefault.toInt())
        backgroundRadius = styledAttributes.getDimensionPixelSize(R.styleable.CountingTimerView_backgroundRadius, backgroundRadiusDefault.toInt())
        separatorPadding = styledAttributes.getDimensionPixelSize(R.styleable.CountingTimerView_separatorPadding, separatorPaddingDefault.toInt())
        showHundredth = styledAttributes.getBoolean(R.styleable.CountingTimerView_showHundredth, false)
        doneBehave = styledAttributes.getInt(R.styleable.CountingTimerView_doneBehave, defaultDoneBehave)
        textBold = styledAttributes.getBoolean(R.styleable.CountingTimerView_textBold, false)
        showDay = styledAttributes.getBoolean(R.styleable.CountingTimerView_showDay, false)
        separatorTextSize = styledAttributes.getDimensionPixelSize(R.styleable.CountingTimerView_viewSeparatorTextSize, textSizeDefault.toInt()).toFloat()
        styledAttributes.recycle()

        timerPaint = Paint()
        timerPaint.textSize = timerTextSize
        timerPaint.color = timerTextColor
        timerPaint.isAntiAlias = true
        val typeface = TypefaceUtils.getTypeface()
        timerPaint.typeface = typeface
        timerPaint.style = Paint.Style.FILL
        timerPaint.isFakeBoldText = textBold

        separatorPaint = Paint()
        // The separator paint uses the timer text size; separatorTextSize only sizes the "天" day
        // label.
        separatorPaint.textSize = timerTextSize
        separatorPaint.color = separatorColor
        separatorPaint.typeface = TypefaceUtils.getTypeface()
        separatorPaint.isAntiAlias = true

        backgroundPaint = Paint()
        backgroundPaint.textSize = timerTextSize
        backgroundPaint.color = backgroundColor
        backgroundPaint.isAntiAlias = true

        dayPaint = Paint()
        dayPaint.textSize = separatorTextSize
        dayPaint.color = separatorColor
        dayPaint.isAntiAlias = true

        // These widths are measured once here; setTimerTextSize measures colonWidth and digitWidth
        // again but not dayWidth.
        colonWidth = timerPaint!!.measureText(separator)
        dayWidth = dayPaint!!.measureText("天")
        digitWidth = timerPaint!!.measureText("00")

        refreshInterval = (if (!showHundredth) 480 else 90).toLong()
    }

    // ==========  设置监听  ==========

    fun setOnCountingTimerListener(listener: OnFinishListener?) {
        this.listener = listener
    }

    fun start() {
        // Calling start twice queues two callbacks, and each one reposts itself, so the ticks
        // double; removeCallbacks in stop() clears every pending copy.
        post(countDownRunnable)
    }

    fun stop() {
        removeCallbacks(countDownRunnable)
    }

    private fun stopTicking() {
        stop()
    }

    // ==========  渲染  ==========

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!blinkVisible || endTime == 0L) {
            return
        }

        // Each box is the text size plus 2×backgroundPadding tall, and 2×backgroundPadding plus
        // the width of "00" wide.
        val top = paddingTop.toFloat()
        val bottom = paddingTop + timerTextSize + backgroundPadding * 2
        var left = paddingLeft.toFloat()
        var right = paddingLeft + backgroundPadding * 2 + digitWidth
        // 0.14 是为了矫正垂直居中
        val baseLine = (height / 2).toFloat() + timerTextSize / 2f - timerTextSize * 0.14f

        // bounds is one shared RectF that is changed in place; each later section moves it with
        // offsetTo, which keeps its current width.
        bounds.set(left, top, right, bottom)

        if (showDay && !TextUtils.isEmpty(dayText)) {

            // Each day digit is given half the width of "00", so "123" gets 1.5×digitWidth plus
            // padding.
            right = paddingLeft + backgroundPadding * 2 + digitWidth / 2f * dayText.length
            bounds.right = right

            // 背景起始x坐标
            canvas.drawRoundRect(bounds, backgroundRadius.toFloat(), backgroundRadius.toFloat(), backgroundPaint!!)
            // 绘制text坐标（文字）
            canvas.drawText(dayText, left + backgroundPadding, baseLine, timerPaint!!)
            canvas.drawText("天", bounds.right + separatorPadding, baseLine, dayPaint!!)
            // The next box starts after the day box, the "天" label and a separator padding on each
            // side.
            left = bounds.right + dayWidth + separatorPadding * 2
            // This sets the box width back to two digits before it moves to the hours position.
            right = paddingLeft + backgroundPadding * 2 + digitWidth

            bounds.right = right
            bounds.offsetTo(left, top)
        }

        // 时
        canvas.drawRoundRect(bounds, backgroundRadius.toFloat(), backgroundRadius.toFloat(), backgroundPaint!!)
        canvas.drawText(hourText, left + backgroundPadding, baseLine, timerPaint!!)
        canvas.drawText(separator, bounds.right + separatorPadding, baseLine, separatorPaint!!)

        // 分
        left = bounds.right + colonWidth + separatorPadding * 2
        bounds.offsetTo(left, top)
        canvas.drawRoundRect(bounds, backgroundRadius.toFloat(), backgroundRadius.toFloat(), backgroundPaint!!)
        canvas.drawText(minuteText, bounds.left + backgroundPadding, baseLine, timerPaint!!)
        canvas.drawText(separator, bounds.right + separatorPadding, baseLine, separatorPaint!!)

        // 秒
        left = bounds.right + colonWidth + separatorPadding * 2
        bounds.offsetTo(left, top)
        if (showHundredth) {
            // 调整一下背景的宽度
            bounds.right = bounds.left + backgroundPadding * 2 + digitWidth + digitWidth / 2 + colonWidth // 00.99
        }
        canvas.drawRoundRect(bounds, backgroundRadius.toFloat(), backgroundRadius.toFloat(), backgroundPaint!!)
        canvas.drawText(secondText, bounds.left + backgroundPadding, baseLine, timerPaint!!)

        if (!TextUtils.isEmpty(hundredthText)) {
            // 毫秒
            canvas.drawText(decimalPoint, bounds.left + backgroundPadding + digitWidth, baseLine, timerPaint!!)
            canvas.drawText(hundredthText, bounds.left + backgroundPadding + digitWidth + colonWidth, baseLine, timerPaint!!)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // In AT_MOST mode the given size is also ignored, so the computed width can be larger than
        // the parent allows.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            // This adds the same widths onDraw steps through: three two-digit boxes, two
            // separators, and optional tenths and day sections.
            val separatorWidth = (colonWidth + separatorPadding * 2).toInt()
            // This local dayWidth shadows the field and already includes the separator padding
            // around the "天" label.
            val dayWidth = (this.dayWidth + separatorPadding * 2).toInt()
            widthSize = paddingLeft + paddingRight + (backgroundPadding * 2 + digitWidth).toInt() * 3 + //时,分,秒
                    separatorWidth * 2 + //分割符
                    (if (showHundredth) (separatorWidth + digitWidth / 2).toInt() else 0) + //毫秒
                    (if (showDay && !TextUtils.isEmpty(dayText)) (backgroundPadding * 2 + digitWidth / 2 * dayText.length).toInt() + dayWidth else 0) //天
        }

        if (heightMode != View.MeasureSpec.EXACTLY) {
            // Matches the box height used in onDraw, plus the vertical padding.
            heightSize = (timerTextSize + paddingTop + paddingBottom + backgroundPadding * 2).toInt()
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * 设置计时器文本颜色
     */
    fun setTimerTextColor(color: Int) {
        timerTextColor = color
        // There is no invalidate here, so the new colour only appears at the next draw, such as
        // the next tick.
        timerPaint!!.color = timerTextColor
    }

    /**
     * 设置计时器文本大小
     */
    fun setTimerTextSize(size: Float) {
        // The argument is in dp. dayPaint and dayWidth are not updated, so the day label keeps its
        // original size.
        timerTextSize = DensityUtils.dp2px(size.toFloat()).toFloat()
        timerPaint!!.textSize = timerTextSize
        separatorPaint!!.textSize = timerTextSize
        backgroundPaint!!.textSize = timerTextSize
        colonWidth = timerPaint.measureText(separator)
        digitWidth = timerPaint.measureText("00")
        requestLayout()
        invalidate()
    }

    /**
     * 设置分割符颜色
     */
    fun setSeparatorColor(color: Int) {
        separatorColor = color
        separatorPaint!!.color = separatorColor
    }

    /**
     * 设置背景圆角
     */
    fun setBackgroundRadius(size: Float) {
        // Neither this setter nor setBackgroundPadding requests a layout; the new values apply at
        // the next measure or draw.
        backgroundRadius = DensityUtils.dp2px(size.toFloat())
    }

    /**
     * 设置背景内容间距
     */
    fun setBackgroundPadding(size: Float) {
        backgroundPadding = DensityUtils.dp2px(size.toFloat())
    }

    /**
     * 设置背景色
     */
    override fun setBackgroundColor(color: Int) {
        // Replaces the View behaviour: only the box paint changes, and the view's own background
        // is left as it was.
        backgroundColor = color
        backgroundPaint.color = backgroundColor
    }

    /**
     * 倒计时结束行为
     */
    fun setDoneAction(action: Int) {
        doneBehave = action
    }

    /**
     * 根据剩余时间刷新显示内容
     */
    private fun updateDisplay(time: Long, force: Boolean) {
        var time = time

        // A negative remaining time is clamped to 0, so a countdown that has ended shows all
        // zeros.
        if (time < 0) {
            time = 0
        }
        // 计算剩余时间需要展现的内容
        var timeSeconds = time / 1000
        var timeMilliseconds = time - timeSeconds * 1000
        timeMilliseconds = timeMilliseconds / 100 // 0~9
        var timeMinutes = timeSeconds / 60
        timeSeconds -= timeMinutes * 60
        var timeHours = timeMinutes / 60
        timeMinutes -= timeHours * 60
        var timeDays = timeHours / hoursPerDay
        if (showDay) {
            timeHours -= timeDays * hoursPerDay
        } else {
            // Without days, hours are capped at 99 while minutes and seconds are not, so 150 h 5
            // min shows as 99:05:xx.
            if (timeHours > maxHours) {
                timeHours = maxHours.toLong()
            }
        }

        var needToRefreshDisplay = force
        if (!showHundredth) {
            // 显示截止到“秒”的，把“毫秒”算到“秒”上
            if (timeMilliseconds != 0L) {
                timeSeconds++
                if (timeSeconds == 60L) {
                    timeMinutes++
                    if (timeMinutes == 60L) {
                        timeHours++
                        timeSeconds = 0L
                        timeMinutes = 0L
                        // With days on, 23:59:59.4 carries into the next day with hours at 0;
                        // without days, the carried hour is capped at 99 again.
                        if (showDay && timeHours == hoursPerDay.toLong()) {
                            timeDays++
                            timeHours = 0L
                        } else if (!showDay && timeHours > maxHours) {
                            timeHours = maxHours.toLong()
                        }
                    } else {
                        timeSeconds = 0L
                    }
                }
            }
            if (timeMilliseconds in 10..90) {
            } else {
                needToRefreshDisplay = true
            }
        }

        // 重置显示内容
        if (showDay && timeDays > 0) {
            dayText = timeDays.toString()
        } else {
            dayText = ""
        }
        // Values 0 to 9 get a leading zero; larger values, such as hours up to 99, are printed as
        // they are.
        hourText = if (0 <= timeHours && 9 >= timeHours) "0" + timeHours.toString() else timeHours.toString()
        minuteText = if (0 <= timeMinutes && 9 >= timeMinutes) "0" + timeMinutes.toString() else timeMinutes.toString()
        secondText = if (0 <= timeSeconds && 9 >= timeSeconds) "0" + timeSeconds.toString() else timeSeconds.toString()

        if (showHundredth) {
            hundredthText = timeMilliseconds.toString()
        } else {
            hundredthText = ""
        }
        // onMeasure's width depends on how many digits the day text has, so a layout is requested
        // only when that count changes, for example from "9" to "10" or from "1" to "".
        if (dayText!!.length != previousDayText!!.length) {
            requestLayout()
            previousDayText = dayText
        }
        if (needToRefreshDisplay) {
            invalidate()
        }
    }

    /**
     * Declared after the init block, so these fields are set after it runs; init must not use
     * them.
     */
    private var previousDayText = ""
    private val bounds = RectF()

    /**
     * Redraws immediately so the whole countdown hides or reappears in step with the blink.
     */
    private fun setBlinkState(blinkState: Boolean) {
        blinkVisible = blinkState
        invalidate()
    }

    /**
     * Called once, on the main thread, after the countdown reaches zero and ticking has stopped.
     */
    interface OnFinishListener {
        fun onFinish()
    }

}
