/*
 * Shows one tab of paged messages in a pull-to-refresh list, fetched from the
 * "xshop.member.message.get" API and filtered by the message_type argument. A MessagePageRequest
 * subclass built in onCreate turns each response into list, empty-state and tab-badge updates.
 * onCreateView wires pull-down to a refresh and the adapter's load-more hook to the next page. The
 * first load waits until the fragment is both visible and has a view, and it runs once.
 * requestMessages lets one request run at a time, and onDestroy finishes any request still
 * pending.
 */
package com.torvilia.xretail.member.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.message.MessageActivity;
import com.torvilia.xretail.member.message.adapter.MessageListAdapter;
import com.torvilia.xretail.member.message.model.MessageResult;
import com.torvilia.xretail.member.message.request.MessagePageRequest;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.FooterViewHelper;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;

public class MessagePageFragment extends BaseFragment {
    MessageListAdapter messageAdapter;
    EmptyView emptyView;

    /**
     * userVisible and viewCreated are the two conditions loadIfReady waits for; dataLoaded keeps
     * the automatic first refresh from running again.
     */
    private boolean userVisible, viewCreated, dataLoaded;
    private String messageType;
    MessagePageRequest pageRequest;
    PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the request in flight, or the last one; requestMessages and onDestroy check isFinish
     * on it so only one runs at a time.
     */
    private RequestTerminator requestTerminator;

    /**
     * Footer shown under the list; the footer provider builds it on first use and reuses it after
     * that.
     */
    private TextView endTipView;

    /**
     * Stores pos, title and message_type in the arguments; onCreate reads message_type back as the
     * API filter.
     */
    public static MessagePageFragment newInstance(int pos, String tableName, String messageType) {
        MessagePageFragment page = new MessagePageFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putString("title", tableName);
        args.putString("message_type", messageType);
        page.setArguments(args);
        return page;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before or after onCreateView, so both paths call
        // loadIfReady, and whichever comes second starts the first refresh.
        userVisible = isVisibleToUser;
        loadIfReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            messageType = getArguments().getString("message_type");
        } else {
            // Without arguments the type is an empty string, and requestMessages still sends it as
            // the message_type parameter.
            messageType = "";
        }

