/*
 * Binds and releases the views of GroupUpViewBinder.ViewHolder. The constructor looks up the
 * progress bar, the upgrade image and four two-element lists, and unbind sets them back to null.
 * In every list the small variant sits at index 0 and the big variant at index 1, matching
 * STATE_DEFAULT and STATE_PROGRESS in the holder. A second unbind throws because target is already
 * null.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.view.NewProgressbar;

public class GroupUpViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private GroupUpViewBinder.ViewHolder target;

    @UiThread
    public GroupUpViewBinder$ViewHolder_ViewBinding(GroupUpViewBinder.ViewHolder viewHolder, View view) {
        target = viewHolder;
        viewHolder.pbMemberGroupBig = Utils.findRequiredViewAsType(view, R.id.pb_member_group_big, "field 'pbMemberGroupBig'", NewProgressbar.class);
        viewHolder.memberImgUpgrade = Utils.findRequiredViewAsType(view, R.id.member_img_upgrade, "field 'memberImgUpgrade'", ImageView.class);
        // listFilteringNull keeps the argument order, so index 0 is the small view and index 1 the
        // big one. The required lookups throw rather than return null, so each list holds two
        // views.
        viewHolder.mIcons = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.img_member_group_small_icon, "field 'mIcons'", ImageView.class), Utils.findRequiredViewAsType(view, R.id.img_member_group_big_icon, "field 'mIcons'", ImageView.class));
        viewHolder.mContents = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.tv_member_group_small_content, "field 'mContents'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_member_group_big_content, "field 'mContents'", TextView.class));
        viewHolder.mUpdates = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.btn_member_group_small_update, "field 'mUpdates'", TextView.class), Utils.findRequiredViewAsType(view, R.id.btn_member_group_big_update, "field 'mUpdates'", TextView.class));
        // This uses plain findRequiredView because the layouts are stored as View, so no type is
        // checked.
        viewHolder.mLayouts = Utils.listFilteringNull(Utils.findRequiredView(view, R.id.ll_member_group_small, "field 'mLayouts'"), Utils.findRequiredView(view, R.id.ll_member_group_big, "field 'mLayouts'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupUpViewBinder.ViewHolder viewHolder = target;
        if (viewHolder != null) {
            target = null;
            viewHolder.pbMemberGroupBig = null;
            viewHolder.memberImgUpgrade = null;
            viewHolder.mIcons = null;
            viewHolder.mContents = null;
            viewHolder.mUpdates = null;
            viewHolder.mLayouts = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
