/*
 * Fills and releases the icon and label views of one HeaderContentIconItem by looking them up by
 * ID in its item view.
 */
package com.torvilia.xretail.home.widget.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class HeaderContentIcons$HeaderContentIconItem_ViewBinding implements Unbinder {
    private HeaderContentIcons.HeaderContentIconItem target;

    @UiThread
    public HeaderContentIcons$HeaderContentIconItem_ViewBinding(HeaderContentIcons.HeaderContentIconItem target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw with the field name in
        // the message.
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_header_icon, "field 'mImgIcon'", ImageView.class);
        target.mTvIcon = Utils.findRequiredViewAsType(source, R.id.tv_header_icon, "field 'mTvIcon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderContentIcons.HeaderContentIconItem target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgIcon = null;
        target.mTvIcon = null;
    }
}
