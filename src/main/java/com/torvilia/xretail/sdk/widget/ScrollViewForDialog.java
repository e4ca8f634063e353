/*
 * Caps a ScrollView's height for use in a dialog: each constructor derives a limit from the
 * screen, and onMeasure hands it to ScrollView as an upper bound, so shorter content keeps its own
 * height and taller content scrolls.
 */
package com.torvilia.xretail.sdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewForDialog extends ScrollView {
    /**
     * Kept only when the context is null; otherwise the constructors replace it.
     */
    private int maxHeight = 800;

    public ScrollViewForDialog(Context context) {
        super(context);
        updateMaxHeight(context);
    }

    public ScrollViewForDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateMaxHeight(context);
    }

    public ScrollViewForDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateMaxHeight(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollViewForDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updateMaxHeight(context);
    }

    // Screen height minus 200dp
    private void updateMaxHeight(Context context) {
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Adding 0.5f before the int cast rounds to the nearest pixel: at density 3 and 1920
            // px, 600.5 becomes 600 and the limit is 1320 px.
            this.maxHeight = metrics.heightPixels - ((int) ((200.0f * metrics.density) + 0.5f));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the height spec passed in is replaced by
        // "at most maxHeight".
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE));
    }
}
