/*
 * Feeds a RecyclerView with Header rows of two kinds, key/value rows and one add row, and picks
 * the holder for each row from that Header's view field. Both holder kinds get the same
 * PublishSubject, so a click in any row is pushed as its Header onto clicks, where the owning
 * screen subscribes. The adapter keeps the list given to setData and edits it in addItem, so
 * whoever holds that list also sees the added rows.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.app.bbdevsdk.kits.devnetenv.module.Header;
import com.minebex.app.bbdevsdk.kits.devnetenv.viewholder.AddViewHolder;
import com.minebex.app.bbdevsdk.kits.devnetenv.viewholder.HeaderViewHolder;
import com.minebex.app.bbdevsdk.kits.devnetenv.viewholder.ViewHolderFactory;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class HeaderAdapter extends BaseRecyclerViewAdapter<Header> {
    /**
     * Shared by every holder this adapter creates; all row clicks go through this one subject.
     */
    private PublishSubject<Header> subject;
    /**
     * The same object as subject, typed as an Observable so callers are given only the subscribing
     * side.
     */
    public Observable<Header> clicks;

    public HeaderAdapter(Context context, List<Header> list) {
        super(context, list);
        subject = PublishSubject.create();
        clicks = subject;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        PublishSubject<Header> subject = this.subject;
        // viewType is the value getItemType returned, that is the Header's view field, so any
        // value other than 0 or 1 reaches default and yields null.
        switch (viewType) {
            case Header.VIEW_TYPE_NORMAL:
                return HeaderViewHolder.create(context, parent, subject);
            case Header.VIEW_TYPE_ADD:
                return AddViewHolder.create(context, parent, subject);
            default:
                return null;
        }
    }

    @Override
    public final void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holders created above extend BaseViewHolder, so they always pass this check.
        if (!(holder instanceof ViewHolderFactory.BaseViewHolder)) return;
        ViewHolderFactory.BaseViewHolder vh = (ViewHolderFactory.BaseViewHolder) holder;
        vh.bind(getData().get(position), position);
    }

    @Override
    public final int getItemType(int position) {
        // For example Header.ADD_ONE has view 1, so its row gets an AddViewHolder.
        return getData().get(position).view;
    }

    @Override
    public final int getDataCount() {
        return getData().size();
    }

    /** Shows this list (the adapter keeps and edits it). */
    public final void setData(List<Header> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /** Appends one row. */
    public final void addItem(Header header) {
        mData.add(header);
        // The new row is last, so after the add a list of size 4 reports an insert at index 3.
        notifyItemInserted(mData.size() - 1);
    }
}
