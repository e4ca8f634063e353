/*
 * Page section for a status text and an optional description, hidden when both are empty.
 */
package com.valsaro.minebex.expensepay.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.expensepay.model.ExpPayStatusData;

public class ExpPayStatusModule extends ExpPayBaseModule<ExpPayStatusData> {

    @BindView(R.id.status_text)
    TextView mStatusText;
    @BindView(R.id.status_desc)
    TextView mStatusDesc;


    public ExpPayStatusModule(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.trade_expense_pay_status;
    }

    @Override
    protected final void renderData(ExpPayStatusData data) {
        // The section hides only if both strings are null or empty; for example, statusText "Paid"
        // with a null statusDesc keeps it visible. This check runs after bindData has already made
        // the root visible for non-null data.
        if (TextUtils.isEmpty(data.statusDesc) && TextUtils.isEmpty(data.statusText)) {
            mRootView.setVisibility(View.GONE);
        } else {
            mRootView.setVisibility(View.VISIBLE);
            ViewHelper.setText(mStatusText, data.statusText, View.GONE);
            ViewHelper.setText(mStatusDesc, data.statusDesc, View.GONE);
        }
    }
}
