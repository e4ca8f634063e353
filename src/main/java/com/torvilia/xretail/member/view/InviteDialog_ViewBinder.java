/*
 * Supplies Butter Knife's binder for InviteDialog: bind passes the target, finder and source to a
 * new InviteDialogUnbinder and returns it.
 */
package com.torvilia.xretail.member.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteDialog_ViewBinder implements ViewBinder<InviteDialog> {
    @Override
    public Unbinder bind(Finder finder, InviteDialog target, Object source) {
        return new InviteDialogUnbinder<>(target, finder, source);
    }
}
