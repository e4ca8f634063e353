/*
 * Shows the user's saved addresses for picking, plus a keyword search over addresses; a pick from
 * either list returns the Address to the caller as the address extra with RESULT_OK and closes the
 * host. The host AddressActivity reloads the saved list on every resume, while searchAddress
 * fetches search pages itself. Page, hasMore and searchedKeyword are shared between new searches
 * (mode 1) and load-more (mode 2), with only one request in flight. The empty view, the
 * add-address button and the result list swap visibility as the box is cleared or a search
 * succeeds, finds nothing or fails. Address-change events update the highlighted id and post a
 * refresh event.
 */
package com.valsaro.minebex.address.fragment;

import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.valsaro.minebex.address.activity.AddressActivity;
import com.valsaro.minebex.address.activity.AddressItemActivity;
import com.valsaro.minebex.address.adapter.AddressAdapter;
import com.valsaro.minebex.address.adapter.SearchAddressAdapter;
import com.valsaro.minebex.address.callback.AddressActionListener;
import com.valsaro.minebex.address.model.SearchAddressModel;
import com.valsaro.minebex.address.model.SearchAddressResult;
import com.valsaro.minebex.address.request.SearchAddressRequest;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.AddressEvent;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.KeyboardUtils;
import com.valsaro.minebex.views.EmptyView;
import com.valsaro.minebex.views.MotionTrackListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddressSelectorFragment extends BaseFragment {

    /**
     * Public because RetryClickListener shows loading on it; it serves as the saved-list empty
     * view and as the search not-found and error view.
     */
    public EmptyView emptyView;
    private EditText searchEdit;
    private TextView searchButton;
    public List<Address> addresses;
    /**
     * RetryClickListener also reads this to reload page 1 of the addresses.
     */
    AddressActivity activity;
    View emptyAddressView; // 添加地址按钮
    public AddressAdapter adapter;
    RecyclerView searchList;
    /**
     * Latest box text: the search button and IME action store it trimmed, the text watcher stores
     * it raw, and the retry action and onResume reuse it.
     */
    String keyword;
    SearchAddressAdapter searchAdapter;
    /**
     * Mirrors the server's hasMore flag and gates load-more; each new search resets it to true.
     */
    boolean hasMore = true;
    /**
     * Next page to request: 1 for a new search, otherwise the last response's page plus one.
     */
    int page = 1;
    private SearchAddressRequest searchRequest;
    /**
     * Keyword of the last new search; load-more continues it even if the box was edited since.
     */
    private String searchedKeyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is cast, so it must be AddressActivity or this throws ClassCastException.
        activity = (AddressActivity) getActivity();
        View view = inflater.inflate(R.layout.trade_fragment_select_addresses, container, false);
        MotionTrackListView listView = (MotionTrackListView) view.findViewById(R.id.listview);
        setHasOptionsMenu(true);

        emptyView = (EmptyView) view.findViewById(R.id.ev_empty);
        emptyView.showLoading();
        listView.setEmptyView(emptyView);

        // A zero-height header painted in the base color is added before the adapter is set.
        ImageView headerView = new ImageView(activity);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        headerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_base));
        listView.addHeaderView(headerView);

        // Shown while no search is active; it opens AddressItemActivity to add an address.
        emptyAddressView = view.findViewById(R.id.tv_add_address);
        emptyAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressItemActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
            }
        });

        // This registration is undone in onDestroyView, so each view lifetime registers once for
        // onEventMainThread.
        addresses = AddressActivity.emptyAddressList();
        EventBus.getDefault().register(this);

        adapter = new AddressAdapter(activity, addresses, 0);
        // Highlights the host's current addressId, or 0 when the host is not AddressActivity.
        adapter.selectedId = getActivity() instanceof AddressActivity ? ((AddressActivity) getActivity()).addressId : 0;
        listView.setAdapter(adapter);
        // Only selection acts here; the edit and positional callbacks do nothing.
        adapter.listener = new AddressActionListener() {
            @Override
            public void onAddressEdit(Address address) {
            }

            @Override
            public void onAddressSelected(Address address) {
                Intent intent = new Intent();
                intent.putExtra("address", address);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

                // The tracked position is the address's index in the adapter data, or -1 when
                // indexOf finds no match.
                AnalyticsTracker.trackEventClick(new Object[]{"e_name", "地址管理页_选择地址", "position",
                        adapter.mData.indexOf(address)});
            }

            @Override
            public void onAddressSelectedAt(Address address, int position) {
            }
        };

        searchList = (RecyclerView) view.findViewById(R.id.search_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        searchList.setLayoutManager(linearLayoutManager);
        searchAdapter = new SearchAddressAdapter(activity);
        searchAdapter.loadMoreHelper = new AutoLoadMoreListView.OnLoadMoreHelper() {
            @Override
            public boolean canLoadMore() {
                // Load-more stops once a response reports hasMore as false.
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                // Load-more uses the keyword of the last new search, not the edited box text.
                searchAddress(searchedKeyword, 2);
            }
        };
        searchAdapter.itemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Each item view must carry its Address as the view tag; a tag of any other type
                // makes this cast throw.
                Address address = (Address) itemView.getTag();
                Intent intent = new Intent();
                intent.putExtra("address", address);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

                AnalyticsTracker.trackEventClick(new Object[]{"e_name", "地址管理页_选择地址", "position", position});
            }
        };
        searchList.setAdapter(searchAdapter);

        searchEdit = (EditText) view.findViewById(R.id.address_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a search, but every action returns true, so the
                // editor treats all of them as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        searchEdit.clearFocus();
                        KeyboardUtils.hideKeyboard(activity);
                        // Mode 1 restarts paging from page 1 with this keyword.
                        searchAddress(keyword, 1);
                    } else {
                        ToastUtil.showToast("请输入搜索关键词");
                    }
                }
                return true;
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "地址管理页_搜索框点击"});
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed text is stored; clearing the box hides the results and empty view
                // and brings back the add-address button, but typing never starts a search.
                keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    emptyView.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                    emptyAddressView.setVisibility(View.VISIBLE);
                }
            }
        });

        searchButton = (TextView) view.findViewById(R.id.address_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    searchEdit.clearFocus();
                    KeyboardUtils.hideKeyboard(activity);
                    searchAddress(keyword, 1);
                } else {
                    ToastUtil.showToast("请输入搜索关键词");
                }
                // The click is tracked even when the keyword is empty.
                AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "地址管理页_搜索点击"});
            }
        });

        return view;
    }

    // loadMode: 1 重新搜索，2 加载更多
    public final void searchAddress(String keyword, final int loadMode) {
        // A request still running blocks any new one, so a new search submitted during a load-more
        // is dropped rather than queued.
        if (searchRequest != null && !searchRequest.isFinish()) {
            return;
        }
        showLoadingDialog();
        // A new search resets paging and records the keyword that later load-more calls use; mode
        // 2 keeps page and searchedKeyword from the last response.
        if (loadMode == 1) {
            page = 1;
            hasMore = true;
            searchedKeyword = keyword;
        }

        // The page field is sent as is, so mode 2 asks for the page after the last one received.
        searchRequest = new SearchAddressRequest().setKeyword(keyword).setPage(page);
        searchRequest.setRequestListener(new RequestListener<SearchAddressResult>() {
            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Exception e) {
                ErrorLogger.log(e);

                // Any failure hides the add-address button.
                emptyAddressView.setVisibility(View.GONE);

                // A failed load-more is handed to the adapter and keeps the loaded results. A
                // failed new search hides the result list and shows an empty view whose action
                // reruns mode 1 with the current keyword.
                if (loadMode == 2) {
                    searchAdapter.onLoadFailed();
                } else {
                    searchList.setVisibility(View.GONE);
                    EmptyViewUtil.showEmptyWithAction(emptyView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchAddress(AddressSelectorFragment.this.keyword, 1);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(SearchAddressResult result) {
                // A missing result or model leaves the views and the paging state as they were.
                if (result == null || result.mSearchAddressModel == null) {
                    return;
                }

                SearchAddressModel model = result.mSearchAddressModel;
                hasMore = model.hasMore;
                // Example: a response with page 2 and hasMore true sets page to 3, so the next
                // load-more asks for page 3.
                page = model.page + 1;

                emptyAddressView.setVisibility(View.GONE);
                List<Address> addresses = model.mSearchAddressList;
                // An empty address list on a new search shows the not-found view and hides the
                // result list; on load-more it keeps the loaded results.
                if (addresses == null || addresses.isEmpty()) {
                    if (loadMode == 2) {
                        searchAdapter.onLoadFinished();
                        return;
                    }
                    EmptyViewUtil.showEmptyWithImage(emptyView, R.drawable.empty_address,
                            "没有找到对应的地址", null);
                    searchList.setVisibility(View.GONE);
                } else {
                    // Load-more appends to the loaded results, while a new search replaces them.
                    if (loadMode == 2) {
                        searchAdapter.addAll(addresses);
                    } else {
                        searchAdapter.setSearchResults(addresses);
                    }

                    searchAdapter.notifyDataSetChanged();

                    // Results are shown, the empty view is hidden and the adapter's load-more
                    // state is closed.
                    searchList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    searchAdapter.onLoadFinished();
                }
            }
        });
        RequestExecutor.execute(searchRequest);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The host menu is cleared, then one item with id 1 is added, which onOptionsItemSelected
        // matches.
        menu.clear();
        MenuItem manage = menu.add(Menu.NONE, 1, Menu.NONE, "管理");
        MenuItemCompat.setShowAsAction(manage, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1 && activity != null) {
            Intent intent = new Intent(activity, AddressActivity.class);
            // Opens AddressActivity with type 1 and the aid argument; getArguments() must be
            // non-null here.
            intent.putExtra("type", 1);
            intent.putExtra("aid", getArguments().getInt("aid"));
            startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.hold);

            AnalyticsTracker.trackEventClick(new Object[]{"e_name", "地址管理页_管理点击"});
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 of the saved addresses through the host and shows its loading
        // dialog.
        if (activity != null) {
            activity.loadAddresses(1);
            activity.showLoadingDialog();
        }
        // A non-empty keyword is rerun as a new search, which replaces earlier results and resets
        // paging.
        if (!TextUtils.isEmpty(keyword)) {
            searchAddress(keyword, 1);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 地址变更后更新选中的地址并通知刷新
    public void onEventMainThread(AddressEvent addressEvent) {
        // Events with no address, or with address id 0, are ignored.
        if (addressEvent == null || addressEvent.address == null) {
            return;
        }
        if (addressEvent.address.mId == 0) {
            return;
        }
        // The new id is stored on the host and as the adapter's selected id; then a RefreshEvent
        // of type address_changed, with needRefresh set, is posted on the default bus.
        int addressId = addressEvent.address.mId;
        if (getActivity() instanceof AddressActivity) {
            ((AddressActivity) getActivity()).addressId = addressId;
        }
        adapter.selectedId = addressEvent.address.mId;

        if (addressEvent.address != null) {
            HotPlugEvents.RefreshEvent refreshEvent = new HotPlugEvents.RefreshEvent();
            refreshEvent.needRefresh = true;
            refreshEvent.type = "address_changed";
            EventBus.getDefault().post(refreshEvent);
        }
    }
}
