/*
 * Assigns and clears the activity's two bound views, as ButterKnife does for each class that uses
 * BindView.
 */
package com.torvilia.xretail.exchange.enter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;

public class ExchangeEnterActivity_ViewBinding implements Unbinder {
    private ExchangeEnterActivity target;

    @UiThread
    public ExchangeEnterActivity_ViewBinding(ExchangeEnterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout change fails here at bind time.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mExchangeHistory = Utils.findRequiredViewAsType(source, R.id.exchange_history, "field 'mExchangeHistory'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeEnterActivity target = this.target;
        // A second unbind is an error, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mExchangeHistory = null;
    }
}
