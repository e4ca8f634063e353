/*
 * Minimal holder that wraps the given item view and keeps a reference to the MineAdapter$1 binder
 * that created it.
 */
package com.torvilia.xretail.member.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class MineAdapter$1$1 extends RecyclerView.ViewHolder {
    private MineAdapter$1 binder;

    MineAdapter$1$1(MineAdapter$1 binder, View itemView) {
        super(itemView);
        this.binder = binder;
    }
}
