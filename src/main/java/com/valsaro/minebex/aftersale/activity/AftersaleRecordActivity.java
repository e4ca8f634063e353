/*
 * Lists the buyer's after-sale applications one page at a time. load keeps the paging state:
 * request is the one request in flight, page is the last page loaded, hasMore is what the server
 * last reported, and reloadPending records a page-1 reload asked for while another request was
 * running. Reaching the end of the list asks for the next page, and a cancel event from EventBus
 * asks for page 1 again. A page-1 answer replaces the rows and a later page appends to them.
 */
package com.valsaro.minebex.aftersale.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dovar.dtoast.ToastUtil;
import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.aftersale.adapter.AfterSaleAdapter;
import com.valsaro.minebex.aftersale.model.OrderRefund;
import com.valsaro.minebex.aftersale.request.GetRefundListRequest;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.AfterSaleEvents;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后记录: the buyer's after-sale applications, newest first, a page at a time as the list is
 * scrolled; a row opens the application's detail (AfterSaleAdapter).
 */
@Router(bundleName = "Core", value = {"bb/trade/refund_list", "refund_list"}, login = true)
public class AftersaleRecordActivity extends BaseSwipeBackActivity {

    // The adapter reads this same list, so every change must be followed by notifyDataSetChanged.
    private final List<OrderRefund> refunds = new ArrayList<>();
    private AfterSaleAdapter adapter;
    private EmptyView emptyView;
    private GetRefundListRequest request;
    // Last page loaded successfully; onScroll asks for page + 1.
    private int page = 1;
    private boolean hasMore = true;
    // Set when page 1 is asked for while a request is running, so that reload is replayed from
    // onComplete instead of being lost.
    private boolean reloadPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_record);
        setCenterTitle(R.string.aftersale_record_title);
        ListView listView = (ListView) findViewById(R.id.lv_aftersale_record);
        emptyView = (EmptyView) findViewById(R.id.view_empty);
        adapter = new AfterSaleAdapter(this, refunds);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires whenever the last row is visible, often several times in one scroll; load
                // drops the extra calls while a request is pending or once hasMore is false.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load(page + 1);
                }
            }
        });
        // Registered here so cancel events reach onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        emptyView.showLoading();
        load(1);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** An application was cancelled: the list starts over. */
    public void onEventMainThread(AfterSaleEvents.CancelSuccessEvent event) {
        // Page 1 replaces the whole list, so the cancelled application's new state shows.
        load(1);
    }

    private void load(final int nextPage) {
        // Only one request runs at a time: a next-page call made meanwhile is dropped, but a
        // page-1 call is remembered in reloadPending.
        if (request != null && !request.isFinished) {
            if (nextPage == 1) {
                reloadPending = true;
            }
            return;
        }
        // Page 1 always passes this check, so a reload can refresh the list even after the last
        // page.
        if (nextPage > 1 && !hasMore) {
            return;
        }
        request = new GetRefundListRequest();
        request.setPage(nextPage);
        request.setRequestListener(new RequestListener<GetRefundListRequest.RefundList>() {
            @Override
            public void onSuccess(GetRefundListRequest.RefundList result) {
                if (result == null || !result.success) {
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        ToastUtil.showToast(result.message);
                    }
                    showEmptyIfNone();
                    return;
                }
                // Rows are cleared only when the new first page arrives, so the old rows stay
                // visible during a reload.
                if (nextPage == 1) {
                    refunds.clear();
                }
                if (result.refunds != null) {
                    refunds.addAll(result.refunds);
                }
                // page moves only on success, so after page 3 fails the next scroll asks for page
                // 3 again.
                page = nextPage;
                hasMore = result.hasMore;
                adapter.notifyDataSetChanged();
                showEmptyIfNone();
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
                // The error view with its retry is shown only when there are no rows; with rows
                // present the list stays and handleException alone reports the error.
                if (refunds.isEmpty()) {
                    emptyView.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            emptyView.showLoading();
                            load(1);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                if (reloadPending) {
                    reloadPending = false;
                    // request is dropped so the replayed load(1) cannot be stopped by the
                    // in-flight check.
                    request = null;
                    load(1);
                }
            }
        });
        addRequestToQueue(request);
    }

    // Called after every answer that reaches onSuccess, failed or not.
    private void showEmptyIfNone() {
        if (refunds.isEmpty()) {
            emptyView.showEmpty(null, getString(R.string.aftersale_record_empty), null, null);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
