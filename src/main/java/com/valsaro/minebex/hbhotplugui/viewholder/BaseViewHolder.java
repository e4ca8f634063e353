package com.valsaro.minebex.hbhotplugui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the row view of one cell class in a list and binds cells into it.
 * <p>
 * A holder builds its view in createView (or onCreateView) and binds in bind (or bindData,
 * onBindData, or bindCell): each of these passes on to the next one, so a holder overrides the
 * one it likes. The adapters call getView/buildView once and bindCell for every cell shown.
 * The bind methods return whether the cell was taken.
 */
public abstract class BaseViewHolder {

    public Context mContext;

    /** The same context as mContext. */
    public Context context;

    /** The row view, once built. */
    public View itemView;

    public BaseViewHolder(Context context) {
        this.mContext = context;
        this.context = context;
    }

    public View createView(ViewGroup parent) {
        return onCreateView(parent);
    }

    public View onCreateView(ViewGroup parent) {
        return null;
    }

    /**
     * Builds the row view and keeps it in itemView.
     */
    public View getView(ViewGroup parent) {
        itemView = createView(parent);
        return itemView;
    }

    public View buildView(ViewGroup parent) {
        return getView(parent);
    }

    public boolean bindCell(Object cell) {
        return bind(cell);
    }

    public boolean bind(Object item) {
        return bindData(item);
    }

    public boolean bindData(Object item) {
        return onBindData(item);
    }

    public boolean onBindData(Object item) {
        return false;
    }
}
