package com.valsaro.minebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter over a list of items; subclasses build the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mInflater;
    public List<T> mData;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data != null ? data : new ArrayList<T>();
    }

    /** Shows data (kept by reference) instead of the current items. */
    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Drops the items; the caller refreshes the list. */
    public void clear() {
        mData.clear();
    }

    public int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * What the list exposure tracking reports for the rows first..last that became visible (null
     * for nothing); map holds what was reported already.
     */
    public Object getPagedAnalyseData(int first, int last, Map<Object, Object> map) {
        return onItemsExposed(first, last, map);
    }

    public Object onItemsExposed(int first, int last, Map<Object, Object> map) {
        return null;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData == null || position < 0 || position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
