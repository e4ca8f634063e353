/*
 * Lists the user's coupons in a pull-to-refresh list with automatic load-more, and lets the user
 * activate a coupon by its number. refreshCoupons increments a generation counter and requests
 * page 1 through pageListener, which replaces the adapter contents. Later pages go through
 * currentLoadMoreListener, which forwards to couponListener only while the generation is
 * unchanged. Both listeners copy the paging cursors from each reply into fields sent back with the
 * next request, and keep chaining requests until the adapter holds a full page or hasMore is
 * false. A successful activation starts a full refresh.
 */
package com.valsaro.minebex.trade.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.model.Coupon;
import com.valsaro.minebex.model.CouponList;
import com.valsaro.minebex.model.net.request.CheckCouponRequest;
import com.valsaro.minebex.model.net.request.GetCouponRequest;
import com.valsaro.minebex.model.net.request.SimpleListener;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.utils.url.UrlDispatcher;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;

public class ShowCouponFragment extends BaseFragment {

    // Modules
    BaseActivity hostActivity;

    // pull list view
    AutoLoadMoreListView pullToRefreshList;
    AutoLoadMoreListView.LoadMoreListView loadMoreList;
    EmptyView emptyView;
    /**
     * Read by the load-more helper's canLoadMore; each reply sets it from its hasMore flag, which
     * counts only when it equals 1.
     */
    boolean hasMore;

