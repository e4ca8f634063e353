/*
 * Hosts the delivery-address page for a logged-in user and shows either a picker or a management
 * fragment, chosen by the launch type. Both fragments are fed from paged address-list requests.
 * onCreate picks the fragment and loads page 1. The shared request listener appends each page to
 * the activity's list, then either hands that list to the shown fragment or, in picker mode, first
 * requests the next page. Failures show an error view whose retry reloads from page 1.
 */
package com.valsaro.minebex.address.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.SecureActivity;
import com.valsaro.minebex.address.fragment.AddressManagerFragment;
import com.valsaro.minebex.address.fragment.AddressSelectorFragment;
import com.valsaro.minebex.address.model.AddressList;
import com.valsaro.minebex.address.request.GetAddressListRequest;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.FragmentLauncher;

import java.util.ArrayList;
import java.util.List;

@Router(bundleName = "Core", value = {"bb/user/delivery_address", "delivery_address"}, login = true)
@PageTrack
public class AddressActivity extends SecureActivity {
	public static List<Address> emptyAddressList() {
		return new ArrayList<Address>();
	}
	// Page number of the last successful response; showAddresses scrolls the manager list to the
	// top only when it is 1.
	public int currentPage = 1;
	// A request for this page clears the accumulated list in loadAddresses, marking a fresh load.
	private int firstPage = 1;
	private int pageSize = 20;

	// Set on each successful response to whether the server's total exceeds what the pages fetched
	// so far cover.
	public boolean hasMore = false;

	// Addresses fetched since the last page-1 load, accumulated across pages and copied into the
	// fragment by showAddresses.
	private List<Address> addresses = new ArrayList<Address>();
	// Read from the "aid" extra and sent with each request as the address in use; stays 0 when
	// absent.
	public int addressId = 0;

