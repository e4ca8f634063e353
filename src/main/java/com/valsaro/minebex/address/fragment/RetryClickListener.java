package com.valsaro.minebex.address.fragment;

import android.view.View;

/**
 * Retry action that reloads page 1 of the addresses through the fragment's activity and shows
 * loading.
 */
public final class RetryClickListener implements View.OnClickListener {

    private AddressSelectorFragment fragment;

    public RetryClickListener(AddressSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.loadAddresses(1);
        fragment.emptyView.showLoading();
    }
}
