/*
 * Rating bar whose setRating turns a rating into progress units and rounds down, so partial stars
 * are cut to whole progress steps.
 */
package com.torvilia.xretail.brand.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class FloorRatingBar extends AppCompatRatingBar {

    public FloorRatingBar(Context context) {
        this(context, null);
    }

    public FloorRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRating(float rating) {
        // With max 10 and 5 stars each star is 2 units, so a rating of 3.7 gives 7.4, floored to
        // progress 7.
        setProgress((int) Math.floor(rating * getProgressPerStar()));
    }

    private float getProgressPerStar() {
        // With no stars the divisor would be zero, so one unit per star is used instead.
        if (getNumStars() > 0) {
            return 1.0f * getMax() / getNumStars();
        } else {
            return 1.0f;
        }
    }
}
