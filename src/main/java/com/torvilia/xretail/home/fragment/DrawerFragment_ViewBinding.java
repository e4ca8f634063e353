/*
 * Binds DrawerFragment's pull-to-refresh list and empty view by id when it is constructed;
 * findRequiredViewAsType throws if either view is missing or has the wrong type. unbind clears
 * both fields and the stored target.
 */
package com.torvilia.xretail.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.views.EmptyView;

public class DrawerFragment_ViewBinding implements Unbinder {
    private DrawerFragment target;

    @UiThread
    public DrawerFragment_ViewBinding(DrawerFragment target, View source) {
        this.target = target;
        target.mPullListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mPullListView'", PullToRefreshRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.drawer_empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawerFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPullListView = null;
        target.mEmptyView = null;
    }
}