        // The callbacks below use refreshLayout, messageAdapter and emptyView, which exist only
        // after onCreateView; requests start only through loadIfReady or view listeners, so they
        // always run after those fields are set.
        pageRequest = new MessagePageRequest() {
            @Override
            public void onRefreshDone() {
                refreshLayout.onRefreshComplete();
                // When the refresh leaves no further page, the adapter is told loading is
                // finished, so the list ends there.
                if (!pageRequest.canLoadMore()) {
                    messageAdapter.onLoadFinished();
                }
            }

            @Override
            public void onRefreshSuccess(MessageResult result) {
                // A failed result, a null list and an empty list all lead to the empty state; the
                // server message is toasted only when it is not empty.
                if (!result.mSuccess || result.mMessages == null || result.mMessages.isEmpty()) {
                    if (!TextUtils.isEmpty(result.mMessage)) {
                        ToastUtil.showToast(result.mMessage);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showEmpty(R.drawable.empty_message, "暂时没有消息", null, null, null);
                } else {
                    // 展示消息
                    messageAdapter.getItems().clear();
                    // A refresh replaces the whole list rather than appending to it.
                    messageAdapter.getItems().addAll(result.mMessages);
                    messageAdapter.notifyDataSetChanged();
                    // 更新消息個數
                    if (getActivity() instanceof MessageActivity) {
                        ((MessageActivity) getActivity()).setTabBadge(0, result.mTradeMessageCnt);
                        ((MessageActivity) getActivity()).setTabBadge(1, result.mAssetsMessageCnt);
                    }
                    // The empty view starts visible in loading mode from onCreateView and is
                    // hidden only once a refresh brings messages.
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRefreshError(Exception e) {
                handleException(e);
                // The error view's retry click switches back to loading and issues a new refresh,
                // which goes through the same one-at-a-time check.
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showLoading();
                        requestMessages(true);
                    }
                });
            }

            @Override
            public void onLoadMoreSuccess(MessageResult result) {
                // Called first, so the footer leaves its loading state whatever the result is.
                messageAdapter.onLoadFinished();
                // Unlike a refresh, an empty list here is appended as a no-op, and only a null
                // list counts as failure; the tab badges after this branch are updated from this
                // result either way.
                if (!result.mSuccess || result.mMessages == null) {
                    if (!TextUtils.isEmpty(result.mMessage)) {
                        ToastUtil.showToast(result.mMessage);
                    }
                } else {
                    // 展示消息
                    messageAdapter.getItems().addAll(result.mMessages);
                    messageAdapter.notifyDataSetChanged();
                }
                // 更新消息個數
                if (getActivity() instanceof MessageActivity) {
                    ((MessageActivity) getActivity()).setTabBadge(0, result.mTradeMessageCnt);
                    ((MessageActivity) getActivity()).setTabBadge(1, result.mAssetsMessageCnt);
                }
            }

            @Override
            public void onLoadMoreError(Exception e) {
                // Puts the footer into its failed state; pageIndex does not advance on error, so
                // the next load-more asks for the same page.
                messageAdapter.onLoadFailed();
                handleException(e);
            }

            @Override
            public boolean parseHasMore(MessageResult result) {
                // The server's has_more flag decides canLoadMore after both refresh and load-more.
                return result.mHasMore;
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_fragment_message, container, false);
        refreshLayout = view.findViewById(R.id.ptr_recyclerview);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down always requests page 1 through requestMessages(true).
                requestMessages(true);
            }
        });
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageListAdapter(this, new ArrayList<>());
        // Load-more is gated by the has_more flag of the latest successful response and asks for
        // the next page through requestMessages(false).
        messageAdapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return pageRequest.canLoadMore();
            }

            @Override
            public void onLoadMore() {
                requestMessages(false);
            }
        };
        messageAdapter.setFooterListener(new FooterViewHelper.FooterProvider() {
            @Override
            public View createFooterView(Context context, ViewGroup parent) {
                if (endTipView == null) {
                    endTipView = new TextView(getActivity());
                    // Full width, with a fixed 50dp height converted to pixels, holding centered
                    // grey 14sp text.
                    endTipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 50F)));
                    endTipView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_base));
                    endTipView.setGravity(Gravity.CENTER);
                    endTipView.setTextSize(14);
                    endTipView.setTextColor(0xff999999);
                    endTipView.setText("已经到底了");
                }
                return endTipView;
            }

            @Override
            public boolean isFooterEnabled() {
                return true;
            }
        });
        recyclerView.setAdapter(messageAdapter);

        emptyView = view.findViewById(R.id.empty_view);
        // Starts in loading mode; onRefreshSuccess hides it or switches it to empty, and
        // onRefreshError switches it to the retry state.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        // Marks the view ready before loadIfReady, so a fragment that is already visible starts
        // its first refresh here.
        viewCreated = true;
        loadIfReady();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestTerminator != null && !requestTerminator.isFinish()) {
            requestTerminator.finish();
        }
    }


    final void requestMessages(boolean isRefresh) {
        // Returns without doing anything while the previous request is unfinished, so a refresh
        // and a load-more from this fragment never overlap; the dropped call is not queued.
        if (requestTerminator != null && !requestTerminator.isFinish()) {
            return;
        }
        // The refresh terminator sends page 1, and the load-more terminator sends the page index
        // stored in pageRequest.
        if (isRefresh) {
            requestTerminator = pageRequest.newRefreshTerminator();
        } else {
            requestTerminator = pageRequest.newLoadMoreTerminator();
        }
        requestTerminator.setApiMethod("xshop.member.message.get");
        requestTerminator.withUrlParam("message_type", messageType);
        addRequestToQueue(requestTerminator);
    }

    private void loadIfReady() {
        // dataLoaded is set even when requestMessages returned early, so the automatic first load
        // is tried only once.
        if (userVisible && viewCreated && !dataLoaded) {
            requestMessages(true);
            dataLoaded = true;
        }
    }
}
