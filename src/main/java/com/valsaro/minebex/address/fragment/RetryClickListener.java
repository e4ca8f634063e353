package com.valsaro.minebex.address.fragment;

import android.view.View;

/**
 * Retry action that reloads page 1 of the addresses through the fragment's activity and shows
 * loading, for the selector or the manager fragment.
 */
public final class RetryClickListener implements View.OnClickListener {

    private AddressSelectorFragment fragment;

    private AddressManagerFragment managerFragment;

    public RetryClickListener(AddressSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public RetryClickListener(AddressManagerFragment fragment) {
        this.managerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            fragment.activity.loadAddresses(1);
            fragment.emptyView.showLoading();
        } else {
            managerFragment.activity.loadAddresses(1);
            managerFragment.emptyView.showLoading();
        }
    }
}
