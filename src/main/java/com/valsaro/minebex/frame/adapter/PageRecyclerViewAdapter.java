/*
 * Paged RecyclerView adapter that starts loading the next page while scrolling and manages one
 * footer slot: a loading view during auto load, a tap-to-retry view after a failure, and an
 * optional end view from FooterViewHelper once no page remains. Load results come back through
 * onLoadFinished and onLoadFailed, and a ListStrategy refresh calls onClear. The loadingMore and
 * manualLoad flags gate the scroll trigger between these calls, and setLoadMoreHelper must be
 * called before the adapter is attached, or scrolling never loads anything.
 */
package com.valsaro.minebex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.valsaro.minebex.FooterViewHelper;
import com.valsaro.minebex.basesdk.R;
import com.valsaro.minebex.frame.viewstrategy.ListStrategy;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;
import com.valsaro.minebex.recyclerview.utils.LayoutManagerUtils;

import java.util.Collection;
import java.util.List;

public abstract class PageRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> implements AdapterLoadCallback, ListStrategy.ClearListener {
    private FooterViewHelper mFooterHelper;

    public PageRecyclerViewAdapter(Context context, List<T> list) {
        super(context, list);
        mFooterHelper = new FooterViewHelper(context);
    }

    public PageRecyclerViewAdapter(Fragment fragment, List<T> list) {
        super(fragment, list);
        mFooterHelper = new FooterViewHelper(fragment);
    }

    /**
     * True from the moment scrolling starts a load until onLoadFinished or onLoadFailed, so
     * repeated scroll events start only one request.
     */
    boolean loadingMore;
    public AutoLoadMoreListView.OnLoadMoreHelper loadMoreHelper;
    /**
     * Set after a failure so scrolling stops auto-loading; onLoadFinished clears it.
     */
    boolean manualLoad;
    /**
     * How many positions short of the end the last visible item may be and still trigger a load.
     */
    int preloadThreshold = 1;

    public final void setLoadMoreHelper(AutoLoadMoreListView.OnLoadMoreHelper loadMoreHelper) {
        this.loadMoreHelper = loadMoreHelper;
    }

    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no helper or no layout manager, no scroll listener is added and recyclerView stays
        // null, so auto load stays off for this attachment.
        if (loadMoreHelper == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dx == 0 && dy == 0) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                if (loadMoreHelper == null) {
                    return;
                }
                int itemCount = layoutManager.getItemCount();
                // Example: 20 items, last visible position 19, threshold 1 gives 20 <= 20 and
                // starts a load; at position 18, 20 <= 19 does not.
                int visibleCount = LayoutManagerUtils.findLastVisibleItemPosition(layoutManager);
                // load more once the last visible item is within preloadThreshold of the end
                if (!loadingMore && !manualLoad && itemCount <= visibleCount + preloadThreshold && loadMoreHelper.canLoadMore()) {
                    // Shows the loading footer first if no footer occupies the last slot yet.
                    if (mFooterView == null) {
                        showFooter(false);
                    }
                    loadingMore = true;
                    loadMoreHelper.onLoadMore();
                }
            }
        });
    }

    private View loadingView;

    protected final View getLoadingView() {
        if (loadingView == null) {
            // Inflated once and then reused; the parent is the captured RecyclerView, or null if
            // none was captured.
            loadingView = LayoutInflater.from(mContext).inflate(R.layout.loading_view, recyclerView, false);
        }
        return loadingView;
    }

    @Override
    public final void onLoadFinished() {
        // Both flags reset so the next scroll can trigger again; the footer changes only when no
        // more pages remain.
        loadingMore = false;
        manualLoad = false;
        if (loadMoreHelper == null || !loadMoreHelper.canLoadMore()) {
            getExtraCount();
            if (mFooterHelper != null && mFooterHelper.isFooterEnabled()) {
                addFooter();
            }
        }
    }

    /**
     * Removes the footer slot if there is one: the removal is notified at the last position while
     * the footer is still counted, and the footer is cleared afterwards.
     */
    private void getExtraCount() {
        boolean isClear = mFooterView != null;
        if (isClear) {
            notifyItemRemoved(getItemCount() - 1);
            super.setFooterView(null);
        }
    }

    private void addFooter() {
        // Builds the end footer from the helper; an existing footer is replaced with a change
        // notification, otherwise a new last item is inserted.
        View footerView = mFooterHelper.createFooterView(mContext, recyclerView);

        if (mFooterView == null) {
            super.setFooterView(footerView);
            notifyItemInserted(getItemCount() - 1);
        } else {
            super.setFooterView(footerView);
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private void showFooter(boolean manualLoad) {
        View footerView;
        // In manual mode a retry view is inflated once; a tap swaps in the loading view at the
        // last position and asks the helper for the next page.
        if (manualLoad) {
            if (manualLoadingView == null) {
                manualLoadingView = LayoutInflater.from(mContext).inflate(R.layout.manual_loading_view, recyclerView, false);
                manualLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        PageRecyclerViewAdapter.super.setFooterView(getLoadingView());
                        notifyItemChanged(getItemCount() - 1);
                        loadMoreHelper.onLoadMore();
                    }
                });
            }

            footerView = manualLoadingView;
        } else {
            footerView = getLoadingView();
        }
        if (mFooterView == null) {
            super.setFooterView(footerView);
            notifyItemInserted(getItemCount() - 1);
        } else {
            super.setFooterView(footerView);
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private View manualLoadingView;

    public void loadMoreCompleted() {
        onLoadFinished();
    }

    public void loadMoreFailed() {
        onLoadFailed();
    }

    public void addData(Collection<? extends T> items) {
        addAll(items);
    }

    public void addHeaderView(View headerView) {
        setHeaderView(headerView);
        notifyDataSetChanged();
    }

    /** No further page: the loading footer gives way to the end footer, if enabled. */
    public void showNoMore() {
        getExtraCount();
        if (mFooterHelper != null && mFooterHelper.isFooterEnabled()) {
            addFooter();
        }
    }

    @Override
    public final void onLoadFailed() {
        loadingMore = false;
        // manualLoad stays true so scrolling will not retry; if pages remain the retry footer is
        // shown, otherwise the footer is removed.
        manualLoad = true;
        if (loadMoreHelper != null && loadMoreHelper.canLoadMore()) {
            showFooter(true);
        } else {
            getExtraCount();
        }
    }

    @Deprecated
    @Override
    public final void setFooterView(View footerView) {
        // no-op; the footer is managed by this adapter
    }

    @Override
    public void onClear() {
        // Drops the footer without a notification; ListStrategy.refresh calls this before it
        // reloads page 1.
        super.setFooterView(null);
    }

    public final void setFooterListener(FooterViewHelper.FooterProvider footerListener) {
        if (mFooterHelper != null) {
            mFooterHelper.footerProvider = footerListener;
        }
    }

    @Override
    public int getDataCount() {
        // A null list counts as 0 items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getDataItemType(int position) {
        // Every data row uses view type 0.
        return 0;
    }
}
