package com.torvilia.xretail.brand.view.stv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.utils.DensityUtils;

/**
 * One tab of {@link SelectedTabView}: its title over an underline. The enabled tab is the
 * selected one: dark bold title with the underline shown; the others are grey without it.
 */
public class TabItemView extends LinearLayout {
    private final TextView titleView;
    private final View indicator;
    private int index;

    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dp2px(8f);
        setPadding(padding, 0, padding, 0);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        indicator = new View(context);
        indicator.setBackgroundColor(Color.parseColor("#FF4965"));
        LayoutParams lp = new LayoutParams(DensityUtils.dp2px(20f), DensityUtils.dp2px(2f));
        lp.topMargin = DensityUtils.dp2px(4f);
        addView(indicator, lp);
        setEnable(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Marks the tab as the selected one (true) or not. This is no touch switch: a tab that is
     * not enabled still takes clicks, so it can be chosen.
     */
    public void setEnable(boolean enable) {
        titleView.setTextColor(enable ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        titleView.setTypeface(enable ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        indicator.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }
}
