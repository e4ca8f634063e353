/*
 * Draws a countdown to an end timestamp as a row of rounded number boxes for days, hours, minutes
 * and seconds, each followed by a unit character or a colon. setTimeInMill stores the target and
 * calls tick(), which rebuilds the segment texts from TimeUtils.currentTimeMillis() and raises
 * layoutDirty when a segment's width may change. onMeasure and onDraw then lay the shown segments
 * out left to right with the same width formula. updateRunningState keeps the one-second tick
 * runnable posted only while the window is visible, a countdown is started and the view is shown,
 * and the runnable calls the finish listener when the time runs out.
 */
package com.torvilia.xretail.sdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.utils.TimeUtils;

public class CountDownView extends View {
    /**
     * Called from the tick runnable when a running countdown reaches zero; a setTimeInMill call
     * with an end time already past stops without calling it.
     */
    public interface OnFinishListener {
        void onFinish(CountDownView countDownView);
    }

    private static final long MILLIS_PER_SECOND = 1000L;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;
    private static final long MINUTE_MILLIS = 60 * 1000L;
    /**
     * Each run recomputes the texts, relayouts if a width may have changed or else just redraws,
     * and reposts itself one second later while time remains; on expiry it clears started so
     * updateRunningState unposts it, then notifies the listener.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (ticking) {
                boolean stillRunning = tick();
                if (layoutDirty) {
                    requestLayout();
                    // Cleared after the request so later ticks relayout only when their own texts
                    // change width.
                    layoutDirty = false;
                } else {
                    invalidate();
                }
                if (stillRunning) {
                    postDelayed(this, MILLIS_PER_SECOND);
                } else {
                    started = false;
                    updateRunningState();
                    if (finishListener != null) {
                        finishListener.onFinish(CountDownView.this);
                    }
                }
            }
        }
    };

    private Context context;
    private int numberColor;
    private int numberBgColor;
    private int unitColor;
    private int numberSize;
    private int unitSize;
    /**
     * Bitmask of shown segments: 8 day, 4 hour, 2 minute, 1 second; the default 0xf shows all
     * four.
     */
    private int timeSections;
    private TextPaint numberPaint;
    private Paint bgPaint;
    private TextPaint unitPaint;
    /**
     * When true, segments are separated by ':' instead of unit characters and the last shown
     * segment gets no separator.
     */
    private boolean showUnitDot;
    private boolean horizontalPadding;
    /**
     * Uses the same bits as timeSections; a set bit keeps that segment's unit character even when
     * showUnitDot is on, e.g. 4 keeps the hour character while day and minute use colons.
     */
    private int mixDot;

    private String dayText = "00";
    private String hourText = "00";
    private String minuteText = "00";
    private String secondText = "00";
    private float dayWidth;
    private float hourWidth;
    private float minuteWidth;
    private float secondWidth;

    private int unitHorizontalMargin;
    /**
     * Vertical shift that centres the unit text in the row when the number box is taller;
     * otherwise 0.
     */
    private int unitTextOffsetY;
    private int numberHorizontalPadding;//左右数字内部边距
    private int verticalPadding;//上下数字内部边距
    private int cornerRadius;

    /**
     * Vertical shift that centres the number box in the row when the unit text is taller;
     * otherwise 0.
     */
    private int topOffset;
    private long endTimeMillis;
    private int twoDigitWidth;
    private int numberTextHeight;
    private int colonWidth;
    /**
     * Width of '时' in the unit paint; measuring and drawing use it as the slot width of every unit
     * character.
     */
    private int hourCharWidth;
    private int unitTextHeight;
    /**
     * Follows window visibility, not only attachment; it becomes true only in
     * onWindowVisibilityChanged.
     */
    private boolean attached;
    /**
     * Whether tickRunnable is currently posted; updateRunningState compares against it so the
     * runnable is not posted twice.
     */
    private boolean ticking;
    /**
     * Set by setTimeInMill while time remains, cleared by stop() and on expiry.
     */
    private boolean started;
    /**
     * Set by tick() when a segment's text width may have changed, so the caller requests a layout
     * instead of only redrawing.
     */
    private boolean layoutDirty;
    private OnFinishListener finishListener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Reads the styled attributes, builds the three paints and precomputes dp spacing and text
     * metrics; all later measuring and drawing rely on these fixed values.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Default sizes of 10 dp for numbers and 12 dp for units, rounded to whole pixels by
        // adding 0.5 before the int cast.
        float defNumberSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
        float defUnitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        numberColor = ta.getColor(R.styleable.CountDownView_cdv_number_color, 0xFFFFFFFF);
        numberSize = ta.getDimensionPixelSize(R.styleable.CountDownView_cdv_number_size, (int)(defNumberSize + 0.5f));
        numberBgColor = ta.getColor(R.styleable.CountDownView_cdv_number_bg_color, 0xFF2A323D);
        unitColor = ta.getColor(R.styleable.CountDownView_cdv_unit_color, 0xFF333333);
        unitSize = ta.getDimensionPixelSize(R.styleable.CountDownView_cdv_unit_size, (int)(defUnitSize + 0.5f));
        showUnitDot = ta.getBoolean(R.styleable.CountDownView_cdv_unit_dot, false);
        timeSections = ta.getInt(R.styleable.CountDownView_cdv_time_section, 0xf);
        horizontalPadding = ta.getBoolean(R.styleable.CountDownView_cdv_use_hor_padding, true);
        mixDot = ta.getInt(R.styleable.CountDownView_cdv_mix_dot, 0);
        ta.recycle();

