/*
 * Spinner listener that keeps the product-status spinner's request tag in step with the chosen
 * entry. It reads the status code at the same index in the submit data that supplied the spinner's
 * labels.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.submit.model.ExchangeSubmitData;

final class SubmitExchangeFragment$6 implements AdapterView.OnItemSelectedListener {
    private SubmitExchangeFragment fragment;
    private ExchangeSubmitData data;
    SubmitExchangeFragment$6(SubmitExchangeFragment fragment,ExchangeSubmitData data) {
        this.fragment = fragment;
        this.data = data;
    }


    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The indices line up because the spinner adapter is built from data.productStatus in the
        // same order.
        fragment.mProductStatus.setTag(R.id.requestParam, data.productStatus.get(position).status);
    }

    /**
     * When nothing is selected, the last tag stays in place; at first that is the first status,
     * set in onCreateView.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
