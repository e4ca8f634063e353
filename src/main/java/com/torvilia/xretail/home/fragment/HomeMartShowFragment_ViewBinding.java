/*
 * Connects five views in HomeMartShowFragment's layout to its fields when constructed and releases
 * them in unbind. Each lookup uses findRequiredViewAsType, which throws, naming the field, when
 * the id is absent from source or the view has a different type. The fragment's fields therefore
 * hold views only between construction and unbind.
 */
package com.torvilia.xretail.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton;
import com.torvilia.xretail.sdk.view.XRHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.views.EmptyView;

public final class HomeMartShowFragment_ViewBinding implements Unbinder {
    private HomeMartShowFragment target;

    /**
     * Must run on the UI thread once the layout exists; source is the root view searched for every
     * id.
     */
    @UiThread
    public HomeMartShowFragment_ViewBinding(HomeMartShowFragment target, View source) {
        this.target = target;
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", SimpleBackToTopButton.class);
        target.floatAd = Utils.findRequiredViewAsType(source, R.id.img_float_ad, "field 'floatAd'", ImageView.class);
        target.homeSortFloat = Utils.findRequiredViewAsType(source, R.id.home_sort_float, "field 'homeSortFloat'", XRHorizontalScrollView.class);
    }

    @Override
    public final void unbind() {
        HomeMartShowFragment target = this.target;
        // unbind may be called only once: target is cleared first so that a repeat call throws,
        // and then every bound field is nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.pullToRefresh = null;
        target.emptyView = null;
        target.backToTop = null;
        target.floatAd = null;
        target.homeSortFloat = null;
    }
}
