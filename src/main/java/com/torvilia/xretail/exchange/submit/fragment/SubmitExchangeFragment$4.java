/*
 * Captures the generic type List<ExchangeEditData.Item> so the submit handler can serialize the
 * selected items with their element type intact.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import com.torvilia.xretail.exchange.edit.model.ExchangeEditData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SubmitExchangeFragment$4 extends TypeToken<List<ExchangeEditData.Item>>{
    private SubmitExchangeFragment fragment;

    SubmitExchangeFragment$4(SubmitExchangeFragment fragment) {
        this.fragment = fragment;
    }




}
