/*
 * Base holder for the shared list adapter: subclasses look up child views in initView, which runs
 * during construction, and fill them for each item in bindItem.
 */
package com.minebex.app.bbdevsdk.base.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseListHolder(View itemView, Context context) {
        super(itemView);
        // This runs before context is assigned, so initView implementations see a null context.
        initView(itemView);
        this.context = context;
    }

    public abstract void initView(View itemView);

    public abstract void bindItem(T item);
}
