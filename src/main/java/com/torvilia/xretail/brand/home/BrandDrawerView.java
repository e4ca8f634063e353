/*
 * Backs the filter drawer. It binds the reset, confirm and list views, subscribes itself to the
 * default EventBus, and installs itself as the controller's filterHost so the controller can read
 * and change its state. FilterSelection events add or remove values under their key in
 * selectedFilters. Reset clears everything, and confirm calls showRetry on the controller. A dirty
 * flag records that something changed, and hasFilters reports it.
 */
package com.torvilia.xretail.brand.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvilia.xretail.biz.adapter.BizFilterAdapter;
import com.torvilia.xretail.biz.info.FilterSelection;
import com.torvilia.xretail.biz.model.BizFilterModel;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.manager.BrandHomeContract;
import com.torvilia.xretail.brand.home.manager.BrandHomeController;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BrandDrawerView implements BrandHomeContract.FilterHost {

    @BindView(R.id.xr_search_filter_reset)
    AdvancedTextView xrSearchFilterReset;
    @BindView(R.id.xr_search_filter_confirm)
    AdvancedTextView xrSearchFilterConfirm;
    @BindView(R.id.xr_search_filter_list)
    RecyclerView xrSearchFilterList;

    private BizFilterAdapter filterAdapter;
    private BrandHomeController presenter;
    /**
     * Maps each filter key to its set of chosen values. getFilterParams hands out this live map,
     * so later edits are visible to whoever holds it.
     */
    private Map<String, Set<String>> selectedFilters = new HashMap<>();
    private View rootView;

    /**
     * Set to true by every accepted selection, by reset and by confirm; only setFilterEnabled can
     * set it back to false.
     */
    private boolean dirty;

    public BrandDrawerView(BrandHomeController presenter, Context context, View rootView) {
        this.rootView = rootView;

        ButterKnife.bind(this, rootView);
        this.presenter = presenter;
        // Wires this view into the controller in the constructor, so the controller's FilterHost
        // calls reach this instance.
        presenter.filterHost = this;

        // The guard avoids a second registration of the same object, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        filterAdapter = new BizFilterAdapter(context);
        xrSearchFilterList.setAdapter(filterAdapter);
        xrSearchFilterList.setLayoutManager(new LinearLayoutManager(context));
    }


    public void onEventMainThread(FilterSelection selection) {
        // Selections are dropped entirely while the controller reports itself active, so neither
        // the map nor the dirty flag changes.
        if (presenter.isActive()) {
            return;
        }
        Set<String> set = selectedFilters.get(selection.key);
        // The first selection for a key starts an empty set. Disabling values under a key not seen
        // before just stores an empty set for it.
        if (set == null) {
            set = new HashSet<>();
        }
        if (selection.enabled) {
            // Example: if key color holds {red}, an enabled selection of [blue] gives {red, blue},
            // and a disabled selection of [red] then leaves {blue}.
            set.addAll(selection.values);
        } else {
            set.removeAll(selection.values);
        }
        selectedFilters.put(selection.key, set);
        this.dirty = true;
    }

    @OnClick(R.id.xr_search_filter_reset)
    public void onXrSearchFilterResetClicked() {
        // Clears both the stored choices and the adapter's displayed state, so the two stay in
        // step.
        selectedFilters.clear();
        filterAdapter.resetFilters();
        this.dirty = true;
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "专场详情页_商品筛选_重置"});
    }

    @OnClick(R.id.xr_search_filter_confirm)
    public void onXrSearchFilterConfirmClicked() {
        this.dirty = true;
        // Confirm only marks the state dirty and calls showRetry on the controller. It does not
        // pass the filters along itself.
        presenter.showRetry();
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "专场详情页_商品筛选_确定", "event_id"});
    }

    @Override
    public final Map<String, Set<String>> getFilterParams() {
        return selectedFilters;
    }

    @Override
    public final void setFilterEnabled(boolean enabled) {
        // Overwrites the dirty flag directly. Passing false makes hasFilters report false until
        // the next selection, reset or confirm.
        this.dirty = enabled;
    }

    @Override
    public final boolean hasFilters() {
        return dirty;
    }

    @Override
    public final void clearFilters() {
        // Unlike reset, this leaves the adapter's displayed selections and the dirty flag
        // unchanged.
        selectedFilters.clear();
    }

    @Override
    public final void setFilters(List<BizFilterModel> filters) {
        // The adapter receives the drawer's current width, which is zero if the view has not been
        // laid out yet.
        filterAdapter.setData(filters, rootView.getWidth());
    }
}
