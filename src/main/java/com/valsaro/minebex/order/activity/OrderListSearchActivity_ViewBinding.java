/*
 * Connects OrderListSearchActivity's fields and click handlers to views found under a root view,
 * and undoes this once on unbind. The constructor looks up each required id, assigns the matching
 * activity field, and routes clicks on the search and delete buttons to doSearch and deleteHistory
 * through debouncing listeners; unbind clears those fields and listeners.
 */
package com.valsaro.minebex.order.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class OrderListSearchActivity_ViewBinding implements Unbinder {
  private OrderListSearchActivity target;

  private View viewSearchGo;

  private View viewDeleteHistory;

  @UiThread
  public OrderListSearchActivity_ViewBinding(final OrderListSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is absent from the
    // layout.
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'mInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_go, "field 'mSearchGo' and method 'doSearch'");
    target.mSearchGo = view;
    viewSearchGo = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap starts a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSearch(v);
      }
    });
    target.mLabels = Utils.findRequiredViewAsType(source, R.id.history_labels, "field 'mLabels'", HistoryLabelView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    view = Utils.findRequiredView(source, R.id.delete_history, "method 'deleteHistory'");
    // The delete button has no activity field; it is kept here only so unbind can remove its
    // listener.
    viewDeleteHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteHistory(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListSearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mSearchGo = null;
    target.mLabels = null;
    target.container = null;

    viewSearchGo.setOnClickListener(null);
    viewSearchGo = null;
    viewDeleteHistory.setOnClickListener(null);
    viewDeleteHistory = null;
  }
}
