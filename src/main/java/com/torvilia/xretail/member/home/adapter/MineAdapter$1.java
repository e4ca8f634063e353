/*
 * Placeholder binder for sections that have no matching module. It creates a bare View with no
 * content and hides it on each bind, so such a section takes a row without showing anything.
 */
package com.torvilia.xretail.member.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.member.home.viewbinder.BaseViewBinder;

/**
 * 无对应的模块类型, holder占位不显示
 */
final class MineAdapter$1 extends BaseViewBinder {
    private MineAdapter adapter;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The plain View has no layout or children, and the holder keeps a back-reference to this
        // binder.
        return new MineAdapter$1$1(this, new View(parent.getContext()));
    }

    @Override
    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object model) {
        // The model is ignored and only visibility is changed.
        holder.itemView.setVisibility(View.GONE);
    }

    MineAdapter$1(MineAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
