/*
 * Combines two row sources in one list: the subclass's own rows, given through ItemProvider, come
 * first, and the rows of tailAdapter follow them. Each list call checks whether a position falls
 * inside the own rows and, if not, subtracts getOwnCount() and passes the call to tailAdapter.
 * tailAdapter is shared state and must be set before addItem, removeItem or any position past the
 * own rows is used. Only getCount, getViewTypeCount and getAnalyseData allow it to be null.
 */
package com.valsaro.minebex.recommend.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.minebex.adapter.BaseListAdapter;

import java.util.Map;

/**
 * 可以添加item的，复合adapter，由自身item provider部分，和相对应可变的  tailer adapter部分 组成的adapter
 */

public abstract class CompositeAdapter<T> extends BaseListAdapter<Object> implements ItemProvider {

    public AppendableAdapter<T> tailAdapter;

    public CompositeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return getOwnCount() + (tailAdapter != null ? tailAdapter.getCount() : 0);
    }

    @Override
    public Object getItem(int position) {
        if (position < getOwnCount()) {
            return getOwnItem(position);
        }
        return tailAdapter.getItem(position - getOwnCount());
    }

    @Override
    public long getItemId(int position) {
        if (position < getOwnCount()) {
            return getOwnItemId(position);
        }
        return tailAdapter.getItemId(position - getOwnCount());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < getOwnCount()) {
            return getOwnView(position, convertView, parent);
        }
        return tailAdapter.getView(position - getOwnCount(), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getOwnCount()) {
            return getOwnItemViewType(position);
        }
        // Tail view types are shifted past the own types so the two ranges never overlap: with 2
        // own types, tail type 0 becomes 2 and tail type 1 becomes 3.
        return getOwnViewTypeCount() + tailAdapter.getItemViewType(position - getOwnCount());
    }

    @Override
    public int getViewTypeCount() {
        return getOwnViewTypeCount() + (tailAdapter != null ? tailAdapter.getViewTypeCount() : 0);
    }

    public final void addItem(T item) {
        tailAdapter.addItem(item);
        notifyDataSetChanged();
    }

    public final void removeItem(T item) {
        // A null item returns at once and triggers no refresh.
        if(null == item)
            return;
        tailAdapter.removeItem(item);
        notifyDataSetChanged();
    }

    /**
     * The track data of rows begin..end, for exposure reports; the tail adapter's rows follow the
     * own rows.
     */
    public Object getAnalyseData(int begin, int end, Map map) {
        // Positions are moved into the tail's range. With 2 own rows, rows 3..8 become tail rows
        // 1..6. AppendableAdapter.getTrackData raises a negative begin to 0, so own rows add no
        // entries to map.
        return tailAdapter != null ? tailAdapter.getAnalyseData(begin - getOwnCount(), end - getOwnCount(), map) : null;
    }
}
