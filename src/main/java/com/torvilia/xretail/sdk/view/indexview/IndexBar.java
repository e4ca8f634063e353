/*
 * A fixed-size vertical strip showing "#" and A–Z, spaced evenly with a gap. A touch position is
 * mapped to a letter index. The chosen letter is highlighted and reported to the listener, but
 * only when the index changes. Lifting or cancelling the touch clears the highlight and reports an
 * empty tag.
 */
package com.torvilia.xretail.sdk.view.indexview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.valsaro.minebex.utils.DensityUtils;

public class IndexBar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};

    private TextPaint normalPaint;
    private TextPaint selectedPaint;

    private int width;
    private int height;
    private int textSize;
    private int gap; //间隔

    private float letterHeight;
    private int selectedIndex = -1;
    private OnIndexChangeListener listener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    /**
     * Sizes come from dp, and the height follows from the font metrics. With letterHeight 30 px
     * and gap 8 px, height = 30*27 + 8*26 = 1018 px.
     */
    private void initPaints(Context context) {
        textSize = DensityUtils.dpToPx(context, 10.0F);
        gap = DensityUtils.dpToPx(context, 3.0F);
        width = DensityUtils.dpToPx(context, 30.0F);

        normalPaint = new TextPaint();
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(0xFF333333);
        normalPaint.setAntiAlias(true);

        selectedPaint = new TextPaint();
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(0xFFFF1940);
        selectedPaint.setFakeBoldText(true);
        selectedPaint.setAntiAlias(true);

        letterHeight = normalPaint.descent() - normalPaint.ascent();
        height = (int) (letterHeight * LETTERS.length) + gap * (LETTERS.length - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's constraints are ignored; the bar always measures to the precomputed width
        // and height.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpec, heightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first baseline sits at -ascent, so the top of "#" meets the view's top. Each later
        // baseline moves down by letterHeight + gap.
        float fontTotalHeight = 0 - normalPaint.ascent();
        int yPos = (int) (fontTotalHeight);
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            // Each letter is centred in the width, with the offset truncated to whole pixels.
            float xPos = (int) ((width - normalPaint.measureText(letter)) / 2);
            canvas.drawText(letter, xPos, yPos, selectedIndex == i ? selectedPaint : normalPaint);
            yPos += letterHeight + gap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        // Maps y proportionally over the full height, with gaps included. With height 1018, y =
        // 500 gives 500/1018*27 ≈ 13.26, which is index 13, "M".
        int newSelected = (int) (y / height * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                if (listener != null) {
                    // This runs on every release, even when no letter was selected, and always
                    // passes y as 0.
                    listener.onIndexChanged("", 0f);
                }
                break;
            default:
                if (oldSelected != newSelected) {
                    // An index outside the letter range leaves the current selection as it was.
                    if (newSelected >= 0 && newSelected < LETTERS.length) {
                        selectedIndex = newSelected;
                        invalidate();
                        if (listener != null) {
                            listener.onIndexChanged(LETTERS[newSelected], y);
                        }
                    }
                }
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so the bar keeps receiving the whole
        // gesture.
        return true;
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 选中的字母变化时回调, 松开时传入空字符串
     */
    public interface OnIndexChangeListener {
        void onIndexChanged(String tag, float y);
    }
}
