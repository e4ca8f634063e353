/*
 * Fills six view fields of the product detail activity from its layout: the status bar, back and
 * cart icons, the expand switch, the title and the cart count badge. Unbind reverses this, and it
 * can run only once per binding instance.
 */
package com.torvilia.xretail.brand.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.BadgeTextView;

public final class BrandProductDetailActivity_ViewBinding implements Unbinder {
    private BrandProductDetailActivity target;

    @UiThread
    public BrandProductDetailActivity_ViewBinding(BrandProductDetailActivity target, View source) {
        this.target = target;
        // The status bar and the two icons are declared only as plain View, so they use the
        // untyped lookup, which checks for presence but not for class.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.mBackIcon = Utils.findRequiredView(source, R.id.go_back_black_icon, "field 'mBackIcon'");
        target.mCartIcon = Utils.findRequiredView(source, R.id.shop_cart_black_icon, "field 'mCartIcon'");
        // The typed lookups throw if the view under that id is not an ImageView, TextView or
        // BadgeTextView in turn, so a layout change that swaps a widget class fails here at bind
        // time.
        target.mSwitchOpen = Utils.findRequiredViewAsType(source, R.id.brand_detail_switch_btn, "field 'mSwitchOpen'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.brand_detail_title, "field 'mTitle'", TextView.class);
        target.mBadgeTextView = Utils.findRequiredViewAsType(source, R.id.cart_count, "field 'mBadgeTextView'", BadgeTextView.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        BrandProductDetailActivity target = this.target;
        // A null target means bindings were already cleared, and a repeat call throws instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before the fields is what makes the null check above catch any later
        // unbind call.
        this.target = null;
        target.statusBar = null;
        target.mBackIcon = null;
        target.mCartIcon = null;
        target.mSwitchOpen = null;
        target.mTitle = null;
        target.mBadgeTextView = null;
    }
}
