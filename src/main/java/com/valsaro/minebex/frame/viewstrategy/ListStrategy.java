/*
 * Holds paging state for a list page and restarts it on refresh: the clear listener is notified,
 * the page index returns to 1, hasMore is set to true, and a first-page task from createRequest
 * runs through the executor. The load-more helpers read hasMore, listener and loader from this
 * class.
 */
package com.valsaro.minebex.frame.viewstrategy;

import com.valsaro.minebex.frame.PageRequestTask;
import com.valsaro.minebex.frame.RequestExecutor;
import com.valsaro.minebex.frame.adapter.AnalyseProvider;
import com.valsaro.minebex.net.RequestListener;

import java.util.List;

/**
 * @param <D> data对象
 * @param <M> 请求返回的对象
 */
public abstract class ListStrategy<D, M> implements AnalyseProvider, ViewStrategy {

    /**
     * 用于clear数据时情况
     */
    public interface ClearListener {
        void onClear();
    }

    protected ClearListener resetListener;
    protected RequestListener<M> listener;
    protected RequestExecutor loader;

    //当前页面
    private int pageIndex;

    // 是否有更多
    protected boolean hasMore;
    protected List<D> data;

    public final void refresh() {
        // Does nothing until data has been assigned.
        if (data == null) {
            return;
        }
        if (resetListener != null) {
            resetListener.onClear();
        }
        pageIndex = 1;//默认从1开始
        hasMore = true;

        PageRequestTask<M> task = createRequest();
        if (task != null) {
            // Loading type 3 is set only when the list is empty at refresh time.
            if (data.isEmpty()) {
                task.setLoadingType(3);
            }
            task.setRequestListener(listener);
            loader.execute(task);
        }
    }

    /**
     * 创建请求，返回null时不发起请求
     */
    protected abstract PageRequestTask<M> createRequest();
}
