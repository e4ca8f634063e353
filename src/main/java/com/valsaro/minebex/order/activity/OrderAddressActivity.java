/*
 * Lets the user change an order's delivery address by picking one of their saved addresses or
 * searching them by keyword. Opening the screen starts two loads side by side: the order's current
 * address, shown in a list header, and the saved address list, fetched page after page until a
 * short page arrives. Each load sets its own flag, and finishLoadingIfReady ends the refresh state
 * and the loading dialog only once both flags are set, then clears them for the next cycle. Search
 * reuses the same list and flags but replaces the rows with keyword results, and clearing the
 * search box returns to the full list. Choosing a row, after a confirmation dialog, sends an
 * update for the order; whether a successful update closes the screen or reloads it depends on
 * mAddressChanged, which only a return from the add-address screen sets.
 */
package com.valsaro.minebex.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.dialog.CommonDialog;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.adapter.BaseListAdapter;
import com.valsaro.minebex.address.model.SearchAddressModel;
import com.valsaro.minebex.address.model.SearchAddressResult;
import com.valsaro.minebex.address.request.SearchAddressRequest;
import com.valsaro.minebex.address.track.AddressTracker;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.address.model.AddressList;
import com.valsaro.minebex.order.model.OrderAddress;
import com.valsaro.minebex.order.model.OrderAddressResult;
import com.valsaro.minebex.address.request.GetAddressListRequest;
import com.valsaro.minebex.order.request.OrderAddressGetRequest;
import com.valsaro.minebex.address.request.OrderAddressUpdate;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.KeyboardUtils;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单收货地址列表
 */

@PageTrack
@Router(bundleName = "Core", value = {"bb/trade/change_address"}, login = true)
public class OrderAddressActivity extends BaseSwipeBackActivity {

    // Read from the "oid" extra; sent with every order-address load and every update request.
    String orderId;
    EditText mSearchEdit;
    private TextView mSearchButton;
    PullToRefreshListView mPullToRefreshListView;
    ListView mListView;
    EmptyView mEmptyView;
    TextView mAddAddressText;
    private TextView mNamePhoneText;
    private TextView mAddressText;
    RelativeLayout mAddressHeader;
    // Both the address list and search treat a reply with fewer rows than this as the last page.
    int mPageSize = 20;
    AddressAdapter mAdapter;
    // Backs the adapter and is shared by list loading and search; each appends to it, so page 1 of
    // either empties it first.
    List<Address> mAddressList = new ArrayList<Address>();
    OrderAddress mOrderAddress;
    // This flag and mAddressListLoaded must both be true before finishLoadingIfReady acts; it sets
    // both back to false afterwards.
    boolean mOrderAddressLoaded = false;
    boolean mAddressListLoaded = false;
    // Set only on a successful return from the add-address screen (request 10002); on update
    // success, true reloads the screen and false closes it.
    private boolean mAddressChanged = false;
    // Search paging state, taken from each search reply; mNextPage is the page the next search
    // request asks for.
    boolean mHasMore = true;
    int mNextPage = 1;

