/*
 * Builds refresh and load-more request terminators for a paged message list and keeps the paging
 * state between them. Subclasses supply parseHasMore and the result callbacks. On success, each
 * terminator updates hasMore and pageIndex before calling its matching callback.
 */
package com.torvilia.xretail.member.message.request;

import com.torvilia.xretail.member.message.model.MessageResult;
import com.torvilia.xretail.sdk.utils.RequestTerminator;

public abstract class MessagePageRequest {
    /**
     * The next page to request. It grows by one after every successful load-more and is set to
     * 2 after every successful refresh.
     */
    protected int pageIndex = 1;
    /**
     * Starts false, so canLoadMore reports nothing to load until a response says otherwise; errors
     * leave it unchanged.
     */
    protected boolean hasMore;

    public final RequestTerminator newRefreshTerminator() {
        RequestTerminator<MessageResult> terminator = new RequestTerminator<MessageResult>() {
            @Override
            public void onRequestSuccess(MessageResult model) {
                hasMore = parseHasMore(model);
                // Page 1 was just loaded, so the next load-more asks for page 2; a refresh always
                // sends page 1, whatever pageIndex holds.
                pageIndex = 2;
                onRefreshSuccess(model);
            }

            @Override
            public void onRequestError(Exception e) {
                onRefreshError(e);
            }

            @Override
            public void onRequestComplete() {
                onRefreshDone();
            }
        };
        terminator.withUrlParam("page", 1);
        return terminator;
    }

    public final RequestTerminator newLoadMoreTerminator() {
        RequestTerminator<MessageResult> terminator = new RequestTerminator<MessageResult>() {
            @Override
            public void onRequestSuccess(MessageResult model) {
                hasMore = parseHasMore(model);
                // Example: after a refresh pageIndex is 2; a load-more sends page 2 and moves it
                // to 3 on success. Errors don't advance it, so a retry repeats the same page.
                pageIndex++;
                onLoadMoreSuccess(model);
            }

            @Override
            public void onRequestError(Exception e) {
                onLoadMoreError(e);
            }

            // Load-more has no done callback; only a refresh reports completion, through
            // onRefreshDone.
            @Override
            public void onRequestComplete() {

            }
        };
        terminator.withUrlParam("page", pageIndex);
        return terminator;
    }

    public abstract boolean parseHasMore(MessageResult model);

    public final boolean canLoadMore() {
        return hasMore;
    }

    public abstract void onRefreshSuccess(MessageResult model);

    public abstract void onRefreshError(Exception e);

    public abstract void onRefreshDone();

    public abstract void onLoadMoreSuccess(MessageResult model);

    public abstract void onLoadMoreError(Exception e);
}
