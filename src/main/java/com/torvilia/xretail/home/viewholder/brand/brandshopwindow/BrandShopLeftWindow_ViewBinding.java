/*
 * Binds the four child views of the left shop window into a BrandShopLeftWindow: a countdown
 * timer, a title, a time label and the time container. It nulls them again on unbind. The class is
 * final and has no parent binding, so construction and unbind touch only these four fields.
 */
package com.torvilia.xretail.home.viewholder.brand.brandshopwindow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.valsaro.minebex.views.CountingTimerView;

public final class BrandShopLeftWindow_ViewBinding implements Unbinder {
    private BrandShopLeftWindow target;

    @UiThread
    public BrandShopLeftWindow_ViewBinding(BrandShopLeftWindow brandShopLeftWindow, View view) {
        this.target = brandShopLeftWindow;
        brandShopLeftWindow.mCountingTimerView = Utils.findRequiredViewAsType(view, R.id.ctv_bargain_shop_window_timer, "field 'mCountingTimerView'", CountingTimerView.class);
        // mTitleView is read from the business id, the same id BrandShopRightWindow looks up for
        // its own title.
        brandShopLeftWindow.mTitleView = Utils.findRequiredViewAsType(view, R.id.business, "field 'mTitleView'", TextView.class);
        brandShopLeftWindow.mTimeText = Utils.findRequiredViewAsType(view, R.id.time_text, "field 'mTimeText'", TextView.class);
        brandShopLeftWindow.mTimeContainer = Utils.findRequiredView(view, R.id.time_container, "field 'mTimeContainer'");
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        BrandShopLeftWindow brandShopLeftWindow = this.target;
        // target is cleared below, so a second unbind finds null here and throws.
        if (brandShopLeftWindow == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        brandShopLeftWindow.mCountingTimerView = null;
        brandShopLeftWindow.mTitleView = null;
        brandShopLeftWindow.mTimeText = null;
        brandShopLeftWindow.mTimeContainer = null;
    }
}
