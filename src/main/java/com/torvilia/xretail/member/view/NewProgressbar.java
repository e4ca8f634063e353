/*
 * Builds a composite progress widget by inflating its layout into this FrameLayout and caching the
 * child views that ProgressUpdateTask later reads and moves. The fields are public or
 * package-visible, so that task, in the same package, reaches them directly.
 */
package com.torvilia.xretail.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvilia.xretail.member.R;

public class NewProgressbar extends FrameLayout {
    public int minValue;
    public int maxValue;
    public int pendingProgress;
    public ProgressBar progressBar;
    /**
     * Starts null; ProgressUpdateTask creates, replaces and removes this overlay inside
     * progressContainer.
     */
    ImageView lineView;
    RelativeLayout progressContainer;
    View bigIndicator;
    public TextView rightText;
    public TextView leftText;
    public TextView indicatorText;

    /**
     * Both shorter constructors chain to the three-argument one, so the layout is inflated once
     * whichever constructor is used.
     */
    public NewProgressbar(Context context) {
        this(context, null);
    }

    public NewProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the parent attaches the inflated views to the widget, so the
        // findViewById calls below find those children.
        LayoutInflater.from(getContext()).inflate(R.layout.new_progress_bar, this);
        progressBar = (ProgressBar) findViewById(R.id.pb1);
        bigIndicator = findViewById(R.id.big_indicator);
        progressContainer = (RelativeLayout) findViewById(R.id.pb_container);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
    }
}
