/*
 * Backs a drop-down of earlier entries with two lists: data holds every row and shown holds the
 * rows on screen. The Filter's performFiltering builds a new list of the rows whose "txt" starts
 * with the typed prefix, and publishResults swaps that list into shown and refreshes the list
 * view. getCount, getItem and getView read only shown, so filtering changes what is displayed
 * without touching data.
 */
package com.valsaro.minebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The input history under an edit text: each row is a map with its text under "txt". The filter
 * keeps the rows that start with what was typed.
 */
public class HistoryAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    /** all rows */
    public final List<Map<String, String>> data;
    /**
     * Starts as a copy of data so every row shows before any filtering; publishResults replaces it
     * whole rather than editing it.
     */
    private List<Map<String, String>> shown;

    public HistoryAdapter(Context context, List<Map<String, String>> data) {
        this.context = context;
        // A null list becomes an empty one, so data is never null and performFiltering can iterate
        // it without a check.
        this.data = data != null ? data : new ArrayList<Map<String, String>>();
        this.shown = new ArrayList<>(this.data);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; otherwise it inflates the platform's
        // one-line list item, whose root is a TextView, so the cast holds.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setText(getItem(position).get("txt"));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                List<Map<String, String>> result = new ArrayList<>();
                // A null prefix counts as empty, which every non-null text starts with, so
                // clearing the input shows every row that has a "txt"; rows without one never
                // match.
                String p = prefix == null ? "" : prefix.toString();
                for (Map<String, String> row : data) {
                    String text = row.get("txt");
                    if (text != null && text.startsWith(p)) {
                        result.add(row);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The unchecked cast holds because performFiltering always stores a List of rows
                // in values.
                shown = (List<Map<String, String>>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
