/*
 * Runs one tab page of the time-limit screen: a recycler list with auto load-more, a fixed footer,
 * a back-to-top button and an empty view for loading, error and empty states. The constructor
 * registers this object as the presenter's refreshView, configures the adapter and list, then
 * loads the first page with the tab key and an optional iid. The RefreshView callbacks then
 * replace the list on refresh, append on load-more, and switch the empty view states.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.R2;
import com.torvilia.xretail.bargain.timelimit.TimeLimitTabFragment;
import com.torvilia.xretail.bargain.timelimit.adapter.TimeLimitRecyclerAdapter;
import com.torvilia.xretail.bargain.timelimit.util.TimeLimitHelper;
import com.torvilia.xretail.bargain.timelimit.model.TimeLimitResult;
import com.torvilia.xretail.bargain.timelimit.presenter.TimeLimitContract;
import com.torvilia.xretail.bargain.timelimit.presenter.TimeLimitRefreshDelegate;
import com.torvilia.xretail.sdk.view.OffsetLinearLayoutManager;
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.automation.PageNeZhaListShowListener;
import com.valsaro.minebex.FooterViewHelper;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TimeLimitTabFragmentViewHolder implements TimeLimitContract.RefreshView {
    @BindView(R2.id.recycler_view)
    PullToRefreshRecyclerView mPtrRecyclerView;

    @BindView(R2.id.empty_view)
    EmptyView mEmptyView;

    @BindView(R2.id.empty_parent)
    View mEmptyParent;

    @BindView(R2.id.back_to_top)
    SimpleBackToTopButton mBackToTop;

    private TimeLimitRecyclerAdapter adapter;
    private TimeLimitRefreshDelegate presenter;
    private Context context;
    private TimeLimitTabFragment fragment;

    private String tabKey;
    private String iid;
    public RecyclerView recyclerView;

    public PageNeZhaListShowListener listShowListener;

    public TimeLimitTabFragmentViewHolder(final TimeLimitTabFragment fragment, View rootView, final TimeLimitRefreshDelegate presenter, String key, boolean shouldIid) {
        ButterKnife.bind(this, rootView);

        this.fragment = fragment;
        context = fragment.getActivity();
        this.presenter = presenter;
        this.presenter.refreshView = this;
        tabKey = key;

        adapter = new TimeLimitRecyclerAdapter(context, new ArrayList<>());
        // The adapter asks presenter.getHasMore() before paging and pages through
        // presenter.loadTimeSlot with this tab's key.
        adapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return presenter.getHasMore();
            }

            @Override
            public void onLoadMore() {
                presenter.loadTimeSlot(tabKey);
            }
        };

        adapter.setFooterListener(new FooterViewHelper.FooterProvider() {
            @Override
            public View createFooterView(Context context, ViewGroup parent) {
                TextView tv = new TextView(context);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 50)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(ContextCompat.getColor(context, R.color.text_main_99));
                tv.setTextSize(14);
                tv.setText("已经到底了");
                return tv;
            }

            @Override
            public boolean shouldShow() {
                // The footer is always requested; it is a 50dp centered text view.
                return true;
            }
        });

        // Pull gestures are disabled; the widget is only used for its inner RecyclerView.
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = mPtrRecyclerView.getRefreshableView();
        recyclerView.setPadding(0, DensityUtils.dp2px(context, 10), 0, 0);
        // With clipToPadding off, the 10dp top padding shows as a gap above the first item, yet
        // items scroll through it.
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new OffsetLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        mBackToTop.bindRecyclerView(recyclerView, 4);
        mBackToTop.setOnBackTopListener(new SimpleBackToTopButton.BackTopListener() {
            @Override
            public void onBackTop() {
                // Back-to-top posts a new TimeLimitHelper event on the default EventBus for its
                // subscribers.
                EventBus.getDefault().post(new TimeLimitHelper());
            }
        });
        // Assumes the empty view has at least one child.
        mEmptyView.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        mEmptyParent.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();

        String iid = null;
        // The iid comes from the grandparent fragment's arguments, only when shouldIid is set and
        // every link in that chain exists; otherwise it stays null.
        if (shouldIid && fragment != null && fragment.getParentFragment() != null
                && fragment.getParentFragment().getParentFragment() != null
                && fragment.getParentFragment().getParentFragment().getArguments() != null) {
            iid = fragment.getParentFragment().getParentFragment().getArguments().getString("iid");
        }
        // Kept so the retry in showRefreshLoading repeats the same request.
        this.iid = iid;
        this.presenter.loadFiltered(key, iid);
    }

    @Override
    public void showRefreshResult(TimeLimitResult data) {
        // A null or empty items list shows the empty state instead of clearing the current list.
        if (data.items == null || data.items.isEmpty()) {
            hideRefreshLoading();
            return;
        }
        mEmptyParent.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        // The refreshed page replaces everything: cachedData is cleared and the data list is
        // emptied before the new items are added.
        adapter.cachedData = null;
        adapter.getData().clear();
        adapter.getData().addAll(data.items);
        adapter.notifyDataSetChanged();
        if (!data.hasMore) {
            adapter.onLoadFinished();
        }
        if (listShowListener != null) {
            // Reports the list display only after the data has been applied.
            listShowListener.reportListShow();
        }
    }

    @Override
    public void showRefreshLoading() {
        mEmptyParent.setVisibility(View.VISIBLE);
        // Shows the empty parent with the error state; the retry click reloads with the same tab
        // key and iid as the constructor.
        mEmptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyView.showLoading();
                presenter.loadFiltered(tabKey, iid);
            }
        });
    }

    @Override
    public void hideRefreshLoading() {
        mEmptyParent.setVisibility(View.VISIBLE);
        mEmptyView.showEmpty("暂无内容", "请稍后再试", null, null);
    }

    @Override
    public void showLoadMoreResult(TimeLimitResult data) {
        // Load-more state is finished before appending; a null items list appends nothing.
        adapter.onLoadFinished();
        if (data.items != null) {
            adapter.getData().addAll(data.items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefreshError(Exception e) {
        // Both the error and the empty callbacks mark the load-more attempt as failed; only errors
        // are logged.
        adapter.onLoadFailed();
        ErrorLogger.log(e);
    }

    @Override
    public void showRefreshEmpty() {
        adapter.onLoadFailed();
    }
}
