/*
 * Shows service types from two parallel lists, where row i shows names[i] with descs[i] under it.
 * The row count follows names alone. getView binds both texts, hides the icon and sets a click
 * handler that reports the row position.
 */
package com.valsaro.minebex.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;

import java.util.List;

/**
 * The service types of the apply page's type dialog: name and explanation per row; a tap reports
 * the row's position.
 */
public class ServiceTypeAdapter extends BaseAdapter {

    /**
     * Receives the index into names of the tapped row.
     */
    public interface OnServiceTypeClickListener {
        void onServiceTypeClick(int position);
    }

    private final Context context;
    private final List<String> names;
    private final List<String> descs;
    private final OnServiceTypeClickListener listener;

    public ServiceTypeAdapter(Context context, List<String> names, List<String> descs, OnServiceTypeClickListener listener) {
        this.context = context;
        this.names = names;
        this.descs = descs;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // names alone sets the count, and a null names gives no rows.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.aftersale_item_service_type_view, parent, false);
        }
        ((TextView) view.findViewById(R.id.service_type_item_title)).setText(names.get(position));
        TextView descView = (TextView) view.findViewById(R.id.service_type_item_title_desc);
        // descs may be null or shorter than names; rows past its end show no explanation instead
        // of failing, so 3 names with 2 descs leave row 2 without one.
        descView.setText(descs != null && position < descs.size() ? descs.get(position) : null);
        // The icon is hidden on every bind, reused views included.
        view.findViewById(R.id.service_type_item_icon).setVisibility(View.GONE);
        // A new listener is set on every bind, so a recycled view reports its current position,
        // not the one it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onServiceTypeClick(position);
                }
            }
        });
        return view;
    }
}
