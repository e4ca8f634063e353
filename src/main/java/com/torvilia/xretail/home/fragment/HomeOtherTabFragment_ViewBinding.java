/*
 * Connects five views in HomeOtherTabFragment's layout to its fields, including a float container
 * of type ViewGroup, when constructed, and releases them in unbind. Each lookup uses
 * findRequiredViewAsType, which throws, naming the field, when the id is missing or the view has a
 * different type.
 */
package com.torvilia.xretail.home.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton;
import com.torvilia.xretail.sdk.view.XRHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.views.EmptyView;

public class HomeOtherTabFragment_ViewBinding implements Unbinder {
    private HomeOtherTabFragment target;

    /**
     * Must run on the UI thread after the layout is inflated; source is the root view searched for
     * every id.
     */
    @UiThread
    public HomeOtherTabFragment_ViewBinding(HomeOtherTabFragment target, View source) {
        this.target = target;
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", SimpleBackToTopButton.class);
        target.homeSortFloat = Utils.findRequiredViewAsType(source, R.id.home_sort_float, "field 'homeSortFloat'", XRHorizontalScrollView.class);
        target.homeFloatContainer = Utils.findRequiredViewAsType(source, R.id.home_float_container, "field 'homeFloatContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOtherTabFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.pullToRefresh = null;
        target.emptyView = null;
        target.backToTop = null;
        target.homeSortFloat = null;
        target.homeFloatContainer = null;
    }
}
