/*
 * Retry action for the empty view that is shown after a server message on a page-1 load; a click
 * reloads page 1.
 */
package com.torvilia.xretail.exchange.history.activity;

import android.view.View;

final class ExchangeHistoryActivity$4$1 implements View.OnClickListener {
  private ExchangeHistoryActivity$4 outer;

  ExchangeHistoryActivity$4$1(ExchangeHistoryActivity$4 outer$) {
    outer = outer$;
  }

  @Override
  public final void onClick(View view) {
    outer.activity.loader.loadPage(1);
  }
}
