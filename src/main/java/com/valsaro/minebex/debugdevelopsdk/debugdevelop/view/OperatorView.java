package com.valsaro.minebex.debugdevelopsdk.debugdevelop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The debug float view's panel of actions and switches (laid out in develop_framlayout_view).
 */
public class OperatorView extends LinearLayout {

    public OperatorView(Context context) {
        super(context);
    }

    public OperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
