/*
 * Looks up the icon and label views of a share channel item and assigns them to that item's
 * fields; the binding can then be released once.
 */
package com.torvilia.xretail.store.selfprofuctsuccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

/**
 * Binds a share channel item's icon and label (ButterKnife binding of SelfProductSuccessActivity.ShareChannelItem).
 */
public final class SelfProductSuccessActivity$ShareChannelItem_ViewBinding implements Unbinder {
    private SelfProductSuccessActivity.ShareChannelItem target;

    @UiThread
    public SelfProductSuccessActivity$ShareChannelItem_ViewBinding(SelfProductSuccessActivity.ShareChannelItem target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.img_share_item, "field 'icon'", ImageView.class);
        target.channelTv = Utils.findRequiredViewAsType(source, R.id.tv_share_item, "field 'channelTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
