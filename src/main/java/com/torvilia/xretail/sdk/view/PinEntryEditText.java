/*
 * Draws a fixed number of underlined boxes itself instead of the usual text, hiding the background
 * and cursor. The constructor reads the box count from the XML attributes and sets up the line
 * paint; a text watcher reports the code once it reaches that length, and onDraw lays out one box
 * per character.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An entry field for a code of fixed length (android:maxLength, 6 if not set): each character
 * sits in its own box, drawn as an underline, and a password input shows dots. When the last
 * character is typed the listener gets the whole code.
 */
public class PinEntryEditText extends EditText {

    /** Told when all the characters of the code were entered. */
    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence code);
    }

    /**
     * Namespace needed to read android:maxLength from the raw attribute set.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int maxLength = 6;
    private float space;
    private float lineStroke;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPinEnteredListener listener;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Only the box count and the trigger length come from this; without attributes 6 is
            // used.
            maxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        }
        float density = context.getResources().getDisplayMetrics().density;
        // An 8dp gap between boxes and above the underline, and a 1dp line, scaled to pixels.
        space = 8 * density;
        lineStroke = 1 * density;
        linePaint.setStrokeWidth(lineStroke);
        // The line color is taken once here; changing the text color later does not recolor the
        // lines.
        linePaint.setColor(getCurrentTextColor());
        setBackgroundResource(0);
        setCursorVisible(false);
        setTextIsSelectable(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves the text exactly maxLength long, so replacing
                // the last character reports the code again.
                if (listener != null && s.length() == maxLength) {
                    listener.onPinEntered(s);
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText never draws its own text; only these boxes
        // show.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Width minus the gaps, split evenly: 300px wide, no padding, density 2 (16px gaps), 6
        // boxes gives (300 - 80) / 6 = about 36.7px.
        float charSize = (available - space * (maxLength - 1)) / maxLength;
        int bottom = getHeight() - getPaddingBottom();
        CharSequence text = getText();
        // A numeric or text password variation shows a dot instead of each character.
        boolean hidden = (getInputType() & InputType.TYPE_NUMBER_VARIATION_PASSWORD) != 0
                || (getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        float startX = getPaddingLeft();
        for (int i = 0; i < maxLength; i++) {
            canvas.drawLine(startX, bottom, startX + charSize, bottom, linePaint);
            if (text != null && i < text.length()) {
                String c = hidden ? "\u2022" : String.valueOf(text.charAt(i));
                float w = textPaint.measureText(c);
                // Each character is centered in its box, with its baseline one stroke plus one gap
                // above the line.
                canvas.drawText(c, startX + (charSize - w) / 2, bottom - lineStroke - space, textPaint);
            }
            // Moves to the next box, one box width plus one gap to the right.
            startX += charSize + space;
        }
    }
}
