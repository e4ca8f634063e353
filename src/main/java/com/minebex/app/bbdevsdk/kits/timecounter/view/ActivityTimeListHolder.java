/*
 * List row for the page-time screen: a Record shows its page and its cost in milliseconds, and any
 * other item shows as text with an empty cost.
 */
package com.minebex.app.bbdevsdk.kits.timecounter.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.view.BaseListHolder;
import com.minebex.app.bbdevsdk.kits.timecounter.action.ActionTimeCounter;

/**
 * Row of the page open times list: the page and how long it took to show.
 */
public class ActivityTimeListHolder extends BaseListHolder<Object> {
    private TextView titleView;
    private TextView costView;

    public ActivityTimeListHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        titleView = itemView.findViewById(R.id.tv_key);
        costView = itemView.findViewById(R.id.tv_value);
    }

    @Override
    public void bindItem(Object item) {
        if (item instanceof ActionTimeCounter.Record) {
            ActionTimeCounter.Record record = (ActionTimeCounter.Record) item;
            titleView.setText(record.page);
            // Example: a record with costMs 350 shows "350ms".
            costView.setText(record.costMs + "ms");
        } else {
            // Items that are not Records, such as plain strings, show their text and clear the
            // cost column left over from an earlier bind.
            titleView.setText(String.valueOf(item));
            costView.setText("");
        }
    }
}
