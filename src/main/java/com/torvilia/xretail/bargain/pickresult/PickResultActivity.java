/*
 * Shows a two-column grid of items matching the filters passed as intent extras, with sort
 * controls, paging, and empty and error states. onCreate wires up the sort panel, an adapter with
 * a load-more helper and a fixed footer, the grid layout and a back-to-top button that moves a
 * float button. It then hands the four filters to PickResultPresenter and requests the first page.
 * The presenter answers through PickResultView: showResult replaces the list and rebinds the sort
 * items and float button, showMoreItems appends a page, and the message and error methods show the
 * empty, retry or load-more-failed state. A delayed runnable shows a loading dialog only for slow
 * re-sorts, and hideLoading cancels it on every first-page outcome.
 */
package com.torvilia.xretail.bargain.pickresult;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.pickresult.adapter.PickResultAdapter;
import com.torvilia.xretail.bargain.pickresult.model.Filter;
import com.torvilia.xretail.bargain.pickresult.model.PickResult;
import com.torvilia.xretail.bargain.pickresult.widget.SortPanel;
import com.torvilia.xretail.bargain.pickresult.presenter.PickResultPresenter;
import com.torvilia.xretail.bargain.pickresult.presenter.PickResultView;
import com.torvilia.xretail.biz.itemdecorations.Row2ItemDecoration;
import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.torvilia.xretail.biz.model.base.PlaceAware;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.valsaro.minebex.FooterViewHelper;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.automation.PageNeZhaListShowListener;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageTrack(value = "组货结果页")
@Router(value = "xr/bargain/pickresult", bundleName = "Bargain")
public class PickResultActivity extends BaseSwipeBackActivity implements PickResultView {

