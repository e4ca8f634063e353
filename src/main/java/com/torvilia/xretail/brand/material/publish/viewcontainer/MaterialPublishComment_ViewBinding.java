/*
 * Connects the two view fields of MaterialPublishComment to views found by id in the given root,
 * and disconnects them on unbind.
 */
package com.torvilia.xretail.brand.material.publish.viewcontainer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class MaterialPublishComment_ViewBinding implements Unbinder {
    private MaterialPublishComment target;

    @UiThread
    public MaterialPublishComment_ViewBinding(MaterialPublishComment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type; the quoted name is
        // used in that failure message.
        target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialPublishComment target = this.target;
        // A second unbind throws, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editComment = null;
        target.tvCounter = null;
    }
}
