/*
 * Shows categories as rows and keeps the selection as a flag on the models themselves.
 * onBindViewHolder colours each row from its model's flag. A tap moves the flag to the tapped row
 * through selectItem, redraws all rows and then passes the model and its index to the listener, if
 * one is set.
 */
package com.torvilia.xretail.search.brand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.search.R;
import com.torvilia.xretail.search.brand.model.CateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The main categories on the left of the brand search: one row per category, the selected one
 * highlighted. A tap selects the row and tells the listener.
 */
public class MainCateAdapter extends RecyclerView.Adapter<MainCateAdapter.CateHolder> {

    public interface OnCateClickListener {
        void onCateClick(CateModel cate, int selectIndex);
    }

    private final Context context;
    public final List<CateModel> items;
    public OnCateClickListener listener;

    public MainCateAdapter(Context context, List<CateModel> list) {
        this.context = context;
        // A null list becomes an empty one, so items is never null and the size checks below hold.
        this.items = list != null ? list : new ArrayList<CateModel>();
    }

    public CateModel getItem(int position) {
        // Returns null for an index outside the list instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Marks only the row at position as selected. */
    public void selectItem(int position) {
        // Every other flag is cleared, so at most one row is selected; a position outside the list
        // clears them all, and null entries are skipped.
        for (int i = 0; i < items.size(); i++) {
            CateModel cate = items.get(i);
            if (cate != null) {
                cate.setSelected(i == position);
            }
        }
    }

    @NonNull
    @Override
    public CateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CateHolder(LayoutInflater.from(context).inflate(R.layout.xr_search_recycler_item_main_cate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CateHolder holder, int position) {
        CateModel cate = items.get(position);
        // A null entry binds as an unselected row with empty text.
        boolean selected = cate != null && cate.getSelected();
        holder.name.setText(cate != null ? cate.getCateName() : "");
        holder.name.setTextColor(selected ? Color.parseColor("#FF1940") : Color.parseColor("#333333"));
        holder.itemView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than taken from the bound position, since rows can move
                // after binding; NO_POSITION means the row is leaving and the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                selectItem(index);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCateClick(getItem(index), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class CateHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CateHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_main_cate);
        }
    }
}
