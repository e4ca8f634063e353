/*
 * Binds the views of a SelfProductPublishHomeViewBinderInfo row: a title input and a content
 * input, each with a counter and a total text view, plus the rvPics list. The constructor fills
 * the fields and unbind clears them. The target's fields are valid only between those two calls,
 * and unbind may run only once.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class SelfProductPublishHomeViewBinderInfo_ViewBinding implements Unbinder {
    private SelfProductPublishHomeViewBinderInfo target;

    /**
     * The lookups run in field order; the first id that is absent or of the wrong type stops the
     * constructor. Any field after it stays unassigned and the target's fields are left partly
     * bound.
     */
    @UiThread
    public SelfProductPublishHomeViewBinderInfo_ViewBinding(SelfProductPublishHomeViewBinderInfo selfProductPublishHomeViewBinderInfo, View view) {
        this.target = selfProductPublishHomeViewBinderInfo;
        selfProductPublishHomeViewBinderInfo.editTitle = Utils.findRequiredViewAsType(view, R.id.input_title, "field 'editTitle'", EditText.class);
        selfProductPublishHomeViewBinderInfo.tvTitleCounter = Utils.findRequiredViewAsType(view, R.id.title_tv_counter, "field 'tvTitleCounter'", TextView.class);
        selfProductPublishHomeViewBinderInfo.tvTitleTotal = Utils.findRequiredViewAsType(view, R.id.title_tv_total, "field 'tvTitleTotal'", TextView.class);
        selfProductPublishHomeViewBinderInfo.editComment = Utils.findRequiredViewAsType(view, R.id.edit_comment, "field 'editComment'", EditText.class);
        selfProductPublishHomeViewBinderInfo.tvContentCounter = Utils.findRequiredViewAsType(view, R.id.content_tv_counter, "field 'tvContentCounter'", TextView.class);
        selfProductPublishHomeViewBinderInfo.tvContentTotal = Utils.findRequiredViewAsType(view, R.id.content_tv_total, "field 'tvContentTotal'", TextView.class);
        // rvPics is the RecyclerView that hosts the grid; the tiles sized by ImageHolder and
        // ImageAddHolder are built to fit a list of this kind.
        selfProductPublishHomeViewBinderInfo.rvPics = Utils.findRequiredViewAsType(view, R.id.rv_pics, "field 'rvPics'", RecyclerView.class);
    }

    /**
     * target doubles as the bound flag. While it is non-null, unbind clears all seven fields and
     * returns. Once it is null, any further call throws, so a double unbind is reported instead of
     * silently passing.
     */
    @Override
    public final void unbind() {
        SelfProductPublishHomeViewBinderInfo selfProductPublishHomeViewBinderInfo = this.target;
        if (selfProductPublishHomeViewBinderInfo != null) {
            this.target = null;
            selfProductPublishHomeViewBinderInfo.editTitle = null;
            selfProductPublishHomeViewBinderInfo.tvTitleCounter = null;
            selfProductPublishHomeViewBinderInfo.tvTitleTotal = null;
            selfProductPublishHomeViewBinderInfo.editComment = null;
            selfProductPublishHomeViewBinderInfo.tvContentCounter = null;
            selfProductPublishHomeViewBinderInfo.tvContentTotal = null;
            selfProductPublishHomeViewBinderInfo.rvPics = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
