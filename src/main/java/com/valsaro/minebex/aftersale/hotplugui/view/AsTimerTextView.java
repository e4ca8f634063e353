/*
 * Shows a single line counting down to the cell's end time, in the cell's text colour. bind stores
 * the end time and a format, then runs tick at once. tick renders the result of remaining and
 * reposts itself each second until the time is up. Detaching from the window cancels the pending
 * tick.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTimerTextCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.TimeUtils;

/**
 * A text with the time left until its end time, ticking each second.
 */
public final class AsTimerTextView extends AsRowView<AsTimerTextCell> {

    private TextView timerView;
    private long endTime;
    private String format;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String left = remaining(endTime, TimeUtils.currentTimeMillis());
            setText(timerView, format != null && format.contains("%s") ? String.format(format, left) : left);
            // The chain stops once remaining returns an empty string. With a %s format the line
            // stays visible, showing the format with an empty time; without one, the view is
            // hidden.
            if (!left.isEmpty()) {
                postDelayed(this, 1000);
            }
        }
    };

    public AsTimerTextView(Context context) {
        super(context, AsTimerTextCell.class);
        timerView = addText(13, 0xFF666666, 1);
    }

    @Override
    void bind(AsTimerTextCell cell) {
        timerView.setTextColor(parseColor(cell.getTextColor(), 0xFF666666));
        // The timer format is used when present. Otherwise the cell text serves as the format, and
        // if that text has no %s, only the bare time is shown.
        startTimer(cell.getEndTime(), cell.getTimerFormat() != null ? cell.getTimerFormat() : cell.getText());
    }

    private void startTimer(long endTime, String format) {
        this.endTime = endTime;
        this.format = format;
        // Cancelling any tick from an earlier bind before starting means two chains never update
        // the same view.
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    public static final class AsTimerTextViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTimerTextView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
