/*
 * Inflates xsdk_count_recom_view into this LinearLayout and exposes its title TextView, its child
 * container and the tmssdk_main_color value as public fields for callers to fill and style.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torvilia.xretail.sdk.R;

public class CountRecomView extends LinearLayout {
    public TextView titleView;
    public LinearLayout container;
    public int accentColor;

    public CountRecomView(Context context) {
        this(context, null);
    }

    public CountRecomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountRecomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root adds the layout's views as children, so the findViewById
        // lookups below find them.
        inflate(getContext(), R.layout.xsdk_count_recom_view, this);
        titleView = findViewById(R.id.tv_count_recom_title);
        container = findViewById(R.id.count_recom_container);
        accentColor = ContextCompat.getColor(getContext(), R.color.tmssdk_main_color);
    }
}
