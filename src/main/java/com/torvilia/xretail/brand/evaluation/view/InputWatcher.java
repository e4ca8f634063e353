/*
 * Keeps the counter under the review box current: after each edit it formats the tip string with
 * the text's length and the fixed figure of 200.
 */
package com.torvilia.xretail.brand.evaluation.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvilia.xretail.brand.R;

public final class InputWatcher implements TextWatcher {
    private EvaluationHeader header;

    public InputWatcher(EvaluationHeader header) {
        this.header = header;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Length counts UTF-16 chars, so typing "abc" shows 3 of 200; this method only reports the
        // count.
        String text = s.toString();
        header.inputTip.setText(header.activity.getString(R.string.brand_evaluation_tip, text.length(), 200));
    }
}
