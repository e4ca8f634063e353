/*
 * Supplies the rows of a drawer list of DrawerBrand.Brand items. Each item's viewType picks a
 * label or brand view holder. Every holder it creates gets the adapter's single PublishSubject,
 * and the public events field exposes that same subject to subscribers as an Observable.
 */
package com.torvilia.xretail.home.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.home.model.DrawerBrand;
import com.torvilia.xretail.home.viewholder.drawer.DrawerViewHolder;
import com.torvilia.xretail.home.viewholder.drawer.DrawerViewHolderFactory;
import com.torvilia.xretail.home.viewholder.drawer.LabelViewHolder;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class DrawerAdapter extends PageRecyclerViewAdapter<DrawerBrand.Brand> {
    /**
     * One subject per adapter instance, shared by every holder this adapter creates.
     */
    private PublishSubject<DrawerItemEvent<DrawerBrand.Brand>> subject;
    /**
     * Holds the same object as subject, typed as Observable so callers see only the subscribing
     * side.
     */
    public Observable<DrawerItemEvent<DrawerBrand.Brand>> events;

    public DrawerAdapter(Fragment fragment, List<DrawerBrand.Brand> list) {
        super(fragment, list);
        this.subject = PublishSubject.create();
        this.events = this.subject;
    }

    @Override
    public final int getDataItemType(int position) {
        // The row type is read straight from the model, so any value other than 0 or 1 reaches the
        // null return in onCreateItemViewHolder.
        return this.data.get(position).viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        PublishSubject<DrawerItemEvent<DrawerBrand.Brand>> subject = this.subject;
        // 0: label row, 1: brand row
        switch (viewType) {
            case 0:
                return LabelViewHolder.create(parent, subject);
            case 1:
                return DrawerViewHolder.create(parent, subject);
        }
        return null;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not DrawerViewHolderFactory.ViewHolder are left unbound; the others
        // receive both the item and its adapter position.
        if(!(holder instanceof DrawerViewHolderFactory.ViewHolder)) return;
        ((DrawerViewHolderFactory.ViewHolder) holder).bind(this.data.get(position), position);
    }

    /**
     * Payload type for the shared subject: a tag string, the adapter position and the item that
     * position refers to.
     */
    public static final class DrawerItemEvent<T> {
        public String tag;
        public int position;
        public T item;

        public DrawerItemEvent(String tag, int position, T item) {
            this.tag = tag;
            this.position = position;
            this.item = item;
        }
    }
}
