package com.torvilia.xretail.exchange.submit.module;

import android.view.View;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.navigation.UrlRouter;

/**
 * The check-list button of the submit header: opens the list of the chosen items.
 */
public final class SubmitHeaderModule$1 implements View.OnClickListener {
    private SubmitHeaderModule module;

    public SubmitHeaderModule$1(SubmitHeaderModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        UrlRouter.openWithoutParams(HBRouter.URL_SCHEME + "://xr/exchange/list", module.context);
    }
}
