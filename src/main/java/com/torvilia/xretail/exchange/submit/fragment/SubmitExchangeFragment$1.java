/*
 * Click listener for the back icon; it forwards to the hosting activity's back handling and does
 * nothing while the fragment holds no activity.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import android.view.View;

final class SubmitExchangeFragment$1 implements View.OnClickListener {
    private SubmitExchangeFragment fragment;

    SubmitExchangeFragment$1(SubmitExchangeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        if (fragment.activity!= null) {
            fragment.activity.onBackPressed();
        }
    }
}
