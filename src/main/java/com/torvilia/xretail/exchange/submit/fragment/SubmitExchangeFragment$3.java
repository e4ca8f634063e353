/*
 * Keyboard listener set on the activity's analyseHelper. On every keyboard height change it
 * scrolls the form to the bottom and focuses the description field, which keeps that field in
 * view.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import android.widget.ScrollView;

import com.valsaro.minebex.utils.KeyboardUtils;

final class SubmitExchangeFragment$3 implements KeyboardUtils.KeyboardListener {
    private SubmitExchangeFragment fragment;

    SubmitExchangeFragment$3(SubmitExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyboardChanged(int keyboardHeight) {
        fragment.mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        fragment.mInputEdit.requestFocus();
    }
}
