/*
 * Attaches a share checkbox and its title and info text views to a
 * SelfProductPublishHomeViewBinderShare row, and detaches them on unbind. The row may read
 * cbShare, tvTitle and tvInfo only after the constructor has run and before unbind is called.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class SelfProductPublishHomeViewBinderShare_ViewBinding implements Unbinder {
    private SelfProductPublishHomeViewBinderShare target;

    /**
     * cbShare must be a CheckBox in the layout, not just any view. The type check in
     * findRequiredViewAsType enforces this when the row is bound.
     */
    @UiThread
    public SelfProductPublishHomeViewBinderShare_ViewBinding(SelfProductPublishHomeViewBinderShare selfProductPublishHomeViewBinderShare, View view) {
        this.target = selfProductPublishHomeViewBinderShare;
        selfProductPublishHomeViewBinderShare.cbShare = Utils.findRequiredViewAsType(view, R.id.cb_share, "field 'cbShare'", CheckBox.class);
        selfProductPublishHomeViewBinderShare.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_share_title, "field 'tvTitle'", TextView.class);
        selfProductPublishHomeViewBinderShare.tvInfo = Utils.findRequiredViewAsType(view, R.id.tv_share_info, "field 'tvInfo'", TextView.class);
    }

    /**
     * Clearing the three fields drops the row's references to the views. The null check on target
     * makes a repeated unbind throw rather than pass silently.
     */
    @Override
    public final void unbind() {
        SelfProductPublishHomeViewBinderShare selfProductPublishHomeViewBinderShare = this.target;
        if (selfProductPublishHomeViewBinderShare != null) {
            this.target = null;
            selfProductPublishHomeViewBinderShare.cbShare = null;
            selfProductPublishHomeViewBinderShare.tvTitle = null;
            selfProductPublishHomeViewBinderShare.tvInfo = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
