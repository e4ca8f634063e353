// Stand-in for a fork of Android-PullToRefresh (com.handmark.pulltorefresh.library): the fork's
// class is in no published version, so this is own code written from the app's calls only. A
// pull-to-refresh list that also loads more: when the list is scrolled to its last item and the
// helper can load more, the helper's onLoadMore runs once, until onLoadMoreCompleted or
// onLoadMoreFailed.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AutoLoadMoreListView extends PullToRefreshListView {

    /** Says whether there is more to load, and loads it. */
    public abstract static class OnLoadMoreHelper {
        public abstract boolean canLoadMore();

        public abstract void onLoadMore();
    }

    public AutoLoadMoreListView(Context context) {
        super(context);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadMoreListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        LoadMoreListView listView = new LoadMoreListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public LoadMoreListView getRefreshableView() {
        return (LoadMoreListView) super.getRefreshableView();
    }

    public void setOnLoadMoreHelper(OnLoadMoreHelper helper) {
        getRefreshableView().setOnLoadMoreHelper(helper);
    }

    public void onLoadMoreCompleted() {
        getRefreshableView().onLoadMoreCompleted();
    }

    public void onLoadMoreFailed() {
        getRefreshableView().onLoadMoreFailed();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return getRefreshableView().getOnScrollListener();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        getRefreshableView().addHeaderView(view);
    }

    public void addFooterView(View view) {
        getRefreshableView().addFooterView(view);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    /** The list inside: a ListView that asks its helper for more when scrolled to the end. */
    public class LoadMoreListView extends ListView {
        private OnLoadMoreHelper helper;
        private OnScrollListener userScrollListener;
        private boolean loading;

        public LoadMoreListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            super.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (userScrollListener != null) {
                        userScrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (userScrollListener != null) {
                        userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                    if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        loadMoreIfPossible();
                    }
                }
            });
        }

        private void loadMoreIfPossible() {
            if (!loading && helper != null && !isRefreshing() && helper.canLoadMore()) {
                loading = true;
                helper.onLoadMore();
            }
        }

        public void setOnLoadMoreHelper(OnLoadMoreHelper helper) {
            this.helper = helper;
        }

        public void onLoadMoreCompleted() {
            loading = false;
        }

        public void onLoadMoreFailed() {
            loading = false;
        }

        /** Ends the refresh of the pull-to-refresh view around this list. */
        public void onRefreshComplete() {
            AutoLoadMoreListView.this.onRefreshComplete();
        }

        @Override
        public void setOnScrollListener(OnScrollListener listener) {
            this.userScrollListener = listener;
        }

        public OnScrollListener getOnScrollListener() {
            return userScrollListener;
        }
    }
}
