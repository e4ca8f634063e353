/*
 * Reads the view held by ViewInspector once, at construction, and lists its properties as one
 * black text line each on a mostly opaque white panel. A later change to the inspected view shows
 * up only in a newly built panel. With no current view, the panel holds the single line "no view".
 */
package com.minebex.app.bbdevsdk.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minebex.app.bbdevsdk.utils.ViewInspector;

/**
 * The layout toolbox panel: class, position, size, padding and margins of the inspected view.
 */
public class ToolBoxView extends LinearLayout {

    public ToolBoxView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(230, 255, 255, 255));
        // Padding of 12dp on every side, for example 36 px at density 3.
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        setPadding(pad, pad, pad, pad);
        View target = ViewInspector.getInstance().currentView;
        if (target == null) {
            addLine("no view");
            return;
        }
        int[] location = new int[2];
        // These are screen coordinates, not coordinates relative to the view's parent.
        target.getLocationOnScreen(location);
        addLine("class: " + target.getClass().getName());
        addLine("id: " + (target.getId() != View.NO_ID ? idName(target) : "-"));
        addLine("position: " + location[0] + ", " + location[1]);
        addLine("size: " + target.getWidth() + " x " + target.getHeight() + " px");
        addLine("padding: " + target.getPaddingLeft() + ", " + target.getPaddingTop() + ", "
                + target.getPaddingRight() + ", " + target.getPaddingBottom());
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Only layout params that carry margins produce a margin line; other params skip it.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
            addLine("margin: " + m.leftMargin + ", " + m.topMargin + ", " + m.rightMargin + ", " + m.bottomMargin);
        }
        if (target instanceof TextView) {
            TextView text = (TextView) target;
            addLine("text: " + text.getText());
            // getTextSize is in pixels. The colour is printed as ARGB hex, so opaque black shows
            // as #ff000000.
            addLine("textSize: " + text.getTextSize() + " px; color: #" + Integer.toHexString(text.getCurrentTextColor()));
        }
    }

    /**
     * An id with no resource entry makes the lookup throw, so the raw number is shown instead.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setTextColor(Color.BLACK);
        line.setText(text);
        addView(line);
    }
}
