/*
 * Performs the ButterKnife binding that SearchAddressVH requests in its constructor. It looks up
 * the three text views in the inflated row and assigns them to the holder's package-private
 * fields. unbind later clears those fields so the holder no longer points at the views.
 */
package com.valsaro.minebex.address.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class SearchAddressVH_ViewBinding implements Unbinder {
    private SearchAddressVH target;

    @UiThread
    public SearchAddressVH_ViewBinding(SearchAddressVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so the layout and the field types must stay in step.
        target.mAddressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'mAddressName'", TextView.class);
        target.mAddressMobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'mAddressMobile'", TextView.class);
        target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'mAddressText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchAddressVH target = this.target;
        // Calling unbind a second time throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressName = null;
        target.mAddressMobile = null;
        target.mAddressText = null;
    }
}
