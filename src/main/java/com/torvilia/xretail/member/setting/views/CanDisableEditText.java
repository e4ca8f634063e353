/*
 * An edit text that, while disabled, ignores touches and drops keyboard input by detaching its key
 * listener, then reattaches that listener when enabled again. Setting non-empty text also moves
 * the cursor to the end.
 */
package com.torvilia.xretail.member.setting.views;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class CanDisableEditText extends AppCompatEditText {
    protected CanDisableEditText() {
        super(null);
    }

    public CanDisableEditText(Context context) {
        super(context);
    }

    public CanDisableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanDisableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false when disabled, so the touch is neither consumed nor handed to the editing
     * logic.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return isEnabled() && super.onTouchEvent(motionEvent);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // While disabled, the key listener is parked in the view's tag
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // The parked KeyListener is restored only when the tag holds one.
            if (getTag() instanceof KeyListener) {
                setKeyListener((KeyListener) getTag());
            }
        } else if (getKeyListener() != null) {
            setTag(getKeyListener());
            setKeyListener(null);
        }
    }

    /**
     * Example: setText("abc") places the cursor at offset 3. Any exception from setSelection is
     * swallowed, so the text is still set.
     */
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        if (!TextUtils.isEmpty(charSequence)) {
            try {
                setSelection(charSequence.length());
            } catch (Exception ignored) {
            }
        }
    }
}
