/*
 * Shows the address list that the hosting AddressActivity loads, and lets the user search it by
 * keyword into a second, paged list. From either list the user can set an address as default,
 * delete one address after a confirm dialog, or open it in AddressItemActivity; a menu item
 * switches the main list into a batch mode for deleting many at once. Each server call is a
 * request object queued with addRequestToQueue. Its RequestListener either is built once in the
 * constructor or is created per search. Most successful changes ask the activity to reload page 1.
 * Shared fields (listMode, batchMode, selectedIds, allIds, pendingPosition, deletingId) tie these
 * paths together and decide which bars, lists and menu are visible.
 */
package com.valsaro.minebex.address.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.torvilia.xretail.sdk.widget.AdvancedAutoEditText;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.address.activity.AddressActivity;
import com.valsaro.minebex.address.activity.AddressItemActivity;
import com.valsaro.minebex.address.adapter.AddressRVAdapter;
import com.valsaro.minebex.address.adapter.SearchAddressManagerAdapter;
import com.valsaro.minebex.address.callback.AddressActionListener;
import com.valsaro.minebex.address.callback.ExtendedAddressActionListener;
import com.valsaro.minebex.address.model.AddressUpdateData;
import com.valsaro.minebex.address.model.SearchAddressModel;
import com.valsaro.minebex.address.model.SearchAddressResult;
import com.valsaro.minebex.address.request.BatchDelAddressRequest;
import com.valsaro.minebex.address.request.DelAddressRequest;
import com.valsaro.minebex.address.request.SearchAddressRequest;
import com.valsaro.minebex.address.request.UpdAddressRequest;
import com.valsaro.minebex.analyse.AnalyseListener;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.KeyboardUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 地址管理
 * fragment
 */
@PageTrack(pageName = "地址管理", enabled = true)
public class AddressManagerFragment extends BaseFragment {

    //开关，用于控制进入刷新
    private boolean needsRefresh = false;
    /**
     * Set from getActivity() in onCreateView; every listener checks it for null before asking it
     * to reload page 1.
     */
    public AddressActivity activity;
    private MenuItem deleteMenuItem;
    DelAddressRequest delRequest;
    private UpdAddressRequest updateRequest;
    private BatchDelAddressRequest batchDeleteRequest;

    /**
     * Starts as AddressActivity.emptyAddressList() and is the list object handed to the main
     * adapter.
     */
    public List<Address> addresses;
    //原始的列表正常情况
    //原始列表地址
    public AddressRVAdapter adapter;
    public RecyclerView recyclerView;
    public EmptyView emptyView;
    public ViewGroup searchTabContainer;
    public View addButton;
    RelativeLayout bottomDeleteContainer;
    private CheckBox selectAllBox;
    private TextView deleteButton;
    /**
     * Page to request on the next search call: reset to 1 by a new search and set to the reply's
     * page + 1 on success.
     */
    int nextPage;
    /**
     * Ids used for batch selection: select-all copies them into selectedIds, and the delete button
     * maps selected ids to indexes in this list for analytics. A successful batch delete removes
     * the deleted ids from it.
     */
    public List<String> allIds;
    public View.OnClickListener addClickListener;

    //搜索相关
    private AdvancedAutoEditText searchEdit;
    private TextView searchButton;
    private RequestListener<AddressUpdateData> updateListener;
    RequestListener<CommonData> deleteListener;
    /**
     * Main-adapter row whose default flag is set once an update succeeds; -1 means no row. Search
     * rows set -1 because their positions do not index the main adapter.
     */
    private int pendingPosition = -1;
    /**
     * Ids are stored as String.valueOf(mId), so a repeated check of the same row does not add a
     * duplicate. HashSet iteration order is unspecified, so the order of ids sent by batchDelete
     * does not follow the tap order.
     */
    Set<String> selectedIds = new HashSet<>();
    RelativeLayout bottomAddContainer;
    //搜索列表
    PullToRefreshRecyclerView searchList;
    private PullToRefreshRecyclerView addressList;
    private SearchAddressRequest searchRequest;
    /**
     * Keyword of the last search started with mode 1; load-more reuses it so later pages match the
     * first.
     */
    private String searchedKeyword;
    SearchAddressManagerAdapter searchAdapter;
    /**
     * Whether the search has further pages; starts true and is reset to true by every new search.
     */
    boolean hasMore;
    /**
     * 1 while the main list is shown, 2 while search results are shown. search sets 2 and clearing
     * the box sets 1. The delete listener reads it to decide whether to show the options menu.
     */
    public int listMode = 1;
    private RequestListener<CommonData> batchDeleteListener;

