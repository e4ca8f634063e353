/*
 * RecyclerView adapter that shows one kind of row per instance. The owner fills items and sets
 * viewType, and every position reports that same viewType. onCreateViewHolder maps the viewType to
 * a holder class and layout, and binding hands each item to the holder's bindItem.
 */
package com.minebex.app.bbdevsdk.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.blockmonitor.view.BlockMonitorHoler;
import com.minebex.app.bbdevsdk.kits.crash.view.CrashListHolder;
import com.minebex.app.bbdevsdk.kits.timecounter.view.ActivityTimeListHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter<T> extends RecyclerView.Adapter {
    /**
     * Filled directly by the owning dialog; the adapter only reads it.
     */
    List<T> items = new ArrayList<>();
    int viewType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders not derived from BaseListHolder are left unbound.
        if (holder instanceof BaseListHolder) {
            ((BaseListHolder) holder).bindItem(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 1 maps to crash rows, 2 to block-monitor rows and 3 to activity-time rows; any other
        // viewType falls through to a null holder.
        switch (viewType)
        {
            case 1:
                // Inflating with attachToRoot false applies the parent's layout params but lets
                // RecyclerView attach the row itself.
                return new CrashListHolder(LayoutInflater.from(context).inflate(R.layout.dk_crash_list_item, parent, false), context);
            case 2:
                return new BlockMonitorHoler(LayoutInflater.from(context).inflate(R.layout.dk_block_list_item, parent, false), context);
            case 3:
                return new ActivityTimeListHolder(LayoutInflater.from(context).inflate(R.layout.dk_activity_time_list_item, parent, false), context);
        }
        return null;
    }
}
