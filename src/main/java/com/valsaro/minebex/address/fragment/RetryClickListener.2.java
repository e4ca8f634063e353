package com.valsaro.minebex.address.fragment;

import android.view.View;

public final class RetryClickListener
        implements View.OnClickListener {
    private AddressManagerFragment fragment;

    public RetryClickListener(AddressManagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reloads the first page through the host activity and shows loading in the empty view.
     */
    @Override
    public final void onClick(View v) {
        fragment.activity.loadAddresses(1);
        fragment.emptyView.showLoading();
    }
}
