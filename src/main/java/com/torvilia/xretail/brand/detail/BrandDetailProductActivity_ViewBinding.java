/*
 * Wires eight view fields of a BrandDetailProductActivity to children of a root view and later
 * clears them. The constructor resolves each child by resource id, and the Butter Knife helpers
 * throw if an id is absent or, for the typed lookups, the view has another class. unbind then
 * nulls the stored target and every field, so the activity stops holding those views. A second
 * unbind call finds the target already null and throws IllegalStateException.
 */
package com.torvilia.xretail.brand.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.view.stv.SelectedTabView;
import com.torvilia.xretail.sdk.view.BadgeTextView;

public final class BrandDetailProductActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; it is null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    private BrandDetailProductActivity target;

    public BrandDetailProductActivity_ViewBinding(BrandDetailProductActivity brandDetailProductActivity, View view) {
        this.target = brandDetailProductActivity;
        // The quoted text only names the field in the exception raised when the id is missing.
        brandDetailProductActivity.mBackIcon = Utils.findRequiredView(view, R.id.go_back_black_icon, "field 'mBackIcon'");
        brandDetailProductActivity.mCartIcon = Utils.findRequiredView(view, R.id.shop_cart_black_icon, "field 'mCartIcon'");
        brandDetailProductActivity.mBadgeTextView = Utils.findRequiredViewAsType(view, R.id.cart_count, "field 'mBadgeTextView'", BadgeTextView.class);
        brandDetailProductActivity.mTabs = Utils.findRequiredViewAsType(view, R.id.select_tab_view, "field 'mTabs'", SelectedTabView.class);
        brandDetailProductActivity.mTitle = Utils.findRequiredViewAsType(view, R.id.brand_detail_title, "field 'mTitle'", TextView.class);
        brandDetailProductActivity.mSubmitArea = Utils.findRequiredView(view, R.id.submit_area, "field 'mSubmitArea'");
        brandDetailProductActivity.mSubmitIcon = Utils.findRequiredViewAsType(view, R.id.submit_icon, "field 'mSubmitIcon'", ImageView.class);
        brandDetailProductActivity.mSubmitTv = Utils.findRequiredViewAsType(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        BrandDetailProductActivity brandDetailProductActivity = this.target;
        if (brandDetailProductActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later call fails at the null check above.
        this.target = null;
        brandDetailProductActivity.mBackIcon = null;
        brandDetailProductActivity.mCartIcon = null;
        brandDetailProductActivity.mBadgeTextView = null;
        brandDetailProductActivity.mTabs = null;
        brandDetailProductActivity.mTitle = null;
        brandDetailProductActivity.mSubmitArea = null;
        brandDetailProductActivity.mSubmitIcon = null;
        brandDetailProductActivity.mSubmitTv = null;
    }
}
