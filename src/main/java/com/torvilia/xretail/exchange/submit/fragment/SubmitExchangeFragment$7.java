/*
 * Text watcher that refreshes the character-count label after every edit to the description,
 * formatting the current length into the exchange_input_tip string.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvilia.xretail.exchange.R;

final class SubmitExchangeFragment$7 implements TextWatcher {
    private SubmitExchangeFragment fragment;

    SubmitExchangeFragment$7(SubmitExchangeFragment fragment) {
        this.fragment = fragment;
    }




    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // s.length() counts every character, spaces included, unlike the trimmed text that the
        // submit handler checks.
        fragment.mInputSize.setText(fragment.getString(R.string.exchange_input_tip, s.length()));
    }
}
