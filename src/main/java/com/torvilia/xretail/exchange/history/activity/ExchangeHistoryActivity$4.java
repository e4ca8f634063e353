/*
 * Turns loader results into list and empty-view updates for the history screen. Each method
 * receives see, which the loader sets to true only for a load-more call (loadPage(2)) and to false
 * for a page-1 load. A page-1 result replaces the rows or fills the empty view. A load-more result
 * appends rows, or marks the adapter's load as failed.
 */
package com.torvilia.xretail.exchange.history.activity;

import android.view.View;

import com.torvilia.xretail.exchange.history.loader.ExchangeHistoryCallback;
import com.torvilia.xretail.exchange.history.model.ExchangeHistoryModel;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.utils.ErrorLogger;

final class ExchangeHistoryActivity$4 implements ExchangeHistoryCallback {
  final ExchangeHistoryActivity activity;

  ExchangeHistoryActivity$4(ExchangeHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDataLoaded(ExchangeHistoryModel.Data data, boolean see) {
    // A missing or empty further page keeps the loaded rows. A missing or empty first page clears
    // the rows and shows the empty message.
    if (data.mExchangeHistoryList == null || data.mExchangeHistoryList.isEmpty()) {
      if (see) {
        return;
      }
      // Replacing the rows with the empty or null list clears rows left from an earlier load
      // before the empty message is shown.
      activity.adapter.replaceData(data.mExchangeHistoryList);
      EmptyViewUtil.showEmpty(activity.mEmptyView, "暂无换货历史记录", null);
      return;
    }
    if (see) {
      activity.adapter.appendData(data.mExchangeHistoryList);
    } else {
      activity.adapter.replaceData(data.mExchangeHistoryList);
    }
    activity.mEmptyView.setVisibility(View.GONE);
  }

  @Override
  public final void onLoadComplete(boolean see) {
    // The pull-to-refresh indicator is stopped only after a page-1 load; the adapter's loading
    // state is ended in both cases.
    if (!see) {
      activity.mExchangeHistoryList.onRefreshComplete();
    }
    activity.adapter.onLoadFinished();
  }

  @Override
  public final void onLoadMessage(String message, boolean see) {
    ToastUtil.showToast(message);
    // On a load-more, the toast is the only feedback, and the rows already loaded stay visible.
    if (!see) {
      EmptyViewUtil.showEmptyWithSubtitle(activity.mEmptyView, message, "重新加载", new ExchangeHistoryActivity$4$1(this));
    }
  }

  @Override
  public final void onLoadError(Exception e, boolean see) {
    ErrorLogger.log(e);
    // A load-more error leaves the rows in place and marks only the adapter's load as failed,
    // while a page-1 error replaces the list area with a retry action.
    if (see) {
      activity.adapter.onLoadFailed();
    } else {
      EmptyViewUtil.showEmptyWithAction(activity.mEmptyView, new ExchangeHistoryActivity$4$2(this));
    }
  }
}