        numberPaint = new TextPaint();
        numberPaint.setColor(numberColor);
        numberPaint.setAntiAlias(true);
        numberPaint.setTextSize(numberSize);

        bgPaint = new Paint();
        bgPaint.setColor(numberBgColor);
        bgPaint.setAntiAlias(true);

        unitPaint = new TextPaint();
        unitPaint.setColor(unitColor);
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(unitSize);
        unitHorizontalMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, dm)+ 0.5f);
        numberHorizontalPadding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, dm)+ 0.5f);
        verticalPadding =(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, dm) + 0.5f);
        cornerRadius = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, dm) + 0.5f);
        // With cdv_use_hor_padding false, number boxes hug their digits and unit characters sit
        // flush against them.
        if (!horizontalPadding) {
            numberHorizontalPadding = 0;
            unitHorizontalMargin = 0;
        }
        twoDigitWidth = (int) numberPaint.measureText("00");

        numberTextHeight = (int) (-numberPaint.ascent() + numberPaint.descent());
        colonWidth = (int) unitPaint.measureText(":");
        hourCharWidth = (int) unitPaint.measureText("时");
        unitTextHeight = (int) (-unitPaint.ascent() + unitPaint.descent());
        // The row is as tall as the larger of the padded number box and the unit text, and the
        // smaller one is centred: e.g. a 16 px box beside 20 px unit text gives topOffset 2 and
        // unitTextOffsetY 0.
        int maxHeight = Math.max(numberTextHeight + (verticalPadding << 1), unitTextHeight);
        if (maxHeight - (numberTextHeight + (verticalPadding << 1)) > 0) {
            topOffset = (maxHeight - (numberTextHeight + (verticalPadding << 1))) / 2;
        }
        if (maxHeight - unitTextHeight > 0) {
            unitTextOffsetY = (maxHeight - unitTextHeight) / 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Widths are recomputed from the current texts on every measure, which is why tick()
        // requests a layout when a text's length changes.
        dayWidth = measureSegment(dayText);
        hourWidth = measureSegment(hourText);
        minuteWidth = measureSegment(minuteText);
        secondWidth = measureSegment(secondText);

        if (widthMode != MeasureSpec.EXACTLY) {
            int width = getPaddingLeft() + getPaddingRight();
            // The day segment takes space only when its text is a number above zero.
            if (showDay() && hasDays()) {
                // Each segment adds its digit width, both number paddings, its colon or unit slot
                // and both unit margins; bit 8 of mixDot keeps the day character when dots are on.
                boolean showDot = (mixDot & 8) == 0 && showUnitDot;
                width += (dayWidth
                        + (numberHorizontalPadding << 1)
                        + (showDot ? colonWidth :
                        hourCharWidth)
                        + (unitHorizontalMargin << 1));
            }
            if (showHour()) {
                boolean showDot = (mixDot & 4) == 0 && showUnitDot;
                width += (hourWidth
                        + (numberHorizontalPadding << 1)
                        + (showDot ? colonWidth :
                        hourCharWidth)
                        + (unitHorizontalMargin << 1));
            }
            if (showMinute()) {
                boolean showDot =(mixDot & 2) == 0 && showUnitDot;
                width += (minuteWidth
                        + (numberHorizontalPadding << 1)
                        + (showDot ? colonWidth :
                        hourCharWidth)
                        + (unitHorizontalMargin << 1));
            }
            if (showSecond()) {
                boolean showDot = (mixDot & 1) == 0 && showUnitDot;
                width += (secondWidth
                        + (numberHorizontalPadding << 1)
                        + (showDot ? colonWidth :
                        hourCharWidth)
                        + (unitHorizontalMargin << 1));
            }
            // With dots, the last shown segment draws no unit, so its unit or colon slot is taken
            // off again.
            if (showUnitDot) {
                // Picks the bit of the last shown segment in second, minute, hour, day order.
                int lastBit = showSecond() ? 1 : showMinute() ? 2 : showHour() ? 4 : 8;
                width -= (((mixDot & lastBit) == 0 ? colonWidth : hourCharWidth)
                        + (unitHorizontalMargin << 1));
            }
            // AT_MOST caps the content width at the parent's limit; UNSPECIFIED takes it as is.
            widthSize = widthMode == MeasureSpec.AT_MOST ? Math.min(width, widthSize) : width;
        }
        // measure height if needed
        if (heightMode != MeasureSpec.EXACTLY) {
            float height = getPaddingTop() + getPaddingBottom();
            height += Math.max(numberTextHeight + (verticalPadding << 1), unitTextHeight);
            heightSize = heightMode == MeasureSpec.AT_MOST ? Math.min((int) height, heightSize) : (int) height;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // dx advances by the same per-segment width that onMeasure adds, so each segment lands
        // where space was reserved for it.
        int dx = 0;
        if (showDay() && hasDays()) {
            // With dots, a segment draws its separator only if a later segment is shown, so the
            // row does not end with a separator.
            boolean showTime = true;
            if (showUnitDot) {
                if (!showHour() && !showMinute() && !showSecond()) {
                    showTime = false;
                }
            }
            boolean showDot = (mixDot & 8) == 0 && showUnitDot;
            drawUnit(canvas, getPaddingLeft(), getPaddingTop(), dayWidth, dayText, showDot ? ":" : "天", showTime);
            dx += (dayWidth
                    + (numberHorizontalPadding << 1)
                    + (showDot ? colonWidth :
                    hourCharWidth)
                    + (unitHorizontalMargin << 1));
        }
        if (showHour()) {
            boolean showTime = true;
            if (showUnitDot) {
                if (!showMinute() && !showSecond()) {
                    showTime = false;
                }
            }
            boolean showDot = (mixDot & 4) == 0 && showUnitDot;
            drawUnit(canvas, getPaddingLeft() + dx, getPaddingTop(), hourWidth, hourText, showDot ? ":" : "时", showTime);
            dx += (hourWidth
                    + (numberHorizontalPadding << 1)
                    + (showDot ? colonWidth :
                    hourCharWidth)
                    + (unitHorizontalMargin << 1));
        }
        if (showMinute()) {
            boolean showTime = true;
            if (showUnitDot) {
                if (!showSecond()) {
                    showTime = false;
                }
            }
            boolean showDot = (mixDot & 2) == 0 && showUnitDot;
            drawUnit(canvas, getPaddingLeft() + dx, getPaddingTop(), minuteWidth, minuteText, showDot ? ":" : "分", showTime);
            dx += (minuteWidth
                    + (numberHorizontalPadding << 1)
                    + (showDot ? colonWidth :
                    hourCharWidth)
                    + (unitHorizontalMargin << 1));
        }
        if (showSecond()) {
            boolean showDot = (mixDot & 1) == 0 && showUnitDot;
            // Seconds are always last, so with dots they draw no separator at all, whatever mixDot
            // holds.
            drawUnit(canvas, getPaddingLeft() + dx, getPaddingTop(), secondWidth, secondText, showDot ? ":" : "秒", !showUnitDot);
        }
    }

    /**
     * Draws one segment at (x, y): a rounded box numberWidth plus both paddings wide and the
     * padded text height tall, shifted down by topOffset, then the digits inset by the padding,
     * then the unit text after the box and one margin when showUnit is true.
     */
    private void drawUnit(Canvas canvas, int x, int y, float numberWidth, String numberText, String unitText, boolean showUnit) {
        RectF rectF = new RectF();
        rectF.left = x;
        rectF.top = y + topOffset;
        rectF.right = x + numberWidth + (numberHorizontalPadding << 1);
        rectF.bottom = y + topOffset + numberTextHeight + (verticalPadding << 1);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bgPaint);
        // Subtracting the negative ascent turns the box's inner top edge into the text baseline.
        canvas.drawText(numberText, x + numberHorizontalPadding, y + topOffset + verticalPadding - numberPaint.ascent(), numberPaint);

        if (showUnit) {
            canvas.drawText(unitText, x + numberWidth + (numberHorizontalPadding << 1) + unitHorizontalMargin, y + unitTextOffsetY - unitPaint.ascent(), unitPaint);
        }
    }


    /**
     * True only when dayText parses as an integer above zero; blank text counts as no days, and
     * unparsable text prints a stack trace and counts as none too.
     */
    private boolean hasDays(){
        if (TextUtils.isEmpty(dayText)||TextUtils.isEmpty(dayText.trim())) return false;
        try {
            int day = Integer.valueOf(dayText.trim());
            return day >0;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }

    private boolean showDay() {
        return (timeSections & 0x8) > 0;
    }

    private boolean showHour() {
        return (timeSections & 0x4) > 0;
    }

    private boolean showMinute() {
        return (timeSections & 0x2) > 0;
    }

    private boolean showSecond() {
        return (timeSections & 0x1) > 0;
    }

    private long getCurrentTime() {
        return TimeUtils.currentTimeMillis();
    }

    /**
     * Splits the time left into the shown units, largest first, each unit taking the remainder of
     * the one before; returns true while time remains, and on expiry zeroes every text and returns
     * false.
     */
    private boolean tick() {
        long timeLeft = endTimeMillis - getCurrentTime();
        if (timeLeft > 0) {
            if (showDay()) {
                // E.g. 90,061,000 ms left gives 1 day, then 3,661,000 ms gives 1 hour, 61,000 ms
                // gives 1 minute and 1,000 ms gives 1 second, shown as 01 01 01 01.
                long days = timeLeft / DAY_MILLIS;
                String day = pad2(days);
                // Besides a length change, switching between '00' and a non-zero day flags a
                // layout, since hasDays() decides whether the day segment is measured and drawn at
                // all.
                if (day.length() != dayText.length() || ("00".equals(day) && !"00".equals(dayText)) || (!"00".equals(day) && "00".equals(dayText))) {
                    layoutDirty = true;
                }
                dayText = day;
                timeLeft %= DAY_MILLIS;
            }

            if (showHour()) {
                // When days are hidden the remainder is not reduced by a day, so hours can exceed
                // 23, e.g. 30 hours shows as 30.
                long hours = timeLeft / HOUR_MILLIS;
                String hour = pad2(hours);
                if (hour.length() != hourText.length()) {
                    layoutDirty = true;
                }
                hourText = hour;
                timeLeft %= HOUR_MILLIS;
            }
            if (showMinute()) {
                long minutes = timeLeft / MINUTE_MILLIS;
                String minute = pad2(minutes);
                if (minute.length() != minuteText.length()) {
                    layoutDirty = true;
                }
                minuteText = minute;
                timeLeft %= MINUTE_MILLIS;
            }
            if (showSecond()) {
                long seconds = timeLeft / MILLIS_PER_SECOND;
                String second = pad2(seconds);
                if (second.length() != secondText.length()) {
                    layoutDirty = true;
                }
                secondText = second;
            }
            return true;
        } else {
            // Once time is up every text is reset to '00', flagging a layout if the day segment
            // disappears or any other text was not two characters.
            if (!"00".equals(dayText)) {
                layoutDirty = true;
            }
            dayText = "00";

            if (hourText.length() != 2) {
                layoutDirty = true;
            }
            hourText = "00";

            if (minuteText.length() != 2) {
                layoutDirty = true;
            }
            minuteText = "00";

            if (secondText.length() != 2) {
                layoutDirty = true;
            }
            secondText = "00";
        }
        return false;
    }

    /**
     * Takes the width of '0' times the character count, so texts with the same number of digits
     * measure the same; empty text is measured as '00'.
     */
    private float measureSegment(String text) {
        if (!TextUtils.isEmpty(text)) {
            return numberPaint.measureText("0") * text.length();
        } else {
            return numberPaint.measureText("00");
        }
    }

    /**
     * Pads 1 to 9 with a leading zero (7 becomes 07), keeps 10 and above as is (123 stays 123) and
     * maps zero or negative values to 00.
     */
    private static String pad2(long value) {
        if (value > 0 && value < 10) {
            return "0" + value;
        }
        if (value >= 10) {
            return String.valueOf(value);
        }
        return "00";
    }

    /**
     * The target is an absolute time on the clock of TimeUtils.currentTimeMillis(); one tick runs
     * at once so the texts reflect it without waiting for the first posted tick.
     */
    public void setTimeInMill(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
        boolean running = tick();
        if (layoutDirty) {
            requestLayout();
            layoutDirty = false;
        } else {
            invalidate();
        }

        // If a countdown is already ticking, the posted runnable keeps its schedule and is not
        // posted again.
        if (running) {
            started = true;
            updateRunningState();
        } else {
            started = false;
            updateRunningState();
        }
    }

    public final void stop() {
        this.started = false;
        updateRunningState();
    }

    public void setOnCountingTimerListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Ticking needs all three of attached, started and isShown(); a change either posts the first
     * tick one second out or removes the pending one.
     */
    private void updateRunningState() {
        boolean shouldTick = attached && started && isShown();
        if (shouldTick != ticking) {
            if (shouldTick) {
                postDelayed(tickRunnable, MILLIS_PER_SECOND);
            } else {
                removeCallbacks(tickRunnable);
            }

            ticking = shouldTick;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateRunningState();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window pauses ticking; since each tick recomputes from the clock, the texts
        // are correct again on the first tick after it resumes.
        attached = visibility == View.VISIBLE;
        updateRunningState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRunningState();
    }
}
