package com.torvilia.xretail.member.setting.views;

import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class CanDisableEditText extends AppCompatEditText {
    protected CanDisableEditText() {
        super(null);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns false while disabled, so touches are not handled and cannot move the cursor or
        // selection.
        return isEnabled() && super.onTouchEvent(motionEvent);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // While disabled, the key listener is parked in the view's tag
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // The tag must hold a KeyListener or null at this point. Any other object stored in
            // the tag makes this cast throw.
            setKeyListener((KeyListener) getTag());
        } else {
            setTag(getKeyListener());
            setKeyListener(null);
        }
    }

    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        if (!TextUtils.isEmpty(charSequence)) {
            try {
                // Puts the cursor after the new text. Any exception from setSelection is
                // swallowed.
                setSelection(charSequence.length());
            } catch (Exception ignored) {
            }
        }
    }
}
