/*
 * Receives the results of ExchangeHistoryLoader. In each method, see is true for a load-more call
 * and false for a page-1 load.
 */
package com.torvilia.xretail.exchange.history.loader;

import com.torvilia.xretail.exchange.history.model.ExchangeHistoryModel;

public interface ExchangeHistoryCallback {

    void onLoadMessage(String message, boolean see);

    void onLoadComplete(boolean see);

    void onLoadError(Exception e, boolean see);

    void onDataLoaded(ExchangeHistoryModel.Data data, boolean see);
}
