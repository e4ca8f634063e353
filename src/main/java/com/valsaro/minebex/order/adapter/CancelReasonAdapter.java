/*
 * Shows cancellation reasons as a single-choice list with one radio button per row, keeping the
 * chosen row both in checkedStates, keyed by the position's decimal string, and in the public
 * selectedPosition. The constructor marks position 0 as chosen when the list is non-empty. A click
 * on the radio button or on the whole row sets every known key to false, records the clicked
 * position and calls notifyDataSetChanged, so getView redraws each visible row from the map.
 * Callers read selectedPosition to learn the choice.
 */
package com.valsaro.minebex.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;

import java.util.HashMap;
import java.util.List;

public final class CancelReasonAdapter extends BaseAdapter {

    private List<String> items;

    private Context context;

    /**
     * Keys are String.valueOf(position); a position has no entry until the constructor or getView
     * writes one.
     */
    HashMap<String, Boolean> checkedStates = new HashMap<>();

    /**
     * Starts at 0 to match the entry seeded in the constructor; with an empty list it stays 0
     * although no row exists.
     */
    public int selectedPosition = 0;

    public CancelReasonAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // An empty list seeds nothing, so no row starts checked.
        if (items.size() > 0) {
            checkedStates.put(String.valueOf(selectedPosition), true);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_cancel_item_layout, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.search_user_list_item);
            holder.nameText = (TextView) convertView.findViewById(R.id.search_user_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Looked up again on every bind and stored in the holder, so the listeners below act on
        // this row's current button.
        final RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radio_btn);
        holder.radioButton = radioButton;
        holder.nameText.setText(items.get(position));

        // Listeners are attached again on each bind so the captured position matches the row a
        // recycled view now shows.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (String key : checkedStates.keySet()) {
                    checkedStates.put(key, false);
                }
                // Records the button's state after the tap, which for a RadioButton is checked,
                // since tapping a checked RadioButton does not uncheck it.
                checkedStates.put(String.valueOf(position), radioButton.isChecked());
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        final ViewHolder finalHolder = holder;
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the button here means a tap anywhere on the row selects it.
                finalHolder.radioButton.setChecked(true);
                for (String key : checkedStates.keySet()) {
                    checkedStates.put(key, false);
                }
                checkedStates.put(String.valueOf(position), true);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        boolean res;
        // Missing and false entries both draw unchecked; writing false gives the row a key that
        // later clears reach. Example: with 3 rows, after tapping row 2 the map is {0:false,
        // 1:false, 2:true}.
        if (checkedStates.get(String.valueOf(position)) == null
                || checkedStates.get(String.valueOf(position)) == false) {
            res = false;
            checkedStates.put(String.valueOf(position), false);
        } else {
            res = true;
        }
        // Set on every bind because a recycled view may still show another row's check.
        holder.radioButton.setChecked(res);

        return convertView;
    }

    public static final class ViewHolder {
        RelativeLayout itemLayout;

        TextView nameText;

        RadioButton radioButton;
    }
}
