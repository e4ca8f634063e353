/*
 * Wires the member header row: it finds the avatar, nick, label container, area text, invite views
 * and the call and setting icons, and stores each in its MemberViewBinder.ViewHolder field. Four
 * of these views also get debounced click listeners that forward to the holder's avatar, copy,
 * call and setting handlers. The clickable views are kept in fields of their own so that unbind
 * can remove those listeners before it drops every reference.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.sdk.view.AvatarView;

public class MemberViewBinder$ViewHolder_ViewBinding implements Unbinder {

    private MemberViewBinder.ViewHolder target;

    /**
     * These four fields exist only so unbind can detach the listeners it set on exactly these
     * views.
     */
    private View avatarClickView;

    private View copyClickView;
    private View callClickView;
    private View settingClickView;

    @UiThread
    public MemberViewBinder$ViewHolder_ViewBinding(final MemberViewBinder.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The view is looked up once as a plain View, then cast for the typed field and also kept
        // as the click target.
        View clickView = Utils.findRequiredView(view, R.id.avatar_view, "field 'avatarView' and method 'onAvatarViewClicked'");
        viewHolder.avatarView = Utils.castView(clickView, R.id.avatar_view, "field 'avatarView'", AvatarView.class);
        this.avatarClickView = clickView;
        // Butter Knife's DebouncingOnClickListener drops a second click that arrives before the
        // first one has been released, so a double tap on the avatar navigates once.
        this.avatarClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                viewHolder.onAvatarViewClicked(view);
            }
        });
        viewHolder.nick = Utils.findRequiredViewAsType(view, R.id.nick, "field 'nick'", TextView.class);
        viewHolder.mUserLabelContainer = Utils.findRequiredViewAsType(view, R.id.user_label_container, "field 'mUserLabelContainer'", ViewGroup.class);
        viewHolder.mTvArea = Utils.findRequiredViewAsType(view, R.id.tv_battle_area, "field 'mTvArea'", TextView.class);
        viewHolder.tvMemberInvite = Utils.findRequiredViewAsType(view, R.id.tv_member_invite, "field 'tvMemberInvite'", TextView.class);
        clickView = Utils.findRequiredView(view, R.id.tv_member_copy, "field 'tvMemberCopy' and method 'onTvMemberCopyClicked'");
        viewHolder.tvMemberCopy = Utils.castView(clickView, R.id.tv_member_copy, "field 'tvMemberCopy'", TextView.class);
        this.copyClickView = clickView;
        this.copyClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                viewHolder.onTvMemberCopyClicked();
            }
        });
        viewHolder.llMemberInvite = Utils.findRequiredViewAsType(view, R.id.ll_member_invite, "field 'llMemberInvite'", LinearLayout.class);
        // The call icon is stored as a plain View, so unlike the avatar and copy views no cast is
        // needed.
        clickView = Utils.findRequiredView(view, R.id.img_member_call, "field 'imgMemberCall' and method 'onViewClicked'");
        viewHolder.imgMemberCall = clickView;
        this.callClickView = clickView;
        this.callClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                // This forwards to the handler that opens the service dialog.
                viewHolder.onViewClicked();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.img_member_setting, "field 'imgMemberSetting' and method 'onImgMemberSettingClicked'");
        viewHolder.imgMemberSetting = clickView;
        this.settingClickView = clickView;
        this.settingClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                viewHolder.onImgMemberSettingClicked();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MemberViewBinder.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.avatarView = null;
            viewHolder.nick = null;
            viewHolder.mUserLabelContainer = null;
            viewHolder.mTvArea = null;
            viewHolder.tvMemberInvite = null;
            viewHolder.tvMemberCopy = null;
            viewHolder.llMemberInvite = null;
            viewHolder.imgMemberCall = null;
            viewHolder.imgMemberSetting = null;
            // The listeners are cleared before the references are dropped, so these views can no
            // longer call into the released holder.
            this.avatarClickView.setOnClickListener(null);
            this.avatarClickView = null;
            this.copyClickView.setOnClickListener(null);
            this.copyClickView = null;
            this.callClickView.setOnClickListener(null);
            this.callClickView = null;
            this.settingClickView.setOnClickListener(null);
            this.settingClickView = null;
            return;
        }
        // A second unbind call on the same binding throws here, because the first call set target
        // to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
