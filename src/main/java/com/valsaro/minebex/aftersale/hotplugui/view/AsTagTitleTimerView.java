/*
 * Shows a bold title and, at its right, a red countdown to the cell's end time. bind stores the
 * end time and format, then runs tick at once. tick writes the time left, taken from remaining,
 * and reposts itself every second until no time is left. Detaching from the window removes the
 * pending tick.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagTitleTimerCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.TimeUtils;

/**
 * A card title with the time left until its end time, ticking each second.
 */
public final class AsTagTitleTimerView extends AsRowView<AsTagTitleTimerCell> {

    private TextView titleView;
    private TextView timerView;
    private long endTime;
    private String format;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String left = remaining(endTime, TimeUtils.currentTimeMillis());
            // The format is used only when it contains %s; for example, "ends in %s" with 01:02:03
            // gives "ends in 01:02:03". Otherwise the bare time is shown, and an empty time then
            // hides the view.
            setText(timerView, format != null && format.contains("%s") ? String.format(format, left) : left);
            if (!left.isEmpty()) {
                postDelayed(this, 1000);
            }
        }
    };

    public AsTagTitleTimerView(Context context) {
        super(context, AsTagTitleTimerCell.class);
        titleView = addText(16, 0xFF333333, 1);
        titleView.getPaint().setFakeBoldText(true);
        timerView = addText(13, 0xFFFF1940, 0);
    }

    @Override
    void bind(AsTagTitleTimerCell cell) {
        setText(titleView, cell.getTitle());
        startTimer(cell.getEndTime(), cell.getTimerFormat());
    }

    private void startTimer(long endTime, String format) {
        this.endTime = endTime;
        this.format = format;
        // Removing the pending tick first keeps a single tick chain running when the view is bound
        // again.
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    public static final class AsTagTitleTimerViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTagTitleTimerView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