    // 数据
    int page = 0;
    /**
     * Both the rows asked for per request and the fill target: replies keep chaining requests
     * while the adapter holds fewer rows than this.
     */
    int pageSize = 10;
    /**
     * Paging cursors from the last reply, sent back unchanged with the next page request.
     */
    int cPMax;
    int cbPMax;
    int ccPMax;
    String couponType;
    int brandPage;
    CouponAdapter couponAdapter;
    /**
     * The most recent list request. createCouponRequest overwrites it, so the setters chained
     * after each call configure that new request.
     */
    GetCouponRequest couponRequest;
    private int pageOffset = 0;
    /**
     * Incremented by each refresh. Load-more listeners capture it, so replies to requests sent
     * before a refresh are dropped.
     */
    private int refreshGeneration = 0;
    /**
     * Kept so that taps are ignored while the previous activation request is unfinished.
     */
    private CheckCouponRequest checkCouponRequest;
    private LinearLayout actionLayout;
    private ImageView backIcon;
    private TextView leftTitle;
    private TextView rightTitle;
    private EditText couponInput;
    private Button checkButton;
    private RequestListener<CouponList> pageListener = new SimpleListener<CouponList>() {
        @Override
        public void onSuccess(CouponList list) {
            // Takes the page number the server reports instead of assuming 1.
            page = list.mPage;
            // A refresh replaces the list, so old rows are dropped before the new ones are added.
            couponAdapter.clear();
            cPMax = list.mCPMax;
            cbPMax = list.mCbPMax;
            ccPMax = list.mCcPMax;
            couponType = list.mType;
            brandPage = list.mBrandPage;
            if (list.mCoupons != null && !list.mCoupons.isEmpty()) {
                couponAdapter.addCoupons(list.mCoupons);
                hasMore = list.hasMore == 1;
                // 有则加载更多，直到满一页
                if (couponAdapter.getCount() < pageSize && hasMore) {
                    GetCouponRequest request = createCouponRequest();
                    if (request != null) {
                        // Configures couponRequest, which createCouponRequest has just set to the
                        // same object as request.
                        couponRequest.setPage(page + 1).setCbPMax(cbPMax).setCPMax(cPMax)
                                .setCcPMax(ccPMax).setBrandPage(brandPage).setType(couponType)
                                .setRequestListener(currentLoadMoreListener());
                        addRequestToQueue(couponRequest);
                    } else {
                        loadMoreList.onLoadMoreCompleted();
                    }
                } else {
                    pullToRefreshList.onRefreshComplete();
                    couponAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty page can still report more pages, so the next page is fetched before
                // the list is declared empty.
                if (list.hasMore == 1) {
                    GetCouponRequest request = createCouponRequest();
                    if (request != null) {
                        couponRequest.setPage(page + 1).setCbPMax(cbPMax).setCPMax(cPMax)
                                .setCcPMax(ccPMax).setBrandPage(brandPage).setType(couponType)
                                .setRequestListener(currentLoadMoreListener());
                        addRequestToQueue(couponRequest);
                    } else {
                        loadMoreList.onLoadMoreCompleted();
                    }
                } else {
                    // Shows the empty state with a button to the home tab; setting hasMore to
                    // false stops load-more.
                    emptyView.showEmpty(-3, R.string.pay_no_coupon, -1, R.string.go_to_home, goHomeListener);
                    hasMore = false;
                    couponAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Exception e) {
            ((BaseActivity) getActivity()).handleException(e);
            // The retry button on the error view runs a full refresh, which also increments the
            // generation.
            emptyView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshCoupons();
                }
            });
        }

        @Override
        public void onComplete() {
            // Also rebuilds the host activity's options menu.
            pullToRefreshList.onRefreshComplete();
            getActivity().invalidateOptionsMenu();
        }
    };
    RequestListener<CouponList> couponListener = new SimpleListener<CouponList>() {

        @Override
        public void onSuccess(CouponList list) {
            // Load-more advances the page locally by one instead of reading list.mPage as the
            // first-page listener does.
            page++;
            cPMax = list.mCPMax;
            cbPMax = list.mCbPMax;
            ccPMax = list.mCcPMax;
            couponType = list.mType;
            brandPage = list.mBrandPage;

            if (list.mCoupons != null && !list.mCoupons.isEmpty()) {
                couponAdapter.addCoupons(list.mCoupons);
                hasMore = list.hasMore == 1;
            } else {
                // An empty chained page that reports more pages requests the next one and returns
                // without marking load-more complete.
                if (list.hasMore == 1) {
                    GetCouponRequest request = createCouponRequest();
                    if (request != null) {
                        couponRequest.setPage(page + 1).setCbPMax(cbPMax).setCPMax(cPMax)
                                .setCcPMax(ccPMax).setBrandPage(brandPage).setType(couponType)
                                .setRequestListener(currentLoadMoreListener());
                        addRequestToQueue(couponRequest);
                    } else {
                        loadMoreList.onLoadMoreCompleted();
                    }
                    return;
                } else {
                    loadMoreList.onLoadMoreCompleted();
                }

                hasMore = false;
                couponAdapter.notifyDataSetChanged();

                // The empty view appears only if the earlier pages added no rows either.
                if (couponAdapter.getCoupons() == null || couponAdapter.getCoupons().isEmpty()) {
                    emptyView.showEmpty(-3, R.string.pay_no_coupon, -1, R.string.go_to_home, goHomeListener);
                }

                return;
            }

            // 有则加载更多，直到满一页
            if (couponAdapter.getCount() < pageSize && hasMore) {
                GetCouponRequest request = createCouponRequest();
                if (request != null) {
                    couponRequest.setPage(page + 1).setCbPMax(cbPMax).setCPMax(cPMax)
                            .setCcPMax(ccPMax).setBrandPage(brandPage).setType(couponType)
                            .setRequestListener(currentLoadMoreListener());
                    addRequestToQueue(couponRequest);
                } else {
                    loadMoreList.onLoadMoreCompleted();
                }
            } else {
                loadMoreList.onLoadMoreCompleted();
                couponAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Exception e) {
            ((BaseActivity) getActivity()).handleException(e);
            // Marks the load-more attempt as failed instead of completed.
            loadMoreList.onLoadMoreFailed();
        }

    };
    /**
     * Handles the activation reply and closes the loading dialog, shown on tap, in onComplete. On
     * success it reloads the list, shows a toast and clears the input. Otherwise it shows the
     * server's message.
     */
    private RequestListener<CommonData> checkListener = new com.valsaro.minebex.net.RequestListener<CommonData>() {
        @Override
        public void onComplete() {
            dismissLoadingDialog();
        }

        @Override
        public void onSuccess(CommonData result) {
            if (result.success) {
                refreshCoupons();
                ToastUtil.showToast("激活成功");
                couponInput.setText("");
            } else {
                ToastUtil.showToast(result.message);
            }
        }

        @Override
        public void onError(Exception e) {
            ((BaseActivity) getActivity()).handleException(e);
        }
    };
    /**
     * Opens tab 0 of the home screen and finishes this fragment's activity.
     */
    private View.OnClickListener goHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Navigator.openTab(getActivity(), 0);
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = (BaseActivity) getActivity();
        // Starts empty; createCouponRequest sets it before any use.
        couponRequest = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pull_to_refresh_list_view, container, false);
        pullToRefreshList = (AutoLoadMoreListView) view.findViewById(R.id.listview);
        loadMoreList = pullToRefreshList.getRefreshableView();
        couponInput = (EditText) view.findViewById(R.id.ed_coupon);
        checkButton = (Button) view.findViewById(R.id.btn_check_coupon);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a hint toast, and no request is sent.
                if (TextUtils.isEmpty(couponInput.getText().toString())) {
                    ToastUtil.showToast("请输入现金券券号");
                    return;
                }
                // Drops taps while the previous activation request has not finished.
                if (checkCouponRequest != null && !checkCouponRequest.isFinished) {
                    return;
                }
                checkCouponRequest = new CheckCouponRequest();
                checkCouponRequest.setId(couponInput.getText().toString()).setType(1);
                checkCouponRequest.setRequestListener(checkListener);
                addRequestToQueue(checkCouponRequest);
                showLoadingDialog();
            }
        });
        pullToRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        refreshCoupons();
                    }
                });

        loadMoreList.setOnLoadMoreHelper(new AutoLoadMoreListView.OnLoadMoreHelper() {

            @Override
            public boolean canLoadMore() {
                // Load-more is offered only while the last reply reported more pages.
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                GetCouponRequest request = createCouponRequest();
                if (request != null) {
                    // Each scroll-triggered request carries the cursors from the last reply and a
                    // listener bound to the current refresh generation.
                    couponRequest.setPage(page + 1).setCbPMax(cbPMax).setCPMax(cPMax)
                            .setCcPMax(ccPMax).setBrandPage(brandPage).setType(couponType)
                            .setRequestListener(currentLoadMoreListener());
                    addRequestToQueue(couponRequest);
                } else {
                    loadMoreList.onLoadMoreCompleted();
                }
            }

        });

        emptyView = (EmptyView) view.findViewById(R.id.ev_empty);
        emptyView.showLoading();
        // The list shows emptyView whenever the adapter has no rows, so loading, empty and error
        // states appear in place of the list.
        loadMoreList.setEmptyView(emptyView);
        loadMoreList.setSelector(R.color.transparent);

        String serialNumber = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing argument or key leaves the serial number empty before it is passed to the
            // adapter.
            serialNumber = arguments.getString("selected_coupon_serial_number", "");
        }

        couponAdapter = new CouponAdapter(getActivity(), new ArrayList<Coupon>(), serialNumber);
        pullToRefreshList.setAdapter(couponAdapter);

        couponAdapter.listener = new CouponAdapter.CouponSelectListener() {
            @Override
            public void onCouponSelected(Coupon coupon) {
                // Brand coupons open the brand home with the coupon's eventId, and are skipped
                // when it is 0. ctc coupons open their target URL through UrlDispatcher when one
                // is set. Other use types do nothing.
                if (TextUtils.equals("brand", coupon.useType)) {
                    if (coupon.eventId != 0) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), HBRouter.getActivityName(HBRouter.URL_SCHEME + "://xr/brand/home"));
                        intent.putExtra("event_id", coupon.eventId);
                        Navigator.startWithSlide(getActivity(), intent);
                    }
                } else if (TextUtils.equals("ctc", coupon.useType)) {
                    if (!TextUtils.isEmpty(coupon.mC2cTargetUrl)) {
                        UrlDispatcher.getInstance().openUrl(coupon.mC2cTargetUrl, getActivity());
                    } else {
                        getActivity();
                    }
                }
            }
        };

        backIcon = (ImageView) view.findViewById(R.id.iv_actionbar_back);
        leftTitle = (TextView) view.findViewById(R.id.tv_left_title);
        rightTitle = (TextView) view.findViewById(R.id.tv_right_title);
        leftTitle.setText("我的");
        rightTitle.setText("使用规则");
        actionLayout = (LinearLayout) view.findViewById(R.id.ll_action);
        // Tapping the action bar area acts like the back button; the null check covers taps after
        // the fragment has detached.
        actionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon rules page in the in-app web view with sharing turned off.
                // startWithSlideSafely catches launch failures.
                Intent intent = Navigator.webviewIntent(getActivity());
                intent.putExtra("url", "http://m.mall.example/app/faq/coupon.html");
                intent.putExtra("title", "使用规则");
                intent.putExtra("display_share", false);
                Navigator.startWithSlideSafely(getActivity(), intent);
            }
        });
        // The first load starts as soon as the views exist.
        refreshCoupons();

        return view;
    }

    /**
     * Each call builds a new request with status -1 and the page size, stores it in couponRequest
     * and returns it. Callers then set the page, cursors and listener.
     */
    final GetCouponRequest createCouponRequest() {
        couponRequest = new GetCouponRequest();
        couponRequest.setStatus(-1).setPageSize(pageSize);

        return couponRequest;
    }

    /**
     * Passes a load-more reply on to couponListener only if no refresh started since the request
     * was sent.
     */
    private RequestListener<CouponList> currentLoadMoreListener() {
        // Captures the generation at the time the request is built; a refresh before the reply
        // arrives makes the two values differ.
        final int generation = refreshGeneration;
        return new SimpleListener<CouponList>() {
            @Override
            public void onSuccess(CouponList list) {
                if (generation == refreshGeneration) {
                    couponListener.onSuccess(list);
                } else {
                    // A stale reply only ends the load-more state, and its coupons are never
                    // added.
                    loadMoreList.onLoadMoreCompleted();
                }
            }

            @Override
            public void onError(Exception e) {
                if (generation == refreshGeneration) {
                    couponListener.onError(e);
                } else {
                    loadMoreList.onLoadMoreCompleted();
                }
            }

            @Override
            public void onComplete() {
                // onComplete is forwarded even for stale replies.
                couponListener.onComplete();
            }
        };
    }

    final void refreshCoupons() {

        // Incremented before sending, so any load-more still in flight is ignored when it returns.
        refreshGeneration++;
        couponRequest = createCouponRequest();
        if (couponRequest != null) {
            couponRequest.setPage(1).setRequestListener(pageListener);
            addRequestToQueue(couponRequest);
            // Scrolls back to the top, and the empty view shows loading while page 1 is fetched.
            loadMoreList.setSelection(0);
            emptyView.showLoading();
        }
    }
}
