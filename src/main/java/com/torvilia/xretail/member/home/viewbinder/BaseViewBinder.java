/*
 * Base for objects that create RecyclerView view holders of type VH and fill them from items of
 * type T; subclasses supply both abstract methods, and the three callback methods do nothing
 * unless overridden.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewBinder<T, VH extends RecyclerView.ViewHolder>
        implements ViewBinderCallback {

    public abstract void bindViewHolder(@NonNull VH holder, @NonNull T item);

    @NonNull
    public abstract VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onSelectionChanged(boolean selected) {
    }

    @Override
    public void onRelease() {
    }

}
