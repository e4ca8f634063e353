/*
 * Fills InviteCodeActivity's ten annotated view fields from views found under a source view and
 * routes four clickable views to its handlers. Each lookup fails at once through ButterKnife's
 * Utils if the id is missing or the view has the wrong type, and the description string names the
 * field or method in that error. Clicks go through debouncing listeners to
 * onMemberInviteConfirmClicked, onMemberInviteCopyClicked, onBackClicked and onUseInviteClicked.
 * unbind reverses everything: it nulls the activity's fields, detaches the listeners and forgets
 * the clickable views.
 */
package com.torvilia.xretail.member.login.invite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.sdk.widget.AdvancedAutoEditText;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class InviteCodeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here means the bindings were already released.
     */
    private InviteCodeActivity target;

    /**
     * Clickable views are held only so unbind can remove their listeners.
     */
    private View confirmView;
    private View copyView;
    private View backView;
    private View useCodeView;

    @UiThread
    public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
        this.target = target;

        View view;
        target.memberInviteInput = Utils.findRequiredViewAsType(source, R.id.member_invite_input, "field 'memberInviteInput'", AdvancedAutoEditText.class);
        // One lookup serves both as the memberInviteConfirm field and as the
        // onMemberInviteConfirmClicked trigger.
        view = Utils.findRequiredView(source, R.id.member_invite_confirm, "field 'memberInviteConfirm' and method 'onMemberInviteConfirmClicked'");
        target.memberInviteConfirm = Utils.castView(view, R.id.member_invite_confirm, "field 'memberInviteConfirm'", AdvancedTextView.class);
        confirmView = view;
        // Debouncing drops rapid repeat taps, so a double tap does not open two checks or two
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMemberInviteConfirmClicked();
            }
        });
        target.memberInviteQrcode = Utils.findRequiredViewAsType(source, R.id.member_invite_qrcode, "field 'memberInviteQrcode'", ImageView.class);
        // The copy view is likewise both a field and a click trigger.
        view = Utils.findRequiredView(source, R.id.member_invite_copy, "field 'memberInviteCopy' and method 'onMemberInviteCopyClicked'");
        target.memberInviteCopy = Utils.castView(view, R.id.member_invite_copy, "field 'memberInviteCopy'", TextView.class);
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMemberInviteCopyClicked();
            }
        });
        target.tvIvWechat = Utils.findRequiredViewAsType(source, R.id.tv_iv_wechat, "field 'tvIvWechat'", TextView.class);
        target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatar'", ImageView.class);
        target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
        target.memberCode = Utils.findRequiredViewAsType(source, R.id.member_code, "field 'memberCode'", TextView.class);
        target.ffBeidian = Utils.findRequiredViewAsType(source, R.id.ff_beidian, "field 'ffBeidian'", FrameLayout.class);
        target.ffDefault = Utils.findRequiredViewAsType(source, R.id.ff_default, "field 'ffDefault'", FrameLayout.class);
        // The back image and the use-code view have no activity fields; they are bound only for
        // their click handlers.
        view = Utils.findRequiredView(source, R.id.img_back_top, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.member_code_use, "method 'onUseInviteClicked'");
        useCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUseInviteClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteCodeActivity target = this.target;
        // Reading target and then nulling it makes unbind one-shot: a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.memberInviteInput = null;
        target.memberInviteConfirm = null;
        target.memberInviteQrcode = null;
        target.memberInviteCopy = null;
        target.tvIvWechat = null;
        target.memberAvatar = null;
        target.memberName = null;
        target.memberCode = null;
        target.ffBeidian = null;
        target.ffDefault = null;

        // Detaching the listeners releases the anonymous classes that capture the activity, so the
        // views stop holding it.
        confirmView.setOnClickListener(null);
        confirmView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        backView.setOnClickListener(null);
        backView = null;
        useCodeView.setOnClickListener(null);
        useCodeView = null;
    }
}
