/*
 * Shows one tab of the member's coupon list in a pull-to-refresh RecyclerView; the tab is picked
 * by the integer status passed to newInstance(). onViewCreated() sets up the list and adapter and
 * reads the status argument. It then builds a CouponPresenter, points the presenter's view back at
 * this fragment and hands it to setCompletionListener(), which calls onFinished() at once.
 * Pull-to-refresh and reload() make the same call. Results come back through showCoupons() or
 * showError(), and both stop the refresh spinner before they touch the adapter.
 */
package com.torvilia.xretail.member.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.coupon.mvp.CouponContract;
import com.torvilia.xretail.member.coupon.mvp.CouponPresenter;
import com.torvilia.xretail.member.coupon.adapter.CouponItemAdapter;
import com.torvilia.xretail.member.coupon.model.CouponItem;
import com.torvilia.xretail.member.coupon.model.CouponResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.fragment.BaseFragment;

import java.util.List;

public class CouponItemFragment extends BaseFragment implements CouponContract.View2 {

    private PullToRefreshRecyclerView recyclerRefresh;
    private RecyclerView recyclerView;
    private CouponItemAdapter adapter;
    /**
     * Stays -1 until onViewCreated() has read the arguments.
     */
    private int status = -1;

    /**
     * Null until onViewCreated(), yet the refresh listener and reload() dereference it, so both
     * rely on the view having been created first.
     */
    private CouponContract.Completion presenter;

    /**
     * The status is kept in the fragment arguments under "status" so it survives the fragment
     * being recreated; onViewCreated() reads it back, with 0 as the fallback.
     */
    public static CouponItemFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        CouponItemFragment fragment = new CouponItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        this.mFragmentView = layoutInflater.inflate(R.layout.member_fragment_conupon, viewGroup, false);
        return this.mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerRefresh = (PullToRefreshRecyclerView) findViewById(R.id.listview);
        this.recyclerRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                presenter.onFinished();
            }
        });
        this.recyclerView = this.recyclerRefresh.getRefreshableView();
        // The adapter starts with no data; showCoupons() or showError() fills it later.
        this.adapter = new CouponItemAdapter(this, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        assert getArguments() != null;
        // This is read before the presenter is attached, so a getStatus() call made during the
        // first onFinished() already sees the tab's value and not -1.
        this.status = getArguments().getInt("status", 0);
        CouponPresenter couponPresenter = new CouponPresenter();
        // The presenter gets its view before setCompletionListener() fires onFinished(), so
        // callbacks from that first call can reach this fragment.
        couponPresenter.view = this;
        setCompletionListener(couponPresenter);
    }

    @Override
    public final void setCompletionListener(CouponContract.Completion completion) {
        this.presenter = completion;
        // Attaching a presenter runs onFinished() straight away, the same call that
        // pull-to-refresh and reload() make.
        this.presenter.onFinished();
    }

    @Override
    public final void showCoupons(CouponResult result) {
        // The spinner is stopped first so it ends even when result is null; in that case the
        // current rows are left as they are.
        this.recyclerRefresh.onRefreshComplete();
        if (result == null) {
            return;
        }
        this.adapter.clear();
        // A non-empty list turns on pull-from-start refresh. A null or empty list falls through to
        // the empty page, with pull turned off.
        if (result.mCashCouponList != null && result.mCashCouponList.size() > 0) {
            this.recyclerRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            CouponItemAdapter couponItemAdapter = this.adapter;
            List<CouponItem> dataList = result.mCashCouponList;
            int i = 0;
            int size = dataList.size();
            int maxType = 0;
            // Every coupon gets view type 3. On the status-0 tab, a header item is also inserted
            // before each coupon whose mStatus is higher than every earlier one; the header gets
            // view type 0 for status 1 and 1 for status 2. After an insert, i skips past the
            // coupon it just marked and size grows with the list. Example: statuses 0,1,1,2 become
            // 0,H0,1,1,H1,2. A status that drops back to a lower value gets no new header. The
            // headers go into result.mCashCouponList itself.
            while (i < size) {
                dataList.get(i).mViewType = 3;
                if (status == 0 && dataList.get(i).mStatus > maxType) {
                    maxType = dataList.get(i).mStatus;
                    CouponItem item = new CouponItem();
                    if (dataList.get(i).mStatus == 1) {
                        item.mViewType = 0;
                    } else if (dataList.get(i).mStatus == 2) {
                        item.mViewType = 1;
                    }
                    dataList.add(i, item);
                    i++;
                    size++;
                }
                i++;
            }
            couponItemAdapter.addAll(dataList);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.recyclerRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // EmptyViewHolder checks for the same "no_data" title to draw its no-coupon page; of the
        // result's empty-page fields, only the button URL is passed on.
        this.adapter.showEmpty("no_data", result.mEmptyPageBtnUrl);
    }

    @Override
    public final void showError(Exception exc) {
        // getActivity() is cast to BaseActivity, so the host must be one. After the activity
        // handles the exception, the list is replaced by the "error" status, which EmptyViewHolder
        // draws as a retry message.
        this.recyclerRefresh.onRefreshComplete();
        ((BaseActivity) getActivity()).handleException(exc);
        this.adapter.clear();
        this.adapter.showStatus("error");
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    /**
     * Makes the same presenter call as a pull-to-refresh, and works only after onViewCreated() has
     * set the presenter.
     */
    public final void reload() {
        this.presenter.onFinished();
    }
}
