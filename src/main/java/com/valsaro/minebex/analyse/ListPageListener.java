package com.valsaro.minebex.analyse;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Page listener of a list page: the exposure tracking of {@link AnalyseListener}.
 */
public class ListPageListener extends AnalyseListener {
    public ListPageListener(PullToRefreshRecyclerView view) {
        super(view);
    }
}
