/*
 * Implements ButterKnife's ViewBinder for OverseaConfirmController by casting the source to a View
 * and returning a new OverseaConfirmController_ViewBinding for the target.
 */
package com.valsaro.minebex.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OverseaConfirmController_ViewBinder implements ViewBinder<OverseaConfirmController> {
  @Override
  public Unbinder bind(Finder finder, OverseaConfirmController target, Object source) {
    return new OverseaConfirmController_ViewBinding(target, (android.view.View) source);
  }
}
