/*
 * Looks up the five views of an icon-ads row by id and stores them in the matching fields of an
 * IconAdsViewBinder.ViewHolder, then clears those fields again on unbind. Each lookup goes through
 * Butter Knife's findRequiredViewAsType, so a missing id or a view of the wrong class throws
 * instead of leaving the field null.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;

public class IconAdsViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private IconAdsViewBinder.ViewHolder target;

    @UiThread
    public IconAdsViewBinder$ViewHolder_ViewBinding(IconAdsViewBinder.ViewHolder viewHolder, View view) {
        // The holder is kept so that unbind can reach and clear the same fields later.
        this.target = viewHolder;
        viewHolder.tvToolsTitle = Utils.findRequiredViewAsType(view, R.id.tv_tools_title, "field 'tvToolsTitle'", TextView.class);
        viewHolder.rvToolsContainer = Utils.findRequiredViewAsType(view, R.id.rv_tools_container, "field 'rvToolsContainer'", RecyclerView.class);
        viewHolder.tvToolsSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_tools_sub_title, "field 'tvToolsSubTitle'", TextView.class);
        viewHolder.ivToolsSubTag = Utils.findRequiredViewAsType(view, R.id.iv_tools_sub_tag, "field 'ivToolsSubTag'", ImageView.class);
        viewHolder.ivToolsSubArrow = Utils.findRequiredViewAsType(view, R.id.iv_tools_sub_arrow, "field 'ivToolsSubArrow'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        IconAdsViewBinder.ViewHolder viewHolder = this.target;
        // A null target means unbind already ran, because the first call nulls it before clearing
        // the fields.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.tvToolsTitle = null;
            viewHolder.rvToolsContainer = null;
            viewHolder.tvToolsSubTitle = null;
            viewHolder.ivToolsSubTag = null;
            viewHolder.ivToolsSubArrow = null;
            return;
        }
        // A second unbind call on the same binding ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
