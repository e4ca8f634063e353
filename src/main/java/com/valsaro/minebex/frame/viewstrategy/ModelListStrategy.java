/*
 * Reloads a list page whose response is a ListModel: refresh builds a task with createRequest and
 * runs it with the shared listener through the executor.
 */
package com.valsaro.minebex.frame.viewstrategy;

import com.valsaro.minebex.frame.PageRequestTask;
import com.valsaro.minebex.frame.RequestExecutor;
import com.valsaro.minebex.frame.model.ListModel;
import com.valsaro.minebex.net.RequestListener;

import java.util.List;

public abstract class ModelListStrategy<D, M extends ListModel<D>> implements ViewStrategy {
    protected RequestExecutor loader;
    protected List<D> data;
    protected RequestListener<M> listener;

    public final void refresh() {
        PageRequestTask<M> task = createRequest();
        if (task != null) {
            // data must be non-null before refresh, because isEmpty is called on it directly;
            // loading type 3 is set only for an empty list.
            if (data.isEmpty()) {
                task.setLoadingType(3);
            }
            task.setRequestListener(listener);
            loader.execute(task);
        }
    }

    protected abstract PageRequestTask<M> createRequest();

}
