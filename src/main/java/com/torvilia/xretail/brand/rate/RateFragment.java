/*
 * Lists rates in a RecyclerView and drives loading through a RateListPresenter, which reports back
 * through the RateListListener methods. The first page loads either in onCreateView when load_now
 * is set, or on the first onPageAppear. Later pages come from the adapter's load-more helper while
 * the presenter says more exist. Inside a brand home host it also registers as the controller's
 * refresh listener, so a refresh there reloads the first page and is ended after that load.
 */
package com.torvilia.xretail.brand.rate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.manager.BrandHomeContract;
import com.torvilia.xretail.brand.home.manager.BrandHomeController;
import com.torvilia.xretail.brand.rate.adapter.RateAdapter;
import com.torvilia.xretail.brand.rate.list.RateListListener;
import com.torvilia.xretail.brand.rate.list.RateListPresenter;
import com.torvilia.xretail.brand.rate.model.RateData;
import com.torvilia.xretail.brand.rate.model.RateModel;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rates (buyer reviews with pictures) of a product or of a brand event, page by page.
 * Shown at once when load_now is set; as a tab of the brand page it loads when first shown.
 */
public class RateFragment extends BaseFragment implements RateListListener, BrandHomeContract.RefreshListener {

    private static final String ARG_EVENT_ID = "event_id";
    private static final String ARG_IID = "iid";
    private static final String ARG_RATE_ID = "rate_id";
    private static final String ARG_LOAD_NOW = "load_now";

    private String eventId;
    private String iid;
    private String rateId;
    /**
     * True until the first page has been requested, so the first page is asked for only once,
     * whether that starts from load_now or from onPageAppear.
     */
    private boolean firstShow = true;

    private EmptyView emptyView;
    private BrandHomeController homeController;
    private RateAdapter adapter;
    private RateListPresenter presenter;

    public static RateFragment newInstance(String eventId, String iid) {
        return newInstance(eventId, iid, false);
    }

    public static RateFragment newInstance(String eventId, String iid, boolean loadNow) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_EVENT_ID, eventId);
        bundle.putString(ARG_IID, iid);
        bundle.putBoolean(ARG_LOAD_NOW, loadNow);
        RateFragment fragment = new RateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        eventId = HBRouter.getString(args, ARG_EVENT_ID, "");
        iid = HBRouter.getString(args, ARG_IID, "");
        rateId = HBRouter.getString(args, ARG_RATE_ID, "");
        boolean loadNow = args != null && args.getBoolean(ARG_LOAD_NOW);

        // As a tab of the brand page, the page's pull-to-refresh reloads the rates.
        if (getParentFragment() instanceof BrandHomeContract.BrandHomeHost) {
            homeController = ((BrandHomeContract.BrandHomeHost) getParentFragment()).getController();
            homeController.setRefreshListener(this);
        }
        mFragmentView = inflater.inflate(R.layout.brand_rate_fragment, container, false);
        emptyView = mFragmentView.findViewById(R.id.empty_view);
        PullToRefreshRecyclerView listView = mFragmentView.findViewById(R.id.brand_rate_list);
        // The list's own pull gesture is off; refreshing comes from the host controller instead,
        // when there is one.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = listView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        presenter = new RateListPresenter(this);
        adapter = new RateAdapter(getActivity(), new ArrayList<RateData>());
        adapter.setLoadMoreHelper(new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                // Reads the presenter's hasMore, so paging stops once the presenter marks the last
                // page.
                return presenter.hasMore;
            }

            @Override
            public void onLoadMore() {
                // Type 1 is used here for the next page, and type 0 everywhere the first page is
                // loaded.
                loadRates(1);
            }
        });
        recyclerView.setAdapter(adapter);
        if (loadNow) {
            // Cleared so that onPageAppear does not request the first page a second time.
            firstShow = false;
            emptyView.showLoading();
            loadRates(0);
        }
        return mFragmentView;
    }

    @Override
    public void onPageAppear() {
        super.onPageAppear();
        if (firstShow) {
            firstShow = false;
            emptyView.showLoading();
            loadRates(0);
        }
    }

    /** Sets the rate to show first; used by the rate page, which is opened for one rate. */
    public final void setRateId(String rateId) {
        // Writes into the same bundle that onCreateView reads, so it must be called before the
        // view is created; the rate page calls it before committing. setArguments throws once the
        // fragment is added and its state is saved.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString(ARG_RATE_ID, rateId);
        setArguments(args);
    }

    @Override
    public void onRefresh() {
        loadRates(0);
    }

    private void loadRates(int loadType) {
        // The id is the iid when one was given, otherwise the event id; the third argument is
        // always null here.
        presenter.loadRates(loadType, iid.isEmpty() ? eventId : iid, null, rateId);
    }

    @Override
    public void onRateLoaded(RateModel model, boolean append) {
        // model and its mRateDataModel must not be null here.
        List<RateData> rates = model.mRateDataModel.mRateList;
        // A later page only adds its rates; an empty or missing page changes nothing.
        if (append) {
            if (rates != null) {
                adapter.appendData(rates);
            }
            return;
        }
        // An empty first page shows the empty picture and returns without touching the adapter.
        if (rates == null || rates.isEmpty()) {
            EmptyViewUtil.showEmptyWithImage(emptyView, R.drawable.empty_list, "", null);
            return;
        }
        adapter.setData(rates);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestComplete(boolean append) {
        adapter.onLoadFinished();
        // Only first-page loads end the host's refresh, since that refresh only ever starts a
        // first-page load.
        if (!append && homeController != null) {
            homeController.onLoadFinished();
        }
    }

    @Override
    public void onRequestFailed(boolean append) {
        // A failed later page is handed to the adapter. A failed first page turns the empty view
        // into a retry action that shows loading and requests the first page again.
        if (append) {
            adapter.onLoadFailed();
        } else {
            EmptyViewUtil.showEmptyWithAction(emptyView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();
                    loadRates(0);
                }
            });
        }
    }
}
