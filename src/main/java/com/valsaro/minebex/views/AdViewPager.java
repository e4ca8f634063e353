package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of picture galleries (ads, product pictures, pictures to crop).
 */
public class AdViewPager extends ViewPager {
    public AdViewPager(Context context) {
        super(context);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
