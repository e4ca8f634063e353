/*
 * Binds the three views that a SelfProductPublishHomeViewBinderDist row uses (a price input and
 * two text views) onto that object's fields, and clears them again on unbind. The constructor must
 * run before the fields are read, and unbind may succeed only once.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class SelfProductPublishHomeViewBinderDist_ViewBinding implements Unbinder {
    private SelfProductPublishHomeViewBinderDist target;

    /**
     * Each lookup fails at once if its id is missing from the view or is of another type, so a
     * layout change surfaces when the row is bound rather than later. Note that etPrice is bound
     * to R.id.et_tui_guang here, not to the et_price id used by the Sku binding.
     */
    @UiThread
    public SelfProductPublishHomeViewBinderDist_ViewBinding(SelfProductPublishHomeViewBinderDist selfProductPublishHomeViewBinderDist, View view) {
        this.target = selfProductPublishHomeViewBinderDist;
        selfProductPublishHomeViewBinderDist.etPrice = Utils.findRequiredViewAsType(view, R.id.et_tui_guang, "field 'etPrice'", EditText.class);
        selfProductPublishHomeViewBinderDist.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_qun_tui_guang, "field 'tvDesc'", TextView.class);
        selfProductPublishHomeViewBinderDist.tvSetting = Utils.findRequiredViewAsType(view, R.id.tv_qun_tui_guang_setting, "field 'tvSetting'", TextView.class);
    }

    /**
     * Nulls the target reference first, then each bound field, so the target no longer holds these
     * views. A second call finds target already null and throws IllegalStateException, so callers
     * must unbind exactly once per binding.
     */
    @Override
    public final void unbind() {
        SelfProductPublishHomeViewBinderDist selfProductPublishHomeViewBinderDist = this.target;
        if (selfProductPublishHomeViewBinderDist != null) {
            this.target = null;
            selfProductPublishHomeViewBinderDist.etPrice = null;
            selfProductPublishHomeViewBinderDist.tvDesc = null;
            selfProductPublishHomeViewBinderDist.tvSetting = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
