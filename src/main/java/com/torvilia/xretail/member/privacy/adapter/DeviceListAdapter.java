/*
 * Shows a user's devices in a RecyclerView, choosing one of two row layouts for each entry: a
 * device row with a name, a divider and a clickable offline label, or an empty-tip row that shows
 * the entry's deviceName as its text. getItemViewType picks the layout from deviceId,
 * onCreateItemViewHolder inflates it, and onBindItemViewHolder fills it from the same list entry.
 * Taps on the offline label go to the DeviceClickListener given to the constructor.
 */
package com.torvilia.xretail.member.privacy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.privacy.request.model.DeviceModel;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseRecyclerViewAdapter<DeviceModel.Device> {

    /**
     * May be null, in which case handleDeviceClick ignores taps.
     */
    private DeviceClickListener listener;

    public DeviceListAdapter(Context context, DeviceClickListener listener) {
        // Starts with an empty list, so getDataCount returns 0 until mData gets entries.
        super(context, new ArrayList<>());
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from entries that have a device id; any other type, including 2, gets the
        // empty-tip layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.member_recycler_item_device, parent, false);
            return new DeviceViewHolder(v);
        } else {
            View emptyTip = LayoutInflater.from(mContext).inflate(R.layout.member_recycler_item_device_empty, parent, false);
            return new EmptyViewHolder(emptyTip);
        }
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceModel.Device device = getItem(position);
        if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // A new listener is set on every bind, so a recycled holder reports the device now at
            // this position and not the one it showed before.
            deviceViewHolder.offlineText.setOnClickListener(view -> handleDeviceClick(device, view));
            ViewHelper.setText(deviceViewHolder.deviceNameText, device.deviceName, View.GONE);
            // Hides the divider under the last row only; with three devices, positions 0 and 1
            // show it and position 2 does not.
            if(position == mData.size() -1) {
                deviceViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                deviceViewHolder.dividerView.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder noticeEmptyHolder = (EmptyViewHolder) holder;
            ViewHelper.setText(noticeEmptyHolder.emptyTipView, device.deviceName, View.GONE);
        }
    }

    private void handleDeviceClick(DeviceModel.Device device, View view) {
        if (listener != null) {
            listener.onDeviceSelected(device);
        }
    }

    @Override
    public final int getDataCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        DeviceModel.Device device = mData.get(position);
        // entries without a device id are shown as the empty tip
        if (!TextUtils.isEmpty(device.deviceId)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final int getDataPosition(int position) {
        // Adapter positions map one-to-one onto mData indexes, so no header or offset is applied.
        return position;
    }

    final class DeviceViewHolder extends RecyclerView.ViewHolder {

        private View dividerView;
        private TextView offlineText;
        private TextView deviceNameText;

        DeviceViewHolder(@NonNull View deviceView) {
            super(deviceView);
            dividerView = deviceView.findViewById(R.id.divider);
            offlineText = deviceView.findViewById(R.id.member_off_line);
            deviceNameText = deviceView.findViewById(R.id.member_device_name);
        }
    }

    final class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView emptyTipView;

        EmptyViewHolder(@NonNull View empty) {
            super(empty);
            emptyTipView = empty.findViewById(R.id.empty_tip);
        }

    }

    public interface DeviceClickListener {

        void onDeviceSelected(DeviceModel.Device device);
    }

}
