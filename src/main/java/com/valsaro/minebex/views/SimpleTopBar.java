/*
 * Builds its children in code: left and right horizontal rows pinned to the parent's sides, a
 * centred single-line title, and a hidden centred layout that shares the title's place. Buttons
 * are added at runtime into either row by addButton, which makes each one a text or icon view and
 * routes its click to onClick here. The bar does not act on buttons itself. It forwards the tapped
 * view to the Context only when that Context implements OnTopBarSelectedListener, so callers tell
 * buttons apart by the id they passed.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A top bar with buttons on the left and right and a title in the middle. A tap on a button goes
 * to the screen when it implements {@link OnTopBarSelectedListener}, with the button's id.
 */
public class SimpleTopBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Implemented by the hosting Context; the view passed is the tapped button, carrying the id
     * given to addLeftButton or addRightButton.
     */
    public interface OnTopBarSelectedListener {
        void onTopBarSelected(View view);
    }

    private final LinearLayout mLeft;
    private final LinearLayout mRight;
    private final TextView mMiddleText;
    private final LinearLayout mMiddleTuanLayout;
    /**
     * Width in pixels of icon-only buttons.
     */
    private final int mButtonSize;

    public SimpleTopBar(Context context) {
        this(context, null);
    }

    public SimpleTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 48dp to pixels: density 3 gives 144px, and the cast drops any fraction.
        mButtonSize = (int) (48 * getResources().getDisplayMetrics().density);
        mLeft = new LinearLayout(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeft, leftParams);
        mRight = new LinearLayout(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRight, rightParams);
        mMiddleText = new TextView(context);
        mMiddleText.setTextSize(17);
        mMiddleText.setSingleLine(true);
        mMiddleText.setTextColor(0xFF333333);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleParams.addRule(CENTER_IN_PARENT);
        addView(mMiddleText, middleParams);
        mMiddleTuanLayout = new LinearLayout(context);
        mMiddleTuanLayout.setVisibility(GONE);
        // Copies the title's layout params, so this layout is centred too; it overlaps the title,
        // and callers toggle visibility to show one or the other.
        addView(mMiddleTuanLayout, new LayoutParams(middleParams));
    }

    /** Removes every button and clears the title. */
    public void reset() {
        // The middle layout and the visibility settings are left as they are.
        mLeft.removeAllViews();
        mRight.removeAllViews();
        mMiddleText.setText(null);
    }

    public void setMiddleTextViewVisible(boolean visible) {
        mMiddleText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftViewVisible(boolean visible) {
        mLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The middle group-buy area, shown instead of the title on group-buy screens. */
    public void setMiddleTuanLayoutVisible(boolean visible) {
        mMiddleTuanLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleColorResource(int colorRes) {
        // Resolves the colour now; buttons added earlier keep their old colour, while later ones
        // take the new one, since addButton copies the title colour.
        mMiddleText.setTextColor(getResources().getColor(colorRes));
    }

    public void setMiddleText(CharSequence text) {
        mMiddleText.setText(text);
    }

    /** Adds a button to the left: its id, icon, text (0 for none) and background (0 for none). */
    public View addLeftButton(int id, int iconRes, int textRes, int backgroundRes) {
        return addButton(mLeft, id, iconRes, textRes, backgroundRes);
    }

    public View addRightButton(int id, int iconRes, int textRes, int backgroundRes) {
        return addButton(mRight, id, iconRes, textRes, backgroundRes);
    }

    private View addButton(LinearLayout side, int id, int iconRes, int textRes, int backgroundRes) {
        View button;
        // A text id makes a TextView with the icon, if any, to the left of the text; with no text,
        // the button is an icon-only ImageView, centred and unscaled.
        if (textRes != 0) {
            TextView text = new TextView(getContext());
            text.setText(textRes);
            text.setGravity(Gravity.CENTER);
            // Copies the title's colour as it is at creation time.
            text.setTextColor(mMiddleText.getCurrentTextColor());
            if (iconRes != 0) {
                text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }
            button = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            if (iconRes != 0) {
                image.setImageResource(iconRes);
            }
            button = image;
        }
        // The id is how the listener tells buttons apart; duplicate ids are not checked.
        button.setId(id);
        if (backgroundRes != 0) {
            button.setBackgroundResource(backgroundRes);
        }
        button.setOnClickListener(this);
        // Text buttons size to their content, and icon buttons get the fixed 48dp width; the
        // height always fills the bar.
        side.addView(button, new LinearLayout.LayoutParams(textRes != 0 ? LayoutParams.WRAP_CONTENT : mButtonSize,
                LayoutParams.MATCH_PARENT));
        return button;
    }

    @Override
    public void onClick(View v) {
        // When the Context does not implement the interface, taps are dropped without notice.
        if (getContext() instanceof OnTopBarSelectedListener) {
            ((OnTopBarSelectedListener) getContext()).onTopBarSelected(v);
        }
    }
}
