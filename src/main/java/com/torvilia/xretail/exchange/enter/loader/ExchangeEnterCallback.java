/*
 * Receives the loader's outcomes; append is true for next-page loads and false for first-page
 * reloads.
 */
package com.torvilia.xretail.exchange.enter.loader;

import com.torvilia.xretail.exchange.enter.model.ExchangeEnterModel;

public interface ExchangeEnterCallback {
    void onSuccess(ExchangeEnterModel.Data data, boolean append);

    void onError(Exception e, boolean append);

    void onMessage(String message, boolean append);

    void onComplete(boolean append);
}
