/*
 * Connects DirectBindActivity's annotated view fields and click handlers to views found under the
 * given source view, and undoes all of it in unbind. The constructor fills each field by id,
 * failing at once through ButterKnife's Utils when a required view is missing or has the wrong
 * type. It installs debouncing listeners that forward to onConfirmClicked, onClickInputCode and
 * onBackClicked. The three clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package com.torvilia.xretail.member.login.bind;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.sdk.view.AvatarView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.views.EmptyView;
import com.valsaro.minebex.views.loading.LoadingView;

public class DirectBindActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private DirectBindActivity target;

    private View confirmView;
    private View inputCodeView;
    private View backView;

    @UiThread
    public DirectBindActivity_ViewBinding(final DirectBindActivity target, View source) {
        this.target = target;

        View view;
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.bind_loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.bind_empty_view, "field 'mEmptyView'", EmptyView.class);
        target.directBindAvatar = Utils.findRequiredViewAsType(source, R.id.direct_bind_avatar, "field 'directBindAvatar'", AvatarView.class);
        target.directBindName = Utils.findRequiredViewAsType(source, R.id.direct_bind_name, "field 'directBindName'", TextView.class);
        // One lookup serves both as the memberInviteConfirm field and as the onConfirmClicked
        // trigger; the description string is what ButterKnife reports if the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.member_invite_confirm, "field 'memberInviteConfirm' and method 'onConfirmClicked'");
        target.memberInviteConfirm = Utils.castView(view, R.id.member_invite_confirm, "field 'memberInviteConfirm'", AdvancedTextView.class);
        confirmView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, which
        // limits duplicate confirm POSTs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_input_code, "field 'inputCode' and method 'onClickInputCode'");
        target.inputCode = Utils.castView(view, R.id.tv_input_code, "field 'inputCode'", TextView.class);
        inputCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInputCode(v);
            }
        });
        // The back image has no field on the activity; only its listener is bound, so backView is
        // the only reference kept.
        view = Utils.findRequiredView(source, R.id.img_back_top, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and then nulling it makes unbind one-shot: a second call throws
        // IllegalStateException.
        DirectBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mEmptyView = null;
        target.directBindAvatar = null;
        target.directBindName = null;
        target.memberInviteConfirm = null;
        target.inputCode = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable.
        confirmView.setOnClickListener(null);
        confirmView = null;
        inputCodeView.setOnClickListener(null);
        inputCodeView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