	/**
	 * 页面构造参数，启动时的参数
	 */
	private int addressType;
	private FragmentLauncher fragmentSwitcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_core_activity_address);
		fragmentSwitcher = new FragmentLauncher(this);
		// A logged-out user is routed to login and this activity closes before any fragment or
		// request is created.
		if (!AccountHelper.isLogin()) {
			HBRouter.open(mContext, HBRouter.URL_SCHEME + "://bb/user/login");
			finish();
			return;
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
            // A "type" extra wins and is parsed from its string form; otherwise "address_type" is
            // read with default 1. With no extras at all, addressType stays 0 and the selector is
            // shown.
            if (bundle.get("type") != null) {
                addressType = Integer.parseInt(bundle.get("type").toString());
            } else {
                addressType = HBRouter.getInt(bundle, "address_type", 1);
            }
			addressId = bundle.getInt("aid");
		}
		String fragmentName = null;
		// Type 0 shows the selector fragment and type 1 the manager fragment, each given the same
		// launch extras.
		if (addressType == 0) {
			fragmentName = AddressSelectorFragment.class.getName();
			setCenterTitle("选择收货地址");
		} else if (addressType == 1) {
			fragmentName = AddressManagerFragment.class.getName();
			setCenterTitle("管理收货地址");
		}
		fragmentSwitcher.showFragment(fragmentName, getIntent().getExtras());
		loadAddresses(1);
	}

	private GetAddressListRequest addressRequest;

	private RequestListener<AddressList> requestListener = new RequestListener<AddressList>() {
		@Override
		public void onSuccess(AddressList info) {
			if (info.mAddress != null) {
				addresses.addAll(info.mAddress);
			}
			// For example, mCount 45, mPage 2 and mPageSize 20 give 45 > 40, so more remain; on
			// page 3, 45 > 60 is false.
			hasMore = info.mCount > (info.mPage * info.mPageSize);
			currentPage = info.mPage;
			// Selector mode keeps requesting pages until one comes back null or shorter than
			// pageSize, so the picker gets the whole list at once; manager mode shows the list
			// after every non-null page.
			if(addressType == 0) {
				if (info.mAddress == null || info.mAddress.size() < pageSize) {
					showAddresses();
				} else {
					// Pre-increments the response's page to request the next one; since it is
					// above 1, the list is kept.
					loadAddresses(++info.mPage);
				}
			} else if(addressType == 1) {
				if (info.mAddress != null) {
					showAddresses();
				}
			}
		}

		@Override
		public void onComplete() {
			dismissLoadingDialog();
		}

		@Override
		public void onError(Exception e) {
			handleException(e);
			showLoadError();
		}
	};

	public final void loadAddresses(int page) {
		// An unfinished earlier request is finished first, so its response cannot append to the
		// list after this load starts.
		if (addressRequest != null && !addressRequest.isFinished) {
			addressRequest.finish();
		}
		addressRequest = new GetAddressListRequest();
		// Starting again at the first page drops accumulated addresses, so retries and reloads do
		// not duplicate entries.
		if (page == firstPage) {
			addresses.clear();
		}
		addressRequest.setPage(page);
		addressRequest.setPageSize(pageSize);
		addressRequest.setCurrentUseAid(addressId);
		addressRequest.setRequestListener(requestListener);
		addRequestToQueue(addressRequest);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Hands the loaded addresses to the fragment currently shown.
	 */
	private void showAddresses() {
		// Anything other than the manager fragment is treated as the selector below.
		Fragment topFragment = fragmentSwitcher.findFragment(fragmentSwitcher.currentTag);
		if (topFragment instanceof AddressManagerFragment) {
			AddressManagerFragment managerFragment = (AddressManagerFragment) topFragment;
			// Replaces the fragment's list with the full accumulated list, not just the newest
			// page.
			managerFragment.addresses.clear();
			managerFragment.addresses.addAll(addresses);
			managerFragment.recyclerView.setVisibility(View.VISIBLE);
			if (addresses != null && !addresses.isEmpty()) {
				if (addressType == 1) {
					managerFragment.setHasOptionsMenu(true);
				} else {
					managerFragment.setHasOptionsMenu(false);
				}
				managerFragment.emptyView.setVisibility(View.GONE);
			} else {
				managerFragment.emptyView.setVisibility(View.VISIBLE);
				managerFragment.emptyView.showEmpty(-2, "暂未设置", "没有收货地址寄不了快递哦",
						"新增地址", managerFragment.addClickListener);
				managerFragment.recyclerView.setVisibility(View.GONE);
				managerFragment.setHasOptionsMenu(false);
				managerFragment.addButton.setVisibility(View.VISIBLE);
			}
			// Adds each id as a string to allIds, skipping ones already there, so repeated pages
			// add no duplicates.
			for (Address address : addresses) {
				if (!managerFragment.allIds.contains(String.valueOf(address.mId))) {
					managerFragment.allIds.add(String.valueOf(address.mId));
				}
			}
			if (currentPage == 1) {
				managerFragment.recyclerView.scrollToPosition(0);
			}
			managerFragment.adapter.onLoadFinished();
			managerFragment.adapter.notifyDataSetChanged();
			managerFragment.postAddressDeleted();
			return;
		}
		AddressSelectorFragment selectorFragment = (AddressSelectorFragment) topFragment;
		selectorFragment.addresses.clear();
		selectorFragment.addresses.addAll(addresses);
		if (addresses == null || addresses.isEmpty()) {
			selectorFragment.emptyView.showEmpty("暂无收货地址", -1, null);
		}
		selectorFragment.adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the error state with a retry action in the fragment currently shown.
	 */
	private void showLoadError() {
		Fragment topFragment = fragmentSwitcher.findFragment(fragmentSwitcher.currentTag);
		if (topFragment instanceof AddressManagerFragment) {
			AddressManagerFragment managerFragment = (AddressManagerFragment) topFragment;
			managerFragment.adapter.onLoadFinished();
			if (managerFragment.emptyView != null) {
				managerFragment.emptyView.showError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retrying restarts at page 1, which also clears the accumulated list.
						loadAddresses(1);
					}
				});
			}
			return;
		}
		AddressSelectorFragment selectorFragment = (AddressSelectorFragment) topFragment;
		selectorFragment.emptyView.showError(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAddresses(1);
			}
		});
	}
	 
}