    // Empty or null means list mode and a non-empty value means search mode; pull-to-refresh picks
    // what to reload from this.
    public String mSearchKeyword;
    // One field per request kind holds the latest request, so a new call can finish a pending one
    // or, for search, skip.
    private OrderAddressGetRequest mOrderAddressRequest;
    private GetAddressListRequest mAddressListRequest;
    private OrderAddressUpdate mUpdateAddressRequest;
    private SearchAddressRequest mSearchRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_layout_address);
        setCenterTitle("修改订单收货地址");
        //订单ID
        orderId = getIntent().getStringExtra("oid");
        mSearchEdit = (EditText) findViewById(R.id.address_edit);
        mSearchButton = (TextView) findViewById(R.id.address_search);
        mSearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "修改收货地址页_搜索框_点击"});
                searchWithInput();
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, but true is returned for every
                // action, so the editor treats them all as handled.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "修改收货地址页_搜索_点击"});
                    searchWithInput();
                }
                return true;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String city = s.toString();
                // Non-blank text waits for an explicit search; only a field that becomes blank or
                // whitespace-only switches back to list mode.
                if (!TextUtils.isEmpty(city.trim())) {
                    return;
                }

                //清空搜索
                mSearchKeyword = "";
                mEmptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mAddAddressText.setVisibility(View.VISIBLE);
                // Reloads both parts, the same as a pull-to-refresh in list mode, so the two
                // loaded flags can meet again.
                loadOrderAddress(orderId);
                loadAddressList(1);

            }
        });

        mEmptyView = (EmptyView)findViewById(R.id.ev_empty);
        mEmptyView.reset();
        mAddAddressText = (TextView)findViewById(R.id.tv_add_address);
        mAddAddressText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address screen with no address passed, under request code 10002; its
                // reply is handled in onActivityResult.
                Class<?> cls = HBRouter.getActivityName("minebex://bb/trade/change_order_address");
                Intent intent = new Intent(OrderAddressActivity.this, cls);
                Navigator.startForResultWithSlide(OrderAddressActivity.this, intent, 10002);
            }
        });

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                // In search mode the current text is searched again from page 1 instead of
                // reloading the order address and list.
                if(TextUtils.isEmpty(mSearchKeyword)){
                    loadOrderAddress(orderId);
                    loadAddressList(1);
                } else {
                    searchWithInput();
                }
            }
        });

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setEmptyView(mEmptyView);

        // Inflated with no parent; the header shows the order's current address and is filled by
        // mOrderAddressCallback.
        View header = LayoutInflater.from(this).inflate(R.layout.order_header_address, null);
        mNamePhoneText = (TextView) header.findViewById(R.id.tv_name_phone);
        mAddressText = (TextView) header.findViewById(R.id.tv_address);
        mAddressHeader = (RelativeLayout) header.findViewById(R.id.rl_address_header);
        mAddressHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the order address has loaded; passes its original address and
                // the order id under request code 10001.
                if (mOrderAddress != null) {
                    Class<?> cls = HBRouter.getActivityName("minebex://bb/trade/change_order_address");
                    Intent intent = new Intent(OrderAddressActivity.this, cls);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("address", mOrderAddress.getOriAddress());
                    bundle.putString("tag_tid", orderId);
                    intent.putExtras(bundle);
                    Navigator.startForResultWithSlide(OrderAddressActivity.this, intent, 10001);
                }
            }
        });
        // Added before setAdapter, which older Android versions require; because of the header,
        // list positions do not match indexes into mAddressList.
        mListView.addHeaderView(header);
        mAdapter = new AddressAdapter(this, mAddressList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Read through the parent so header rows are counted; a header added without data
                // gives null here and the tap is ignored.
                final Address address = (Address) parent.getItemAtPosition(position);
                if (address == null) {
                    return;
                }
                final CommonDialog.Builder dialog = new CommonDialog.Builder(OrderAddressActivity.this);
                dialog.setPositiveButtonColor(getResources().getColor(R.color.trade_main_color));
                dialog.setNegativeButtonColor(getResources().getColor(R.color.trade_main_color));
                dialog.setTitle("提示")
                        .setMessage("确定修改收货地址？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface v, int w) {
                                // Cleared so that a successful update of a row picked from this
                                // list closes the screen instead of reloading it.
                                mAddressChanged = false;
                                updateOrderAddress(orderId, address.mId);
                                AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "修改收货地址页_选择地址", "position", position});
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface v, int w) {
                            }
                        }).show();
            }
        });

        // Started only after the views and adapter are set up, because the callbacks write to the
        // header, list and empty view.
        loadOrderAddress(orderId);
        loadAddressList(1);
    }

    // load_type 1 starts a new search from page 1; 2 fetches the next page of the current one.
    public void searchAddress(final String keyword, final int load_type) {
        // While a search is pending, a further call is dropped, not queued.
        if (mSearchRequest != null && !mSearchRequest.isFinish()) {
            return;
        }
        showLoadingDialog();

        //如果是重新搜索，则把page_no重置为1
        if (load_type == 1) {
            mNextPage = 1;
            mHasMore = true;
            // A list reply still on its way would mix all addresses into the results.
            if (mAddressListRequest != null && !mAddressListRequest.isFinish()) {
                mAddressListRequest.finish();
            }
        }

        // The page comes from mNextPage: 1 for a new search, otherwise the page after the last
        // reply.
        mSearchRequest = new SearchAddressRequest().setKeyword(keyword).setPage(mNextPage);
        mSearchRequest.setRequestListener(new RequestListener<SearchAddressResult>() {
            @Override
            public void onComplete() {
                // Runs after each page, so a chained next page shows the dialog again in its own
                // searchAddress call.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(SearchAddressResult result) {
                if (result == null || result.mSearchAddressModel == null) {
                    return;
                }
                mPullToRefreshListView.setMode(Mode.PULL_FROM_START);//只支持下拉刷新
                SearchAddressModel model = result.mSearchAddressModel;
                mHasMore = model.hasMore;
                // A reply for page 1 makes the next request ask for page 2.
                mNextPage = model.page + 1;

                // model.page == 1 tells showSearchResult to empty the list before adding rows.
                showSearchResult(model.mSearchAddressList, model.page == 1);
            }

            @Override
            public void onError(Exception e) {
                ErrorLogger.log(e);
                // The retry view restarts the search from page 1. A later page keeps the results
                // found so far.
                if(load_type != 2) {
                    mListView.setVisibility(View.GONE);
                    EmptyViewUtil.showEmptyWithAction(mEmptyView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchAddress(keyword, 1);
                        }
                    });
                } else {
                    // Marks both parts loaded so the dialog and refresh end with the rows already
                    // shown.
                    mAddressListLoaded = true;
                    mOrderAddressLoaded = true;
                    finishLoadingIfReady();
                }
            }
        });
        addRequestToQueue(mSearchRequest);
    }

    /**
     * 加载订单的收货地址
     *
     * @param orderId
     */
    private void loadOrderAddress(String orderId) {
        // A running request is finished first so that only the newest one is kept in the field.
        if (mOrderAddressRequest != null && !mOrderAddressRequest.isFinish()) {
            mOrderAddressRequest.finish();
        }
        mOrderAddressRequest = new OrderAddressGetRequest(orderId);
        mOrderAddressRequest.setRequestListener(mOrderAddressCallback);
        addRequestToQueue(mOrderAddressRequest);
    }

    /**
     * 加载地址列表
     *
     * @param page 页码
     */
    private void loadAddressList(final int page) {
        // Finishes any running list request before starting the page asked for.
        if (mAddressListRequest != null && !mAddressListRequest.isFinish()) {
            mAddressListRequest.finish();
        }
        // Page 1 starts over. The list is emptied and the adapter told at once, so a frame drawn
        // before the reply draws no rows that are gone; the new pages show when the last arrives.
        if (page == 1) {
            mAddressList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mAddressListRequest = new GetAddressListRequest();
        mAddressListRequest.setPage(page);
        mAddressListRequest.setPageSize(mPageSize);
        mAddressListRequest.setRequestListener(mAddressListCallback);
        addRequestToQueue(mAddressListRequest);
    }

    /**
     * 更新订单收货地址
     *
     * @param orderId
     * @param addressId
     */
    private void updateOrderAddress(String orderId, long addressId) {
        // Checks the isFinished field, not the isFinish() method used by the other requests.
        if (mUpdateAddressRequest != null && !mUpdateAddressRequest.isFinished) {
            mUpdateAddressRequest.finish();
        }
        mUpdateAddressRequest = new OrderAddressUpdate();
        // The server receives the order id and the chosen address id as "oid" and "address_id".
        mUpdateAddressRequest.mEntityParams.put("oid", orderId);
        mUpdateAddressRequest.mEntityParams.put("address_id", addressId);
        mUpdateAddressRequest.setRequestListener(mUpdateCallback);
        addRequestToQueue(mUpdateAddressRequest);
        showLoadingDialog();
    }

    private RequestListener<OrderAddressResult> mOrderAddressCallback = new RequestListener<OrderAddressResult>() {
        @Override
        public void onComplete() {
            // Marks the order address part done whatever the reply held, so finishLoadingIfReady
            // can act once the list is done too.
            mOrderAddressLoaded = true;
            finishLoadingIfReady();
        }

        @Override
        public void onSuccess(OrderAddressResult mAddress) {
            if (mAddress.success) {
                mAddressHeader.setVisibility(View.VISIBLE);
                mOrderAddress = mAddress.mOrderAddress;
                mNamePhoneText.setText("收货人: " + mOrderAddress.mName + " " + mOrderAddress.mPhone);
                mAddressText.setText(mOrderAddress.getAddress());
            } else {
                // On a failed reply the header is hidden and the server message is shown;
                // mOrderAddress keeps any earlier value.
                mAddressHeader.setVisibility(View.GONE);
                ToastUtil.showToast( mAddress.message);
            }
        }

        @Override
        public void onError(Exception e) {
            handleException(e);
        }
    };

    private RequestListener<AddressList> mAddressListCallback = new RequestListener<AddressList>() {
        // Left empty because the list spans several requests; completion is marked in onSuccess
        // and onError only once the last page or an error arrives.
        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(AddressList mAddress) {
            if (mAddress != null && mAddress.mAddress != null) {
                mPullToRefreshListView.setMode(Mode.PULL_FROM_START);//只支持下拉刷新
                mAddressList.addAll(mAddress.mAddress);
                mAdapter.notifyDataSetChanged();
                // A page shorter than mPageSize (20) is taken as the last one. A full page fetches
                // the next page at once, and the adapter is told of each page. With 45 addresses
                // the pages hold 20, 20 and 5, and only the third reply ends loading. After
                // exactly 40, an empty third page ends it.
                if (mAddress.mAddress.size() < mPageSize) {
                    mAddressListLoaded = true;
                    finishLoadingIfReady();
                } else {
                    // The next page number comes from the reply, not a local counter: a reply for
                    // page 2 loads page 3.
                    mAddress.mPage++;
                    loadAddressList(mAddress.mPage);
                }
                // The add-address button shows again after any reply that holds a list, since
                // search hides it.
                mAddAddressText.setVisibility(View.VISIBLE);
            }  else {
                // When the reply has no list, pages already collected are shown. With none, a
                // toast appears. Either way loading is marked complete.
                if(mAddressList.size() >0){
                    mAdapter.notifyDataSetChanged();
                    mAddressListLoaded = true;
                    finishLoadingIfReady();
                } else {
                    ToastUtil.showToast( "获取地址失败");
                    mAddressListLoaded = true;
                    finishLoadingIfReady();
                }
            }
        }

        @Override
        public void onError(Exception e) {
            // An error marks the list done so the loading state does not wait forever on it.
            handleException(e);
            mAddressListLoaded = true;
            finishLoadingIfReady();
        }
    };
    private RequestListener<CommonData> mUpdateCallback = new RequestListener<CommonData>() {
        @Override
        public void onComplete() {
            dismissLoadingDialog();
        }

        @Override
        public void onSuccess(CommonData model) {
            // On success after an add-address return the screen reloads both parts and stays open;
            // otherwise it closes.
            if (model.success) {
                ToastUtil.showToast("地址修改成功");
                if (mAddressChanged) {
                    loadOrderAddress(orderId);
                    loadAddressList(1);
                    mAddressChanged = false;
                } else {
                    finish();
                }
            } else {
                ToastUtil.showToast( model.message);
            }
        }

        @Override
        public void onError(Exception e) {
            handleException(e);
        }
    };

    /**
     * 取消刷新
     */
    void finishLoadingIfReady() {
        // Acts only when both parts have reported; the flags are reset so the next reload again
        // waits for both.
        if (mOrderAddressLoaded && mAddressListLoaded) {
            if (mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
            mEmptyView.setVisibility(View.GONE);
            dismissLoadingDialog();
            mOrderAddressLoaded = false;
            mAddressListLoaded = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Setting the text notifies the watcher on the search box, which for blank text leaves
        // search mode and reloads the order address and the list.
        mSearchEdit.setText("");
        mSearchKeyword = "";

        // A new address from the add-address screen is applied to this order at once, and
        // mAddressChanged makes the update's success reload instead of close.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            mAddressChanged = true;
            Address address = intent.getParcelableExtra("address");
            // With no usable id only the list reloads; the order address flag is set by hand
            // because that part is not reloaded here.
            if (address == null || address.mId == 0) {
                mOrderAddressLoaded = true;
                loadAddressList(1);
                return;
            }
            updateOrderAddress(orderId, address.mId);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            // The order's own address was edited through the header, so both parts reload under
            // the loading dialog.
            loadOrderAddress(orderId);
            loadAddressList(1);
            showLoadingDialog();
        }
    }

    /**
     * 搜索
     */
    private void searchWithInput() {
        //搜索关键词
        mSearchKeyword = mSearchEdit.getText().toString().trim();
        // Text that trims to empty shows a prompt instead of searching.
        if (!TextUtils.isEmpty(mSearchKeyword)) {
            mSearchEdit.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            searchAddress(mSearchKeyword, 1);
        } else {
            ToastUtil.showToast("请输入搜索关键词");
        }
    }

    /**
     * 展示搜索结果
     * 1、搜索的结果如果大于等于一页，那么继续加载
     * 2、搜索结果添加到listview中
     *
     * @param result
     * @param isFirst
     */
    private void showSearchResult(List<Address> result, boolean isFirst) {
        // Search results replace the list, so the add-address button is hidden while they show.
        mAddAddressText.setVisibility(View.GONE);
        // An empty first page shows the no-match view and turns pull-to-refresh off. An empty
        // later page ends the search with the results found so far.
        if (result == null || result.isEmpty()) {
            // For a later page, an empty reply just ends the search; only an empty first page
            // counts as no match.
            if (!isFirst) {
                mAddressListLoaded = true;
                mOrderAddressLoaded = true;
                finishLoadingIfReady();
                return;
            }
            // No match: the list is hidden and pull-to-refresh is turned off until the search box
            // is cleared or a new search runs.
            EmptyViewUtil.showEmptyWithImage(mEmptyView, R.drawable.empty_address, "没有找到对应的地址", null);
            mListView.setVisibility(View.GONE);
            mPullToRefreshListView.setMode(Mode.DISABLED);//禁止下拉
            return;
        }
        // The first page replaces whatever the list held, whether saved addresses or an earlier
        // search.
        if (isFirst) {
            mAddressList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mAddressList.addAll(result);
        mAdapter.notifyDataSetChanged();
        // As with the address list, a full page requests the next search page right away, and the
        // adapter is told of each page. Both flags are set because search never loads the order
        // address.
        if (result.size() < mPageSize) {
            mAddressListLoaded = true;
            mOrderAddressLoaded = true;
            finishLoadingIfReady();
        } else {
            // Chains the next page with load_type 2, using the stored keyword, not the current
            // text in the box.
            searchAddress(mSearchKeyword, 2);
        }

        // The order address header is hidden in search mode; it shows again when the order address
        // reloads.
        mAddAddressText.setVisibility(View.GONE);
        mAddressHeader.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    // Draws one row per saved address, reusing row views through a ViewHolder kept in each view's
    // tag.
    static final class AddressAdapter extends BaseListAdapter<Address> {
        public AddressAdapter(AppCompatActivity activity, List<Address> list) {
            super(activity, list);
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            Address address = mData.get(position);
            // Inflated with a null parent; later calls reuse the view and its holder from the tag.
            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.order_layout_item_address, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) contentView.findViewById(R.id.tv_custom_name);
                holder.phoneText = (TextView) contentView.findViewById(R.id.tv_custom_phone);
                holder.addressDetailText = (TextView) contentView.findViewById(R.id.tv_custom_address);
                holder.infoContainer = (RelativeLayout) contentView.findViewById(R.id.rl_info_container);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }

            holder.nameText.setText(address.mName);
            holder.phoneText.setText(address.mPhone);
            // A default address (mIsDefault == 1) gets the "[默认地址]" prefix; only those 6 prefix
            // characters are colored.
            if (address.mIsDefault == 1) {
                String addressStr = "[默认地址]" + address.getRegion() + address.mDetail;
                SpannableString span = new SpannableString(addressStr);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.trade_main_color)),
                        0, "[默认地址]".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.addressDetailText.setText(span);
            } else {
                holder.addressDetailText.setText(address.getRegion() + address.mDetail);
            }

            return contentView;
        }

        @Override
        public Object onItemsExposed(int start, int last, Map<Object, Object> extraParam) {
            // Exposure is tracked only when start and last both fall inside the data; with 5 rows,
            // a range ending at 5 tracks nothing.
            if (getDataSize() == 0) {
                return null;
            }
            final int size = mData.size();

            if (start < 0 || start >= size || last < 0 || last >= size) {
                return null;
            }
            // Any exception from tracking is caught and printed, so exposure reporting cannot stop
            // the list from working; the method always returns null.
            try {
                AddressTracker.trackExposure(mData, start, last, extraParam, "修改收货地址页_搜索结果曝光", "bb/trade/change_address");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Holds the row's text views so getView looks them up once per inflated row.
    static final class ViewHolder {

        TextView nameText;
        TextView phoneText;
        TextView addressDetailText;
        RelativeLayout infoContainer;
    }
}
