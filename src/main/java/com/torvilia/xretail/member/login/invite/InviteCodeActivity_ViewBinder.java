/*
 * Implements ButterKnife's ViewBinder for InviteCodeActivity; every bind call returns a new
 * InviteCodeActivity_Unbinder made from target, finder and source.
 */
package com.torvilia.xretail.member.login.invite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteCodeActivity_ViewBinder implements ViewBinder<InviteCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, final InviteCodeActivity target, Object source) {
    return new InviteCodeActivity_Unbinder<>(target, finder, source);
  }
}
