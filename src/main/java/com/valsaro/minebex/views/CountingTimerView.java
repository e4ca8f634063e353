/*
 * Shows the seconds left until a target time as HH:MM:SS, with separate colours for the digits and
 * the colons, and refreshes it by posting a tick to itself each second while running. Start, pause
 * and resume switch the running flag and the pending tick; reaching zero stops it and calls both
 * listeners. Detaching drops the pending tick, and attaching again resumes a count that was
 * running.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valsaro.minebex.base.R;
import com.valsaro.minebex.utils.TimeUtils;

/**
 * Counts down to a time (seconds, server clock) as "HH:MM:SS", once a second, and tells its
 * listener when the time is reached. Colours: attributes viewTextColor and separatorColor, or the
 * setters.
 */
public class CountingTimerView extends AppCompatTextView {

    /**
     * Called at zero after OnCountingTimerListener; either, both or neither may be set.
     */
    public interface CountdownListener {
        void onFinish();
    }

    public interface OnCountingTimerListener {
        void onFinish();
    }

    /**
     * Target in seconds since the epoch; 0 means none, and resume then does nothing.
     */
    private long mTargetSeconds;
    /**
     * True from start until pause or zero; tick reposts itself only while it is set.
     */
    private boolean mRunning;
    private int mSeparatorColor;
    private int mTimerTextColor;
    private OnCountingTimerListener mListener;
    private CountdownListener mCountdownListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountingTimerView(Context context) {
        this(context, null);
    }

    public CountingTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountingTimerView);
        mTimerTextColor = a.getColor(R.styleable.CountingTimerView_viewTextColor, getCurrentTextColor());
        // The separator colour falls back to the resolved text colour, so with neither attribute
        // all text uses the view's current colour.
        mSeparatorColor = a.getColor(R.styleable.CountingTimerView_separatorColor, mTimerTextColor);
        a.recycle();
    }

    public void setTargetTime(long targetSeconds) {
        mTargetSeconds = targetSeconds;
        // Shows the new remaining time at once without starting the count.
        render(remaining());
    }

    /** Sets the target time and starts counting. */
    public void startCountdown(long targetSeconds) {
        setTargetTime(targetSeconds);
        start();
    }

    public void start() {
        mRunning = true;
        // Drops any pending tick first, so repeated starts never run two tick chains.
        removeCallbacks(mTick);
        tick();
    }

    public void pause() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    public void resume() {
        // After a finish mRunning is false, so resuming with a past target starts, renders
        // 00:00:00 and calls the listeners again.
        if (!mRunning && mTargetSeconds > 0) {
            start();
        }
    }

    public void setSeparatorColor(int color) {
        mSeparatorColor = color;
        render(remaining());
    }

    public void setTimerTextColor(int color) {
        mTimerTextColor = color;
        render(remaining());
    }

    public void setOnCountingTimerListener(OnCountingTimerListener listener) {
        mListener = listener;
    }

    public void setCountdownListener(CountdownListener listener) {
        mCountdownListener = listener;
    }

    private long remaining() {
        // Now is floored to whole seconds and the result clamped at zero: target 1000 at 999,500
        // ms gives 1000 - 999 = 1.
        return Math.max(0, mTargetSeconds - TimeUtils.currentTimeMillis() / 1000);
    }

    private void tick() {
        long left = remaining();
        render(left);
        if (!mRunning) {
            return;
        }
        // The flag is cleared before notifying, so a listener that calls start begins a fresh
        // chain that is not then stopped.
        if (left <= 0) {
            mRunning = false;
            if (mListener != null) {
                mListener.onFinish();
            }
            if (mCountdownListener != null) {
                mCountdownListener.onFinish();
            }
            return;
        }
        // Each tick recomputes from the clock, so delays in posting never make the shown time
        // wrong.
        postDelayed(mTick, 1000);
    }

    private void render(long seconds) {
        // For example 3725 s gives 1 h, 125 % 3600 → 2 min and 5 s, shown as 01:02:05; hours are
        // not capped, so 100 h shows as 100.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendPart(text, hours);
        appendSeparator(text);
        appendPart(text, minutes);
        appendSeparator(text);
        appendPart(text, secs);
        setText(text);
    }

    private void appendPart(SpannableStringBuilder text, long value) {
        int start = text.length();
        // Pads single digits to two; 10 and above are written as they are.
        text.append(value < 10 ? "0" + value : String.valueOf(value));
        text.setSpan(new ForegroundColorSpan(mTimerTextColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void appendSeparator(SpannableStringBuilder text) {
        int start = text.length();
        text.append(':');
        text.setSpan(new ForegroundColorSpan(mSeparatorColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // mRunning stays set so that onAttachedToWindow can resume the count.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks at once so the display jumps to the current time left.
        if (mRunning) {
            removeCallbacks(mTick);
            tick();
        }
    }
}
