/*
 * Gives each refund detail row that is built in code a shared base: a white horizontal
 * LinearLayout with 15dp side padding that is also its own ItemViewHolder. setItemCell checks the
 * cell's class, applies the cell's back colour and passes the cell to the subclass's bind.
 * Subclasses create their child views in the constructor with addText and addSpace, then fill them
 * in bind with setText and parseColor. remaining formats the countdowns shown by the timer rows.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.aftersale.hotplugui.AsItemCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * Base of the refund detail rows that are built in code: a white horizontal row with 15dp side
 * padding that binds cells of one AsItemCell class, and the text and colour helpers they share.
 */
abstract class AsRowView<C extends AsItemCell> extends LinearLayout implements ItemViewHolder {

    /**
     * setItemCell checks each bound cell against this class and casts it to this class.
     */
    private final Class<C> cellClass;

    AsRowView(Context context, Class<C> cellClass) {
        super(context);
        this.cellClass = cellClass;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setPadding(DensityUtils.dp2px(15), 0, DensityUtils.dp2px(15), 0);
    }

    @Override
    public final void setItemCell(ItemCell itemCell) {
        // A cell of any other class is ignored, so the background is not changed and bind is not
        // called.
        if (cellClass.isInstance(itemCell)) {
            C cell = cellClass.cast(itemCell);
            // When the cell has no back colour, the background goes back to white, so a colour
            // from an earlier bound cell does not stay on this view; an unparsable colour also
            // gives white.
            if (!TextUtils.isEmpty(cell.getBackColor())) {
                setBackgroundColor(parseColor(cell.getBackColor(), Color.WHITE));
            } else {
                setBackgroundColor(Color.WHITE);
            }
            bind(cell);
        }
    }

    abstract void bind(C cell);

    @Override
    public final View getView() {
        return this;
    }

    TextView addText(float sizeSp, int color, float weight) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setPadding(0, DensityUtils.dp2px(6), 0, DensityUtils.dp2px(6));
        // A positive weight gives width 0 plus the weight, so the text takes the row's spare
        // width; weight 0 lets the text wrap its content.
        LayoutParams params = weight > 0 ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(textView, params);
        return textView;
    }

    View addSpace(int heightDp) {
        View space = new View(getContext());
        addView(space, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(heightDp)));
        return space;
    }

    static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
        // Null or empty text hides the view entirely (GONE), so it takes no space in the row.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // A missing # is added, so "ff1940" parses as "#ff1940". A value that Color.parseColor
            // rejects, such as a colour name that becomes "#red", throws IllegalArgumentException
            // and returns the fallback.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** "HH:mm:ss" (or "d天HH:mm:ss") until an end time given in seconds; empty once it passed. */
    static String remaining(long endSeconds, long nowMillis) {
        // This is the number of seconds left. For example, end 91061 with now 1000000 ms gives
        // 90061, which is 1 day and 3661 s, formatted as 1天01:01:01.
        long left = endSeconds - nowMillis / 1000;
        if (left <= 0) {
            return "";
        }
        long days = left / 86400;
        String time = String.format("%02d:%02d:%02d", left % 86400 / 3600, left % 3600 / 60, left % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
