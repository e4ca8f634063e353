/*
 * Pairs a RecyclerView with an int position in a final class whose public fields are set by its
 * constructor and can be changed afterwards.
 */
package com.torvilia.xretail.brand.event;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerEvent {
    public RecyclerView recyclerView;
    public int position;

    public RecyclerEvent(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }
}
