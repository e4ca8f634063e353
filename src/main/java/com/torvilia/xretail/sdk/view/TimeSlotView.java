/*
 * Shows a horizontal, scrollable strip of time slots and tracks which one is selected.
 * bindTimeSlots swaps the adapter's list, marks the slot whose id matches, refreshes the rows and
 * scrolls the selected one into view; an empty or null list hides the whole view instead.
 * selectTimeSlot repeats the marking and scrolling on the current list. Row clicks and
 * setStartTimePoint report through the TimeSlotListener held by the adapter. setFloat switches the
 * background colour and posts a FlagEvent on the default EventBus.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.event.FlagEvent;
import com.torvilia.xretail.sdk.model.TimeSlotModel;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.TimeUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotView extends FrameLayout {
    /**
     * Mirrors the last setFloat value; the posted FlagEvent carries its negation.
     */
    public boolean floating;
    RecyclerView recyclerView;
    private TimeSlotAdapter adapter;
    /**
     * The last non-empty id given to setSelectTsId, returned by getCurTimeSlotId.
     */
    private String selectedTsId;
    /**
     * Index of the last slot whose id matched; kept from before, or 0 at first, when no slot
     * matches.
     */
    private int selectedIndex;

    public TimeSlotView(@NonNull Context context) {
        this(context, null);
    }

    public TimeSlotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.xretail_sdk_inflate_timeslot, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_timeslot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        adapter = new TimeSlotAdapter(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setFloat(boolean isFloat) {
        // Repeated calls with the same value return here, so no duplicate event is posted.
        if (floating == isFloat) {
            return;
        }
        floating = isFloat;
        // The event carries !floating, so leaving the floating state posts true.
        EventBus.getDefault().post(new FlagEvent(!floating));
        if (floating) {
            setBackgroundColor(0xFFFFFFFF);
        } else {
            setBackgroundColor(0xFFF2F4F6);
        }
    }

    public String getCurTimeSlotId() {
        return selectedTsId;
    }

    public void setCallback(TimeSlotListener callback) {
        adapter.callback = callback;
    }

    public final void bindTimeSlots(List<TimeSlotModel> timeSlotModels, String selectSlotId) {
        // Hiding returns before replaceItems, so the adapter keeps its earlier items.
        if (timeSlotModels == null || timeSlotModels.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Items must be replaced first because setSelectTsId indexes adapter.timeSlots, and the
        // refresh comes after so rows draw the new isSelected flags.
        adapter.replaceItems(timeSlotModels);
        setSelectTsId(selectSlotId);
        adapter.notifyDataSetChanged();
        scrollToItem(selectedIndex);
    }

    /**
     * Checks each pair of neighbouring slots; for the pair where now falls in [start of slot i,
     * start of slot i+1), it reports slot i and then the given id, not that slot's own id. With
     * starts 100, 200 and 300 and now 250, i is 1. The last slot is never reported because it has
     * no successor. Any exception in the check or the callbacks is caught and dropped.
     */
    public void setStartTimePoint(String timeSlotId) {
        List<TimeSlotModel> timeSlotModels = adapter.timeSlots;
        for (int i = 0; i < timeSlotModels.size(); i++) {
            //检查是否越界
            if (i + 1 >= timeSlotModels.size()) {
                break;
            }
            TimeSlotModel timeSlotPointPre = timeSlotModels.get(i);
            TimeSlotModel timeSlotPointNext = timeSlotModels.get(i + 1);
            try {
                // Divided by 1000 so the current time is in seconds, like mStartTime is compared
                // here.
                long curTime = System.currentTimeMillis() / 1000;
                if (curTime >= timeSlotPointPre.mStartTime && curTime < timeSlotPointNext.mStartTime) {
                    adapter.callback.onSlotChanged(i, timeSlotPointPre);
                    adapter.callback.onSlotIdChanged(timeSlotId);
                }
            } catch (Exception e) {
            }
        }

    }

    private void setSelectTsId(String timeSlotId) {
        // An empty id changes no flags, no index and no stored id.
        if (TextUtils.isEmpty(timeSlotId)) {
            return;
        }

        for (int i = 0; i < adapter.getItemCount(); i++) {
            TimeSlotModel timeModel = adapter.timeSlots.get(i);
            // Every slot's flag is rewritten, so only matching slots stay selected; with duplicate
            // ids the last match sets selectedIndex.
            timeModel.isSelected = TextUtils.equals(timeModel.mTimeSlotId, timeSlotId);
            if (timeModel.isSelected) {
                selectedIndex = i;
            }
        }
        selectedTsId = timeSlotId;
    }

    public final void selectTimeSlot(String timeSlotId) {
        setSelectTsId(timeSlotId);
        adapter.notifyDataSetChanged();
        scrollToItem(selectedIndex);
    }

    // Scrolls so that the given item moves toward the middle of the screen
    private void scrollToItem(final int index) {
        final TimeSlotView outer = this;
        // post runs the lookup later on the main thread's queue, after the current call and its
        // refresh request have returned.
        outer.post(new Runnable() {
            @Override
            public final void run() {
                // the row of that adapter position; none while it is off the strip, which is scrolled to it
                View child = outer.recyclerView.getLayoutManager().findViewByPosition(index);
                if (child == null) {
                    outer.recyclerView.smoothScrollToPosition(index);
                } else {
                    // Starts from this FrameLayout's own scroll offset, which is added to the
                    // distance below.
                    int scrollerX = outer.getScrollX();
                    Rect childRect = new Rect();
                    child.getGlobalVisibleRect(childRect);
                    int screenMiddleX;
                    screenMiddleX = DensityUtils.getScreenWidth(outer.getContext());
                    screenMiddleX /= 2;
                    // Scrolling by the child's left edge minus the screen middle brings that left
                    // edge, not the row's centre, to mid-screen: on a 1080 px screen the middle is
                    // 540, a left edge at 800 gives -260, and the strip scrolls 260 px forward.
                    int divideResult = screenMiddleX - childRect.left;
                    if (divideResult < 0) {
                        scrollerX += Math.abs(divideResult);
                    } else if (divideResult > 0) {
                        scrollerX -= Math.abs(divideResult);
                    }
                    outer.recyclerView.smoothScrollBy(scrollerX, 0);
                }
            }
        });
    }

    /**
     * onSlotChanged is fired by row clicks and setStartTimePoint; onSlotIdChanged only by
     * setStartTimePoint.
     */
    public interface TimeSlotListener {
        void onSlotChanged(int index, TimeSlotModel model);
        void onSlotIdChanged(String timeSlotId);
    }

    static final class TimeSlotAdapter extends RecyclerView.Adapter {
        List<TimeSlotModel> timeSlots = new ArrayList<>();
        /**
         * Read when each row is bound, so a callback set later reaches only rows bound after that.
         */
        TimeSlotListener callback;

        private Context context;

        public TimeSlotAdapter(Context ctx) {
            context = ctx;
        }

        /**
         * Copies the elements into the adapter's own list, but the model objects are shared, so
         * setSelectTsId's isSelected changes show up in the caller's models too.
         */
        public final void replaceItems(List<TimeSlotModel> items) {
            timeSlots.clear();
            timeSlots.addAll(items);
        }

        @Override
        public final int getItemCount() {
            return timeSlots.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
            final TimeSlotHolder tsHolder = (TimeSlotHolder)holder;
            final TimeSlotModel timeSlot = timeSlots.get(index);
            // More than five slots get a fixed 69 dp each so the strip scrolls; five or fewer
            // split the screen into fifths, 216 px each on a 1080 px screen.
            int itemW = getItemCount() > 5 ? DensityUtils.dp2px(69f) :  DensityUtils.getScreenWidth(context) / 5;

            // The callback, index and model are captured at bind time and used by that row's
            // click.
            final TimeSlotListener listener = callback;
            tsHolder.itemView.getLayoutParams().width = itemW;
            tsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        listener.onSlotChanged(index, timeSlot);
                    }
                }
            });

            if (timeSlot.isSelected) {
                tsHolder.subtitleView.setTextColor(ContextCompat.getColor(tsHolder.itemView.getContext(), R.color.white));

                // A selected slot that has started gets the main colour and normal bar; one not
                // yet started gets the preview colour and bar.
                if(TimeUtils.isStarted(timeSlot.mStartTime)){
                    tsHolder.titleView.setTextColor(ContextCompat.getColor(tsHolder.itemView.getContext(), R.color.time_slot_main_color));
                    tsHolder.subtitleView.setBackgroundResource(R.drawable.xretail_sdk_time_bottom_bar_normal);
                }else{
                    tsHolder.titleView.setTextColor(ContextCompat.getColor(tsHolder.itemView.getContext(), R.color.time_slot_pre_color));
                    tsHolder.subtitleView.setBackgroundResource(R.drawable.xretail_sdk_time_bottom_bar_preivew);
                }
            } else {
                tsHolder.titleView.setTextColor(ContextCompat.getColor(tsHolder.itemView.getContext(), R.color.time_slot_normal_text_color));
                tsHolder.subtitleView.setTextColor(ContextCompat.getColor(tsHolder.itemView.getContext(), R.color.time_slot_normal_sub_text_color));
                tsHolder.subtitleView.setBackgroundResource(0);
            }
            tsHolder.titleView.setText(timeSlot.mTitle);
            // With a subtitle the title is held to one line; without one it gets two lines and the
            // subtitle is hidden.
            if (!TextUtils.isEmpty(timeSlot.mSubTitle)) {
                tsHolder.titleView.setLines(1);
                tsHolder.subtitleView.setVisibility(View.VISIBLE);
                tsHolder.subtitleView.setText(timeSlot.mSubTitle);
            } else {
                tsHolder.titleView.setLines(2);
                tsHolder.subtitleView.setVisibility(View.GONE);
            }
            ViewTagBinder.bindView(tsHolder.itemView, "", timeSlot.mNeZha, false);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewHolder, int viewType) {
            return new TimeSlotHolder(LayoutInflater.from(context).inflate(R.layout.xretail_sdk_inflate_timeslot_recyle_item_time, viewHolder, false));
        }
    }

    static final class TimeSlotHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;

        private TimeSlotHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
