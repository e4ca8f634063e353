/*
 * Reloads a single-response page: refresh builds a task with createRequest and runs it through the
 * executor with the shared listener.
 */
package com.valsaro.minebex.frame.viewstrategy;

import com.valsaro.minebex.frame.PageRequestTask;
import com.valsaro.minebex.frame.RequestExecutor;
import com.valsaro.minebex.net.RequestListener;

public abstract class ScrollViewStrategy<D> implements ViewStrategy {
    protected RequestListener<D> listener;
    protected RequestExecutor loader;

    public final void refresh() {
        PageRequestTask<D> task = createRequest();
        if (task != null) {
            // There is no data list to check here, so every refresh request gets loading type 3.
            task.setLoadingType(3);
            task.setRequestListener(listener);
            loader.execute(task);
        }
    }

    protected abstract PageRequestTask<D> createRequest();
}
