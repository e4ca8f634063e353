/*
 * Connects an InviteDialog to its inflated layout. The constructor looks up the five bound views,
 * stores them in the dialog's fields and attaches click listeners to the two containers, which
 * call the dialog's handler methods. unbind reverses this by clearing those fields and listeners,
 * and it may run only once per binding.
 */
package com.torvilia.xretail.member.view;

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

public class InviteDialog_ViewBinding implements Unbinder {
    private InviteDialog target;
    private View viewLlBtnContainer;
    private View viewLlBigContainer;

    @UiThread
    public InviteDialog_ViewBinding(final InviteDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvLeftWhite = Utils.findRequiredViewAsType(source, R.id.tv_left_white, "field 'tvLeftWhite'", AdvancedTextView.class);
        target.tvRightRed = Utils.findRequiredViewAsType(source, R.id.tv_right_red, "field 'tvRightRed'", AdvancedTextView.class);
        target.avAvatar = Utils.findRequiredViewAsType(source, R.id.av_avatar, "field 'avAvatar'", AvatarView.class);
        view = Utils.findRequiredView(source, R.id.ll_btn_container, "method 'onLlBtnContainerClicked'");
        // Kept so unbind can remove the listener from this view.
        viewLlBtnContainer = view;
        // DebouncingOnClickListener ignores further taps until the main thread has handled the
        // current one, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlBtnContainerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_big_container, "method 'onLlBigContainerClicked'");
        viewLlBigContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlBigContainerClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteDialog target = this.target;
        // target is set to null just below, so a second unbind fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvCode = null;
        target.tvLeftWhite = null;
        target.tvRightRed = null;
        target.avAvatar = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        viewLlBtnContainer.setOnClickListener(null);
        viewLlBtnContainer = null;
        viewLlBigContainer.setOnClickListener(null);
        viewLlBigContainer = null;
    }
}
