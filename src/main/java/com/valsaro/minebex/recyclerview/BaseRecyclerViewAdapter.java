package com.valsaro.minebex.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items ({@link #mData}) with an optional header view
 * before them and an optional footer view after them.
 * <p>
 * A subclass makes and binds the item holders and may give item types and an item count. Each of
 * these has several names in the app's adapters; a subclass overrides one of each:
 * <ul>
 * <li>holder: onCreateItemHolder, onCreateItemViewHolder, createItemViewHolder, onCreateDataViewHolder,
 * onCreateContentViewHolder or onCreateBasicItemViewHolder;</li>
 * <li>binding: onBindItemHolder, onBindItemViewHolder, bindItemViewHolder, onBindDataViewHolder,
 * onBindContentViewHolder, onBindBasicItemView or bindItem;</li>
 * <li>count (default: the size of {@link #mData}): getDataCount, getBasicItemCount, getItemDataCount
 * or getContentCount;</li>
 * <li>type (default 0): getDataItemType, getItemType, getDataItemViewType, getBasicItemType,
 * getDataViewType, getItemDataViewType or getContentViewType.</li>
 * </ul>
 * Positions given to these are item positions, without the header. With an
 * {@link #itemClickListener}, a tap on an item view tells it the item position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View type of the header slot. */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    /** View type of the footer slot. */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public Context mContext;
    /** The same as {@link #mContext}. */
    public Context context;
    public Fragment mFragment;
    /** The same as {@link #mFragment}. */
    public Fragment hostFragment;
    public List<T> mData;
    /** Other names of the list {@link #mData}: the same list object. */
    public List<T> items;
    public List<T> dataList;
    public List<T> mDataList;
    public List<T> data;
    public List<T> list;
    public View mHeaderView;
    /** Another name of the header: a header set through either field is shown. */
    public View headerView;
    public View mFooterView;
    /** Told about a tap on an item view. */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        mContext = context;
        this.context = context;
        mData = data != null ? data : new ArrayList<T>();
        items = dataList = mDataList = this.data = list = mData;
    }

    public BaseRecyclerViewAdapter(Fragment fragment, List<T> data) {
        this(fragment.getContext(), data);
        mFragment = fragment;
        hostFragment = fragment;
    }

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public List<T> getItems() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void append(Collection<? extends T> items) {
        addAll(items);
    }

    public void appendItems(Collection<? extends T> items) {
        addAll(items);
    }

    public void appendData(Collection<? extends T> items) {
        addAll(items);
    }

    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    /** Drops the items before a fresh first page; an adapter that counts bound positions resets them too. */
    public void resetMaxBoundPosition() {
        clear();
    }

    // ---- header and footer ----

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        this.headerView = headerView;
    }

    /** The header, set through {@link #mHeaderView}, {@link #headerView} or setHeaderView. */
    public View getHeaderView() {
        return mHeaderView != null ? mHeaderView : headerView;
    }

    public boolean hasHeaderView() {
        return getHeaderView() != null;
    }

    public boolean hasHeader() {
        return hasHeaderView();
    }

    /** Whether the adapter position is the header slot. */
    public boolean isHeader(int position) {
        return hasHeaderView() && position == 0;
    }

    public boolean isHeaderPosition(int position) {
        return isHeader(position);
    }

    public boolean isFooterPosition(int position) {
        return isFooter(position);
    }

    /** Whether the adapter position is the footer slot. */
    public boolean isFooter(int position) {
        return mFooterView != null && position == getItemCount() - 1;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    public boolean hasFooter() {
        return mFooterView != null;
    }

    // ---- what a subclass gives (see the class comment) ----

    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return onCreateBasicItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " makes no holder for view type " + viewType);
    }

    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindDataViewHolder(holder, position);
    }

    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindContentViewHolder(holder, position);
    }

    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindBasicItemView(holder, position);
    }

    public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {
    }

    public int getDataCount() {
        return getBasicItemCount();
    }

    public int getBasicItemCount() {
        return getItemDataCount();
    }

    public int getItemDataCount() {
        return getContentCount();
    }

    public int getContentCount() {
        return mData == null ? 0 : mData.size();
    }

    public int getDataItemType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return getDataItemViewType(position);
    }

    public int getDataItemViewType(int position) {
        return getBasicItemType(position);
    }

    public int getBasicItemType(int position) {
        return getDataViewType(position);
    }

    public int getDataViewType(int position) {
        return getItemDataViewType(position);
    }

    public int getItemDataViewType(int position) {
        return getContentViewType(position);
    }

    public int getContentViewType(int position) {
        return 0;
    }

    /** The item position of an adapter position (without the header). */
    public int getDataPosition(int adapterPosition) {
        return adapterPosition - headerCount();
    }

    // ---- exposure ----

    /**
     * What the list exposure tracking reports for the items first..last that became visible
     * (null for nothing); map holds what was reported already. Named handleExposure,
     * trackExposure, dumpWithPosition, buildDumpData or onItemsExposed in the app's adapters.
     */
    public Object handleExposure(int first, int last, java.util.Map<Object, Object> map) {
        return trackExposure(first, last, map);
    }

    public Object trackExposure(int first, int last, java.util.Map<Object, Object> map) {
        return dumpWithPosition(first, last, map);
    }

    public Object dumpWithPosition(int first, int last, java.util.Map<Object, Object> map) {
        return buildDumpData(first, last, map);
    }

    public Object buildDumpData(int first, int last, java.util.Map<Object, Object> map) {
        return onItemsExposed(first, last, map);
    }

    public Object onItemsExposed(int first, int last, java.util.Map<Object, Object> map) {
        return null;
    }

    // ---- RecyclerView.Adapter ----

    private int headerCount() {
        return hasHeaderView() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + getDataCount() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeaderView() && position == 0) {
            return TYPE_HEADER;
        }
        int dataPosition = position - headerCount();
        if (mFooterView != null && dataPosition == getDataCount()) {
            return TYPE_FOOTER;
        }
        return getDataItemType(dataPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new SlotHolder(wrap(parent));
        }
        if (viewType == TYPE_FOOTER) {
            return new SlotHolder(wrap(parent));
        }
        return onCreateItemHolder(parent, viewType);
    }

    private static View wrap(ViewGroup parent) {
        android.widget.FrameLayout slot = new android.widget.FrameLayout(parent.getContext());
        slot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return slot;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SlotHolder) {
            View content = getItemViewType(position) == TYPE_HEADER ? getHeaderView() : mFooterView;
            ((SlotHolder) holder).show(content);
            return;
        }
        final int dataPosition = position - headerCount();
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, dataPosition);
                }
            });
        }
        onBindItemHolder(holder, dataPosition);
    }

    /** Holds the header or footer view; the view moves into whichever slot shows it. */
    static final class SlotHolder extends RecyclerView.ViewHolder {
        SlotHolder(View itemView) {
            super(itemView);
        }

        void show(View content) {
            ViewGroup slot = (ViewGroup) itemView;
            if (content == null || (slot.getChildCount() == 1 && slot.getChildAt(0) == content)) {
                return;
            }
            slot.removeAllViews();
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            slot.addView(content);
        }
    }
}