    public AddressManagerFragment() {
        hasMore = true;
        nextPage = 1;
        allIds = new ArrayList<String>();
        // Opens AddressItemActivity with no address extra, so the screen starts without an
        // existing address; the result comes back through onActivityResult under request code 1.
        addClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddressItemActivity.class);
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
            }
        };
        // Shared by every updateAddress call. On success it marks the remembered row as default,
        // then reloads page 1 through the activity; a reply with success false only shows a toast.
        updateListener = new RequestListener() {
            @Override
            public final void onSuccess(Object paramObject) {
                AddressUpdateData localAddressUpdateData = (AddressUpdateData)paramObject;
                if (!localAddressUpdateData.success) {
                    ToastUtil.showToast("更新失败");
                    return;
                }
                // Clearing the box fires the TextWatcher below, which hides the search list and
                // puts the main list UI back.
                searchEdit.setText("");
                if (pendingPosition >= 0) {
                    adapter.setDefaultAt(pendingPosition);
                    pendingPosition = -1;
                }
                if (activity != null) {
                    activity.loadAddresses(1);
                    activity.showLoadingDialog();
                }
            }

            @Override
            public final void onError(Exception paramException) {
                handleException(paramException);
            }

            @Override
            public final void onComplete() {
                dismissLoadingDialog();
            }
        };
        // Shared by every single-address delete started from confirmDelete.
        deleteListener = new RequestListener() {
            @Override
            public final void onSuccess(Object paramObject) {
                CommonData localCommonData = (CommonData)paramObject;
                if (localCommonData.success) {
                    // The id recorded in confirmDelete is dropped from the batch selection so a
                    // later batch delete does not send it again.
                    selectedIds.remove(deletingId);
                    if (activity != null) {
                        activity.loadAddresses(1);
                        activity.showLoadingDialog();
                    }
                    // If search results are on screen, the first
                    // page of the current keyword is fetched again so the deleted row disappears
                    // there too.
                    if ((searchList != null) && (searchList.getVisibility() == View.VISIBLE) && (searchEdit != null)) {
                        search(searchEdit.getText().toString(), 1);
                    }
                    // Search mode (2) keeps the batch-delete menu hidden; main-list mode (1) shows
                    // it again.
                    if (listMode == 2) {
                        setHasOptionsMenu(false);
                    } else if (listMode == 1) {
                        setHasOptionsMenu(true);
                    }
                    ToastUtil.showToast("地址删除成功");
                    return;
                }
                ToastUtil.showToast(localCommonData.message);
                dismissLoadingDialog();
            }

            @Override
            public final void onError(Exception paramException) {
                handleException(paramException);
                dismissLoadingDialog();
            }

            @Override
            public final void onComplete() {
                // Reset so that deletingId only holds an id while a single delete is outstanding.
                deletingId = "";
            }
        };
        // Shared by every batchDelete call. On success it drops the deleted ids from both id
        // collections, reloads page 1, and leaves batch mode by restoring the menu title, the
        // search tab, the add bar and adapter mode 0.
        batchDeleteListener = new RequestListener() {
            @Override
            public final void onSuccess(Object paramObject) {
                CommonData localCommonData = (CommonData)paramObject;
                if (localCommonData.success) {
                    allIds.removeAll(selectedIds);
                    selectedIds.clear();
                    if (activity != null) {
                        activity.loadAddresses(1);
                        activity.showLoadingDialog();
                    }
                    if (deleteMenuItem != null) {
                        deleteMenuItem.setTitle("批量删除");
                    }
                    // XOR with true flips the flag; the same step resets the menu title to 批量删除,
                    // so it switches batch mode off.
                    batchMode = (batchMode ^ true);
                    searchTabContainer.setVisibility(View.VISIBLE);
                    bottomDeleteContainer.setVisibility(View.GONE);
                    bottomAddContainer.setVisibility(View.VISIBLE);
                    adapter.mode = 0;
                    adapter.notifyDataSetChanged();
                    setHasOptionsMenu(true);
                    selectAllBox.setSelected(false);
                    ToastUtil.showToast("地址已删除成功");
                    return;
                }
                ToastUtil.showToast(localCommonData.message);
                dismissLoadingDialog();
            }

            @Override
            public final void onComplete() {

            }

            @Override
            public final void onError(Exception paramException) {
                handleException(paramException);
                dismissLoadingDialog();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle savedInstanceState) {
        // Arguments must be present or this call throws; a missing "aid" reads as 0, and 0 turns
        // off the event in postAddressDeleted.
        addressId = getArguments().getInt("aid");
        ViewGroup localViewGroup = (ViewGroup)paramLayoutInflater.inflate(R.layout.trade_fragment_addresses, paramViewGroup, false);
        this.addressList = ((PullToRefreshRecyclerView)localViewGroup.findViewById(R.id.address_list));
        // Pull-to-refresh is off; paging for this list goes through the adapter's loadMoreHelper.
        this.addressList.setMode(PullToRefreshBase.Mode.DISABLED);
        this.recyclerView = this.addressList.getRefreshableView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration deco = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        deco.setDrawable(getResources().getDrawable(R.drawable.trade_rv_divider));
        recyclerView.addItemDecoration(deco);
        this.emptyView = ((EmptyView)localViewGroup.findViewById(R.id.ev_empty));
        //设置Loading
        this.emptyView.showLoading();
        this.bottomDeleteContainer = ((RelativeLayout)localViewGroup.findViewById(R.id.bottom_delete_container));
        this.selectAllBox = ((CheckBox)localViewGroup.findViewById(R.id.select_all));
        // The box's selected state, not its checked state, decides the toggle. When it is
        // selected, all selections are cleared. Otherwise every row in the adapter data is marked
        // selected and every id in allIds is added.
        this.selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramView) {
                if (paramView.isSelected()) {
                    adapter.clearSelection();

                    if (selectedIds != null) {
                        selectedIds.clear();
                    }
                    selectAllBox.setSelected(false);
                    return;
                }
                AddressRVAdapter adapter = AddressManagerFragment.this.adapter;
                Iterator<Address> iterator = adapter.getData().iterator();
                while (iterator.hasNext()) {
                    iterator.next().mIsSelect = true;
                }
                adapter.notifyDataSetChanged();
                // The selection takes every id in allIds, not only ids read from the adapter rows
                // marked just above.
                selectedIds.addAll(allIds);
                selectAllBox.setSelected(true);
            }
        });
        this.deleteButton = ((TextView)localViewGroup.findViewById(R.id.delete));
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramView) {
                // Comma-separated indexes for the analytics event, with the trailing comma kept;
                // an id not found in allIds contributes -1. Example: ids at indexes 0 and 3 give
                // "0,3," (order follows the HashSet).
                StringBuilder positions = new StringBuilder();
                for (String id : selectedIds) {
                    positions.append(allIds.indexOf(id))
                            .append(",");

                }
                AnalyticsTracker.trackEvent("event_click",
                        new Object[]{"e_name", "地址管理页_确认删除", "postitions", positions.toString()});
                // Fewer than 5 selected ids are deleted at once; 5 or more ask first, with the
                // count in the title. Example: 3 selected deletes directly, while 7 selected shows
                // 确认要删除7个地址吗?.
                if ((selectedIds != null) && (!selectedIds.isEmpty())) {
                    if (selectedIds.size() < 5) {
                        batchDelete(selectedIds);
                        return;
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle("确认要删除" + selectedIds.size() + "个地址吗?");
                    dialog.setMessage("温馨提示：删除客户信息后无法恢复哦，请确认是否存在误删避免造成损失");
                    dialog.setNegativeButton("取消", null);

                    dialog.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            batchDelete(selectedIds);
                        }
                    });
                    dialog.show();
                    return;
                }
                ToastUtil.showToast("你还没有选择地址哦");
            }
        });
        this.bottomAddContainer = ((RelativeLayout)localViewGroup.findViewById(R.id.bottom_add_container));
        this.addButton = localViewGroup.findViewById(R.id.tv_add_address);
        this.addButton.setOnClickListener(this.addClickListener);
        // The host must be an AddressActivity, or this cast throws ClassCastException.
        this.activity = (AddressActivity)getActivity();
        this.addresses = AddressActivity.emptyAddressList();
        this.adapter = new AddressRVAdapter(this.activity, this.addresses, 1);
        // Main-list paging is handed to the activity: canLoadMore reads activity.hasMore, and a
        // load asks for the page after activity.currentPage.
        this.adapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return activity.hasMore;
            }

            @Override
            public void onLoadMore() {
                activity.loadAddresses(activity.currentPage + 1);
            }
        };
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.listener = new ExtendedAddressActionListener() {

            @Override
            public final void onAddressSelectedWithOptions(Address param, boolean checked, int allCount) {
                if (checked) {
                    selectedIds.add(String.valueOf(param.mId));
                } else {
                    selectedIds.remove(String.valueOf(param.mId));
                }
                if (selectedIds.size() == allCount) {
                    selectAllBox.setSelected(true);
                } else {
                    selectAllBox.setSelected(false);
                }
            }

            @Override
            public final void onAddressSelected(Address param) {
                // Makes onResume reload page 1 when the user comes back from the detail screen.
                needsRefresh = true;
                Intent localIntent = new Intent(getActivity(), AddressItemActivity.class);
                localIntent.putExtra("address", param);
                startActivityForResult(localIntent, 1);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
            }

            @Override
            public final void onAddressSelectedAt(Address address, int position) {
                // The row is remembered for updateListener, and the address object is flagged
                // default before it is handed to updateAddress.
                pendingPosition = position;
                address.mIsDefault = 1;
                updateAddress(address);
            }

            @Override
            public final void onAddressEdit(Address param) {
                // This callback opens the delete confirmation; opening an address goes through
                // onAddressSelected.
                confirmDelete(param);
            }
        };
        this.searchTabContainer = ((ViewGroup)localViewGroup.findViewById(R.id.select_search_tab));
        this.searchEdit = ((AdvancedAutoEditText)localViewGroup.findViewById(R.id.address_edit));
        this.searchButton = ((TextView)localViewGroup.findViewById(R.id.address_search));
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramView) {
                // The trimmed text must be non-empty to search; blank input only shows a toast.
                // The click is tracked either way.
                String keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    searchEdit.clearFocus();
                    KeyboardUtils.hideSoftInput(activity);
                    search(keyword, 1);
                } else {
                    ToastUtil.showToast("请输入搜索关键词");
                }
                Map localMap = new HashMap();
                localMap.put("e_name", "地址管理页_搜索框_点击");
                AnalyseManager.getInstance().trackEvent(null, "event_click", localMap);
            }
        });
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every
                // editor action, including ones other than search.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    String keyword = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        searchEdit.clearFocus();
                        KeyboardUtils.hideSoftInput(activity);
                        search(keyword, 1);
                    } else {
                        ToastUtil.showToast("请输入搜索关键词");
                    }
                    Map localMap = new HashMap();
                    localMap.put("e_name", "地址管理页_搜索框_点击");
                    AnalyseManager.getInstance().trackEvent(null, "event_click", localMap);
                }
                return true;
            }
        });
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public final void afterTextChanged(Editable paramEditable) {
                // Acts only when the trimmed text becomes empty. It returns to main-list mode: the
                // search list and empty view are hidden, the add button and add bar are shown, and
                // the delete bar is hidden with the menu back on. Typing text never starts a
                // search; that needs the button or the keyboard action.
                if (TextUtils.isEmpty(paramEditable.toString().trim())) {
                    emptyView.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                    bottomAddContainer.setVisibility(View.VISIBLE);
                    bottomDeleteContainer.setVisibility(View.GONE);
                    listMode = 1;
                    setHasOptionsMenu(true);
                }
            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.searchEdit.setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                // A tap is counted only while the box is
                // empty, and returning false still lets the edit text take focus.
                if ((paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) && (TextUtils.isEmpty(searchEdit.getText().toString()))) {
                    Map localMap = new HashMap();
                    localMap.put("e_name", "地址管理页_搜索框_点击");
                    AnalyseManager.getInstance().trackEvent(null, "event_click", localMap);
                }
                return false;
            }
        });
        this.searchList = ((PullToRefreshRecyclerView)localViewGroup.findViewById(R.id.search_list));
        this.searchList.setMode(PullToRefreshBase.Mode.DISABLED);
        this.searchAdapter = new SearchAddressManagerAdapter(this.getContext(), 1);
        RecyclerView.LayoutManager localLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView localRecyclerView = this.searchList.getRefreshableView();
        localRecyclerView.setLayoutManager(localLayoutManager);
        localRecyclerView.setAdapter(this.searchAdapter);
        localRecyclerView.setVisibility(View.VISIBLE);
        // Listener for search rows. Opening an item also clears the box, which returns the screen
        // to the main list through the TextWatcher.
        this.searchAdapter.listener = new AddressActionListener() {
            @Override
            public final void onAddressSelected(Address param) {
                Intent localIntent = new Intent(getActivity(), AddressItemActivity.class);
                localIntent.putExtra("address", param);
                startActivityForResult(localIntent, 1);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
                searchEdit.setText("");
            }

            @Override
            public final void onAddressSelectedAt(Address param, int position) {
                // Search positions do not match main-adapter rows, so no main row is marked after
                // the update.
                pendingPosition = -1;
                param.mIsDefault = 1;
                updateAddress(param);
            }

            @Override
            public final void onAddressEdit(Address param) {
                confirmDelete(param);
            }
        };
        this.searchAdapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                // Load-more uses the keyword of the last new search, not the edited box text.
                search(searchedKeyword, 2);
            }
        };
        return localViewGroup;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.needsRefresh && this.activity != null) {
            this.activity.loadAddresses(1);
            this.activity.showLoadingDialog();
        }
    }

    /**
     * mode 1 starts a new search from page 1 and records the keyword; mode 2 fetches nextPage for
     * load-more. While an earlier search request is unfinished, the call returns at once, so a new
     * keyword entered during loading is dropped.
     */
    public final void search(String keyword, final int mode) {
        //是否有请求在进行了
        if (searchRequest != null && !searchRequest.isFinish())
            return;
        showLoadingDialog();
        // Set before the request is sent, so a delete finishing meanwhile already sees search
        // mode.
        listMode = 2;
        if (mode == 1) {
            nextPage = 1;
            hasMore = true;
            searchedKeyword = keyword;
        }
        searchRequest = new SearchAddressRequest().setKeyword(keyword).setPage(nextPage);
        searchRequest.setRequestListener(new RequestListener<SearchAddressResult>() {
            @Override
            public final void onSuccess(SearchAddressResult paramSearchAddressResult) {
                // A reply without a model leaves both lists and nextPage as they were.
                if (paramSearchAddressResult == null || paramSearchAddressResult.mSearchAddressModel == null) {
                    return;
                }
                SearchAddressModel model = paramSearchAddressResult.mSearchAddressModel;
                hasMore = model.hasMore;
                // Example: a reply for page 1 sets nextPage to 2, and the next load-more asks for
                // page 2.
                nextPage = (model.page + 1);
                final List mSearchAddressList = model.mSearchAddressList;
                boolean loadMore = mode == 2;
                // Any reply with a model puts the screen in search layout: the add button, the
                // menu and both bottom bars are hidden.
                addButton.setVisibility(View.GONE);
                setHasOptionsMenu(false);
                bottomAddContainer.setVisibility(View.GONE);
                bottomDeleteContainer.setVisibility(View.GONE);
                if ((mSearchAddressList != null) && (!mSearchAddressList.isEmpty())) {
                    //如果是加载更多
                    if (loadMore) {
                        searchAdapter.addAll(mSearchAddressList);
                        if (exposureListener != null) {
                            exposureListener.onDataLoaded(false, "", mSearchAddressList);
                        }
                        //正常搜索
                    } else {
                        searchAdapter.replaceAll(mSearchAddressList);

                        if (exposureListener != null) {
                            exposureListener.onDataLoaded(true, "", mSearchAddressList);
                        } else {
                            // The exposure listener exists only after getPageListener has run.
                            // Until then, a first-page result is kept here and reported when that
                            // method runs. Load-more results that arrive before the listener
                            // exists are not reported.
                            pendingTask = new Runnable() {
                                @Override
                                public void run() {
                                    exposureListener.onDataLoaded(true, "", mSearchAddressList);
                                }
                            };
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    searchAdapter.onLoadFinished();
                } else if (loadMore) {
                    searchAdapter.onLoadFinished();
                } else {
                    //显示无地址
                    EmptyViewUtil.showEmptyWithImage(
                            emptyView,
                            R.drawable.empty_address,
                            "没有找到对应的地址",
                            null);
                    searchList.setVisibility(View.GONE);
                }
                return;
            }

            @Override
            public final void onError(Exception paramException) {
                ErrorLogger.log(paramException);
                addButton.setVisibility(View.GONE);
                setHasOptionsMenu(true);
                //加载失败
                if (mode == 2) {
                    searchAdapter.onLoadFailed();
                } else {
                    searchList.setVisibility(View.GONE);
                    EmptyViewUtil.showEmptyWithAction(
                            emptyView,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(
                                        View paramAnonymousView) {
                                    search(keyword, 1);
                                }
                            });
                }
            }

            @Override
            public final void onComplete() {
                // Completion dismisses the loading dialog and turns the options menu off.
                dismissLoadingDialog();
                setHasOptionsMenu(false);
            }
        });
        addRequestToQueue(searchRequest);
    }

    /**
     * An unfinished previous update is finished before a new request replaces it. The new request
     * reuses the shared updateListener, and a loading dialog is shown until that listener
     * completes.
     */
    public final void updateAddress(Address address) {
        if (this.updateRequest != null && this.updateRequest.isFinished != true) {
            this.updateRequest.finish();
        }
        this.updateRequest = new UpdAddressRequest();
        this.updateRequest.applyAddress(address);
        this.updateRequest.setRequestListener(this.updateListener);
        addRequestToQueue(this.updateRequest);
        showLoadingDialog();
    }

    /**
     * Joins the ids with commas, cuts the trailing comma and sends the result as "aids". Example:
     * {"12","40"} becomes "12,40" in HashSet order. An empty set would make substring(0, -1)
     * throw; the delete button checks that the set is non-empty before calling.
     */
    final void batchDelete(Set<String> ids) {
        if (this.batchDeleteRequest != null && this.batchDeleteRequest.isFinished != true) {
            this.batchDeleteRequest.finish();
        }
        this.batchDeleteRequest = new BatchDelAddressRequest();
        BatchDelAddressRequest batchDelAddressRequest = this.batchDeleteRequest;
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id).append(",");
        }
        String deletingIds = builder.substring(0, builder.toString().length() - 1);
        batchDelAddressRequest.mEntityParams.put("aids", deletingIds);
        this.batchDeleteRequest.setRequestListener(this.batchDeleteListener);
        addRequestToQueue(this.batchDeleteRequest);
        showLoadingDialog();
    }

    //删除
    String deletingId;

    //确认删除
    public final void confirmDelete(final Address address) {
        // Nothing happens on cancel. Confirming finishes any unfinished earlier delete, records
        // the id, and queues a DelAddressRequest with the shared deleteListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除确认");
        builder.setMessage("确定要删除该收货地址么？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                if (delRequest != null && !delRequest.isFinished) {
                    delRequest.finish();
                }
                delRequest = new DelAddressRequest();
                delRequest.setAddressId(address.mId);
                deletingId = String.valueOf(address.mId);
                delRequest.setRequestListener(deleteListener);
                addRequestToQueue(delRequest);
                showLoadingDialog();
            }
        });
        builder.show();
    }

    //传入的地址 id（"aid" 参数）
    private int addressId;

    /**
     * data must be non-null for RESULT_OK results, because it is read here without a check. If the
     * returned address has the id passed in as "aid", an "address_changed" RefreshEvent is posted
     * on the default EventBus before the reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All startActivityForResult calls here use request code 1.
        // The list reloads from page 1 whenever a saved address comes back.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Address localAddress = (Address)data.getParcelableExtra("address");
            if ((localAddress != null) && (localAddress.mId == addressId)) {
                HotPlugEvents.RefreshEvent localRefreshEvent = new HotPlugEvents.RefreshEvent();
                localRefreshEvent.needRefresh = true;
                localRefreshEvent.type = "address_changed";
                EventBus.getDefault().post(localRefreshEvent);
            }
            if (activity != null) {
                activity.loadAddresses(1);
                activity.showLoadingDialog();
            }
        }
    }

    public final void postAddressDeleted() {
        // Posts an "address_delete" RefreshEvent only when an aid was passed in and the adapter no
        // longer holds it. Example: aid 57 absent from the adapter posts the event, while aid 0
        // never does.
        if (addressId != 0 && !adapter.containsAddressId(addressId)) {
            HotPlugEvents.RefreshEvent localRefreshEvent = new HotPlugEvents.RefreshEvent();
            localRefreshEvent.needRefresh = true;
            localRefreshEvent.type = "address_delete";
            EventBus.getDefault().post(localRefreshEvent);
        }
    }

    /**
     * Toggled by menu item 1 and switched off by a successful batch delete.
     */
    private boolean batchMode = false;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is rebuilt with a single item of id 1, always shown with text;
        // onOptionsItemSelected matches the same id.
        menu.clear();
        MenuItem deleteItem = menu.add(Menu.NONE, 1, 0, "批量删除");
        MenuItemCompat.setShowAsAction(deleteItem,
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == 1) {
            // Entering or leaving batch mode starts from an empty adapter selection. The item is
            // kept so batchDeleteListener can reset its title.
            adapter.clearSelection();
            selectAllBox.setSelected(false);
            deleteMenuItem = item;
            batchMode = !batchMode;
            item.setTitle(batchMode ? "完成" : "批量删除");
            if (batchMode) {
                AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "地址管理页_批量删除"});
            } else {
                AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "地址管理页_完成"});
            }
            //原始列表
            if (batchMode) {
                searchTabContainer.setVisibility(View.GONE);
                bottomDeleteContainer.setVisibility(View.VISIBLE);
                bottomAddContainer.setVisibility(View.GONE);
            } else {
                searchTabContainer.setVisibility(View.VISIBLE);
                bottomDeleteContainer.setVisibility(View.GONE);
                bottomAddContainer.setVisibility(View.VISIBLE);
            }
            //adapter 不一样的显示模式
            adapter.mode = batchMode ? 1 : 0;
            adapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created in getPageListener and bound to the search list; pendingTask holds a first-page
     * report that arrived before it existed.
     */
    AnalyseListener exposureListener;
    Runnable pendingTask;

    @Override
    public List<PageListener> getPageListener() {
        // Each call creates a new exposure listener for the search list. It also runs a pending
        // first-page report once and then clears it.
        List<PageListener> listeners = new ArrayList<>();
        exposureListener = new AnalyseListener(searchList);
        listeners.add(exposureListener);
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
        return listeners;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection collections are emptied when the fragment is destroyed.
        if (allIds != null) allIds.clear();
        if (selectedIds != null) selectedIds.clear();
    }

}
