package com.valsaro.minebex.bizview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.bizview.holder.BaseBizHolder;
import com.valsaro.minebex.bizview.model.BizModel;

import java.util.ArrayList;
import java.util.List;

/**
 * View types and holders for biz rows whose type a list adapter does not handle itself. Each
 * row type gets its own view type (from {@link #TYPE_BASE} up, in order of first sight); this app
 * has no view of its own for such rows, so they are laid out as empty rows.
 */
public final class BizRvAdapterHelper {
    /** First view type given out; adapters use smaller values for their own rows. */
    public static final int TYPE_BASE = 10000;

    private static final List<String> TYPES = new ArrayList<>();

    private BizRvAdapterHelper() {
    }

    public static synchronized int getItemViewType(BizModel item) {
        String type = item != null && item.type != null ? item.type : "";
        int index = TYPES.indexOf(type);
        if (index < 0) {
            TYPES.add(type);
            index = TYPES.size() - 1;
        }
        return TYPE_BASE + index;
    }

    /** A holder for a row of the view type; extra is what the row's views may need (may be null). */
    public static RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, Object extra) {
        View empty = new View(parent.getContext());
        empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new BaseBizHolder<BizModel>(empty);
    }

    @SuppressWarnings("unchecked")
    public static void onBindViewHolder(RecyclerView.ViewHolder holder, BizModel item, int position) {
        if (holder instanceof BaseBizHolder) {
            ((BaseBizHolder<BizModel>) holder).bind(item, position);
        }
    }
}
