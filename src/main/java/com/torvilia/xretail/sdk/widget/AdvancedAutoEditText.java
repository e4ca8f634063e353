package com.torvilia.xretail.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The input box of the login and search pages: suggestions from any filterable adapter (the login
 * page's ArrayAdapter of earlier numbers), a listener told of every text change, and a shake to
 * point at a wrong entry.
 */
public class AdvancedAutoEditText extends AppCompatAutoCompleteTextView {

    /** Told of the text after every change. */
    public interface OnTextChangeListener {
        void onTextChanged(Editable s);
    }

    private OnTextChangeListener onTextChangeListener;

    public AdvancedAutoEditText(Context context) {
        super(context);
        init();
    }

    public AdvancedAutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedAutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChanged(s);
                }
            }
        });
    }

    public void setTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /** Shakes the box sideways a few times. */
    public void shake() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(1000);
        startAnimation(animation);
    }
}
