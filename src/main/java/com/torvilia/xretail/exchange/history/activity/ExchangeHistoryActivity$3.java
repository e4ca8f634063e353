/*
 * Supplies the footer shown under the history list: a view inflated from the empty footer layout
 * into parent without being attached to it. shouldShowFooter returns true unconditionally.
 */
package com.torvilia.xretail.exchange.history.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilia.xretail.exchange.R;
import com.valsaro.minebex.FooterViewHelper;

final class ExchangeHistoryActivity$3 implements FooterViewHelper.FooterProvider {
    private ExchangeHistoryActivity activity;

    ExchangeHistoryActivity$3(ExchangeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View createFooterView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.exchange_footer_empty, parent, false);
    }

    @Override
    public final boolean shouldShowFooter() {
        return true;
    }
}
