/*
 * A text view that, when tapped, finishes the activity its view belongs to. It tags itself with
 * TAG so a page can check for an existing copy before adding another. It sets its own style and
 * density-scaled padding, and its layoutParams() places it at the start edge, vertically centred.
 */
package com.valsaro.minebex.promotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The floating "back" button of a promotion visit: it sits at the left edge of every page (tag
 * "com.valsaro.minebex.promotion.BackView") and closes the page.
 */
public class BackView extends TextView {
    public static final String TAG = "com.valsaro.minebex.promotion.BackView";

    public BackView(Context context) {
        super(context);
        setTag(TAG);
        setText("\u2190");
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels and truncates: density 2.0 gives 16 px, density 1.5 gives 12 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's own context is used here, so a context that is not an Activity makes
                // the tap do nothing.
                finish(v.getContext());
            }
        });
    }

    /**
     * Builds a new params object on each call. START follows the layout direction, so the button
     * sits on the right in right-to-left layouts.
     */
    FrameLayout.LayoutParams layoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        return lp;
    }

    /**
     * Does nothing for any context that is not an Activity.
     */
    static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