    /**
     * 56 dp in pixels. The float button slides down by this amount when back-to-top hides, and
     * back to 0 when it shows.
     */
    static final float floatButtonOffset = DensityUtils.dp2px(56.0F);
    /**
     * Holds filters, sort choice and paging state. The activity sets its fields directly before
     * calling refresh.
     */
    PickResultPresenter presenter;
    @BindView(R.id.back_to_top)
    SimpleBackToTopButton mBackToTop;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.float_button)
    TextView mFloatButton;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.sort_panel)
    LinearLayout mSortPanel;
    PickResultAdapter adapter;
    /**
     * Assigned later in onCreate, before any sort selection can post it.
     */
    Runnable loadingRunnable;
    private SortPanel filterPanel;
    private PageNeZhaListShowListener listShowListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bargain_activity_pick_result);
        setCenterTitle("淘货推荐");
        ButterKnife.bind(this);

        filterPanel = new SortPanel(mContext, mSortPanel, new SortPanel.SortListener() {
            @Override
            public void onSortSelected(String method, String type) {
                // Show the loading dialog only if the reload takes longer than 500 ms
                getHandler().postDelayed(loadingRunnable, 500);

                // refresh(true) reloads from the first page, as in onCreate and retry.
                // refresh(false) fetches the next page.
                presenter.sortMethod = method;
                presenter.sortType = type;
                presenter.refresh(true);
            }
        });

        adapter = new PickResultAdapter(this, new ArrayList<Row2ItemModel>());
        // The adapter asks presenter.hasMore before paging and calls onLoadMore to request the
        // next page.
        adapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {

            @Override
            public boolean canLoadMore() {
                return presenter.hasMore;
            }

            @Override
            public void onLoadMore() {
                presenter.refresh(false);
            }
        };
        adapter.setFooterListener(new FooterViewHelper.FooterProvider() {
            @Override
            public boolean isShowFooter() {
                // The footer is always offered. It is a centred 50 dp text row.
                return true;
            }

            @Override
            public View createFooterView(Context context, ViewGroup parent) {
                TextView loadView = new TextView(context);
                loadView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 50.0F)));
                loadView.setGravity(Gravity.CENTER);
                loadView.setTextColor(ContextCompat.getColor(context, R.color.text_main_99));
                loadView.setTextSize(14);
                loadView.setText("已经到底了");
                return loadView;
            }
        });


        // Footer and load-more rows span both columns, and every other position takes one column
        // of the two.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isFooterPosition(position)) {
                    return layoutManager.getSpanCount();
                }
                if (adapter.isLoadMorePosition(position)) {
                    return 2;
                }

                return 1;
            }
        });
        mRecyclerview.setLayoutManager(layoutManager);
        final int space = 8;
        mRecyclerview.addItemDecoration(new Row2ItemDecoration(space, space, space, space));
        mRecyclerview.setAdapter(adapter);

        mBackToTop.setOnShowListener(new SimpleBackToTopButton.ShowStateListener() {
            @Override
            public void onShow() {
                mFloatButton.animate().translationY(0).setDuration(100).start();
            }

            @Override
            public void onHide() {
                mFloatButton.animate().translationY(floatButtonOffset).setDuration(100).start();
            }
        });

        loadingRunnable = new Runnable() {
            @Override
            public void run() {
                // The delayed post can fire while the activity is closing, and this check keeps
                // the dialog from being shown then.
                if (!isDestroyed() && !isFinishing()) {
                    showLoadingDialog("加载中");
                }
            }
        };

        // Any filter left empty on the home screen has no extra, so the presenter gets null for
        // it.
        String cateIds = getIntent().getStringExtra("cateId");
        String brandIds = getIntent().getStringExtra("brandId");
        String minPrice = getIntent().getStringExtra("minPrice");
        String maxPrice = getIntent().getStringExtra("maxPrice");

        presenter = new PickResultPresenter(this);
        presenter.categoryIds = cateIds;
        presenter.brandIds = brandIds;
        presenter.minPrice = minPrice;
        presenter.maxPrice = maxPrice;
        // The first load uses the empty view's loading state, not the delayed dialog.
        mEmptyView.showLoading();
        presenter.refresh(true);
    }

    @Override
    public List<PageListener> getPageListener() {
        List<PageListener> list = new ArrayList<>();
        // Created here, and showResult reports through it only once it exists.
        listShowListener = new PageNeZhaListShowListener(mRecyclerview);
        HashMap additionalMap = new HashMap<>();
        // Every list-show report from this page carries the user's uid type.
        additionalMap.put("uid_type", XUserManager.getUserInfo().getUidType());
        listShowListener.setAdditionalList(additionalMap);
        list.add(listShowListener);
        return list;
    }

    @Override
    public void showRequest(BaseApiRequest request) {
        addRequestToQueue(request);
    }

    /**
     * The pending delayed dialog is cancelled before dismissing, else it could still appear after
     * the results, the empty state or the error are shown.
     */
    private void hideLoading() {
        if (getHandler() != null) {
            getHandler().removeCallbacks(loadingRunnable);
        }
        dismissLoadingDialog();
    }

    @Override
    public void showResult(final PickResult r) {
        mEmptyView.setVisibility(View.GONE);
        hideLoading();
        // An empty first page ends in the same empty state as showMessage, without a toast because
        // the message is "".
        if (r.searchList == null || r.searchList.isEmpty()) {
            showMessage("");
        } else {
            PlaceAware.syncShowPlaces(r.searchList);

            // Items are replaced wholesale, so after a re-sort only the new first page is shown.
            adapter.cache = null;
            adapter.getItems().clear();
            adapter.getItems().addAll(r.searchList);
            adapter.notifyDataSetChanged();

            List<Filter> filters = r.filters;
            if (filters != null && !filters.isEmpty()) {
                filterPanel.container.setVisibility(View.VISIBLE);
                // Rebuild the filter views only when their count changed, otherwise rebind them
                if (filters.size() != filterPanel.items.size()) {
                    filterPanel.container.removeAllViews();
                    filterPanel.items.clear();
                    // Null filters are skipped, so items can end up shorter than filters. For
                    // example, 3 filters with one null give 2 items, and a later response with 3
                    // filters then differs in count and is rebuilt.
                    for (Filter filter : filters) {
                        if (filter != null) {
                            SortPanel.SortItem item = new SortPanel.SortItem(filterPanel.context,
                                    filterPanel.container, filterPanel.listener);
                            item.bind(filter);
                            filterPanel.items.add(item);
                        }
                    }
                } else {
                    for (int i = 0; i < filters.size(); i++) {
                        Filter filter = filters.get(i);
                        if (filter != null) {
                            filterPanel.items.get(i).bind(filter);
                        }
                    }
                }
            } else {
                filterPanel.container.setVisibility(View.GONE);
            }

            // Rebound on every first page with that response's total.
            mBackToTop.bindRecyclerViewWithNumber(mRecyclerview, 4, r.totalNumber);

            if (r.floatButton == null) {
                mFloatButton.setVisibility(View.GONE);
            } else {
                mFloatButton.setVisibility(View.VISIBLE);
                mFloatButton.setText(r.floatButton.title);
                // The listener captures r, so a click opens the target from the response that set
                // it.
                final PickResultActivity activity = this;
                mFloatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.trackEvent("event_click",
                                new Object[]{"e_name", "搜索结果页面_批量转发点击"});
                        UrlRouter.openWithoutParams(r.floatButton.target, activity);
                    }
                });
            }

            // When no more pages exist, the adapter is told loading has finished right away.
            if (!r.hasMore) {
                adapter.onLoadFinished();
            }
        }

        if (listShowListener != null) {
            listShowListener.reportListShow();
        }
    }

    @Override
    public void showMessage(String message) {
        // An empty message shows no toast, only the empty state.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
        hideLoading();

        final PickResultActivity activity = this;
        // The empty-state button returns to the previous screen, where the filters can be changed.
        mEmptyView.showEmpty(null, "暂未找到相关商品", "重新选款", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void showError(Exception e) {
        handleException(e);
        hideLoading();

        final PickResultActivity activity = this;
        // Retry shows the loading state and reloads the first page with the same filters and sort.
        mEmptyView.showRetry(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.mEmptyView.showLoading();
                activity.presenter.refresh(true);
            }
        });
    }

    @Override
    public void showMoreItems(List<Row2ItemModel> data) {
        // The load-more state is reset first. An empty page is then passed on as a load-more
        // message, which marks the load as failed.
        adapter.onLoadFinished();
        if (data == null || data.isEmpty()) {
            showLoadMoreMessage("");
        } else {
            PlaceAware.syncShowPlacesWithExtra(data, adapter.getItems());

            if (!adapter.getItems().isEmpty()) {
                adapter.notifyItemChanged(adapter.getItems().size() - 1);
            }
            // New items are appended after the existing ones; nothing already shown is removed.
            adapter.getItems().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadMoreMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }

        // Both an empty next page and an error end in onLoadFailed.
        adapter.onLoadFailed();
    }

    @Override
    public void showLoadMoreError(Exception e) {
        // A failed page leaves the list as it is and only marks the load as failed; no retry view
        // is shown.
        handleException(e);
        adapter.onLoadFailed();
    }
}
