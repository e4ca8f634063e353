/*
 * Shows a pull-to-refresh list of exchange brands with paging and an empty state. The fragment
 * creates an ExchangeEnterLoader with its callback, and the loader reports back through that
 * callback with a flag that tells first-page loads from next-page ones. Pulling down, the retry
 * buttons and the initial load all call load(1), while the adapter's load-more helper calls
 * load(2) as long as the loader's hasMore is true. The callback then replaces or appends rows,
 * toggles the empty view, and ends the refresh and load-more indicators.
 */
package com.torvilia.xretail.exchange.enter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.enter.adapter.ExchangeEnterAdapter;
import com.torvilia.xretail.exchange.enter.loader.ExchangeEnterCallback;
import com.torvilia.xretail.exchange.enter.loader.ExchangeEnterLoader;
import com.torvilia.xretail.exchange.enter.model.ExchangeEnterData;
import com.torvilia.xretail.exchange.enter.model.ExchangeEnterModel;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.FooterViewHelper;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.utils.ErrorLogger;

import java.util.List;

public class ExchangeEnterFragment extends BaseFragment {
    private Context mContext;
    @BindView(R.id.exchange_list)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.empty_view)
    LimitedEmptyView mEmptyView;
    private RecyclerView mRecyclerView;
    ExchangeEnterLoader mLoader;
    ExchangeEnterAdapter mAdapter;

    /**
     * Created along with the fragment, but it uses mAdapter, mEmptyView and mLoader, which are set
     * only in onCreateView. It relies on no load starting before those assignments.
     */
    private ExchangeEnterCallback mCallback = new ExchangeEnterCallback() {
        @Override
        public final void onSuccess(ExchangeEnterModel.Data data, boolean isLoadMore) {
            List<ExchangeEnterData> list = data.mExchangeBrandList;
            // A null or empty list shows the empty view in either mode. A non-empty list hides the
            // empty view after replacing the rows on refresh or appending them on load more.
            if (list != null && !list.isEmpty()) {
                if (isLoadMore) {
                    mAdapter.appendItems(list);
                } else {
                    mAdapter.replaceItems(list);
                }
                mEmptyView.setVisibility(View.GONE);
            } else {
                EmptyViewUtil.showEmpty(mEmptyView, "暂无货可换", null);
            }
        }

        @Override
        public final void onMessage(String message, boolean isLoadMore) {
            ToastUtil.showToast(message);
            // Only a failed first page swaps in the retry empty view. A load-more failure keeps
            // the existing rows and shows only the toast.
            if (!isLoadMore) {
                EmptyViewUtil.showEmptyWithSubtitle(mEmptyView, message, "重新加载", new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        mLoader.load(1);
                    }
                });
            }
        }

        @Override
        public final void onError(Exception e, boolean isLoadMore) {
            ErrorLogger.log(e);
            // A failed next page goes to the adapter's onLoadFailed and leaves the rows in place.
            // A failed first page shows an empty view whose action reloads page one.
            if (isLoadMore) {
                mAdapter.onLoadFailed();
            } else {
                EmptyViewUtil.showEmptyWithAction(mEmptyView, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        mLoader.load(1);
                    }
                });
            }
        }

        @Override
        public final void onComplete(boolean isLoadMore) {
            // Only a first-page load ends the pull-to-refresh indicator, while the adapter gets
            // onLoadFinished after a load of either mode.
            if (!isLoadMore) {
                mPullToRefreshRecyclerView.onRefreshComplete();
            }
            mAdapter.onLoadFinished();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.exchange_enter_fragment, container, false);
        ButterKnife.bind(this, mFragmentView);
        // The loader has to exist before the refresh listener, the load-more helper and the first
        // load below use it.
        mLoader = new ExchangeEnterLoader(mCallback);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mLoader.load(1);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ExchangeEnterAdapter(mContext);
        mAdapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                // Paging stops once the last response reported hasMore as false.
                return mLoader.hasMore;
            }

            @Override
            public void onLoadMore() {
                mLoader.load(2);
            }
        };
        mAdapter.setFooterListener(new FooterViewHelper.FooterProvider() {
            @Override
            public final boolean shouldShowFooter() {
                // The footer is always shown, inflated from an empty footer layout.
                return true;
            }

            @Override
            public final View createFooterView(Context context, ViewGroup viewGroup) {
                return LayoutInflater.from(context).inflate(R.layout.exchange_footer_empty, viewGroup, false);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Starts in the loading state; the callbacks later hide it or replace it with an empty or
        // retry view.
        mEmptyView.showLoading();
        mLoader.load(1);
        return mFragmentView;
    }
}
