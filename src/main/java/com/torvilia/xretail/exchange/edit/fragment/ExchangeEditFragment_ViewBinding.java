/*
 * Binds the edit fragment's view fields to the views under a given root by id, and later clears
 * them. The constructor looks up each id with Utils.findRequiredViewAsType. That call throws an
 * error naming the field if a view is missing or has another type, so construction either sets
 * every field or fails. unbind sets every field to null and drops the target, and it can run only
 * once.
 */
package com.torvilia.xretail.exchange.edit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class ExchangeEditFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private ExchangeEditFragment target;

    /**
     * Annotated for the UI thread because it reads views from the hierarchy and assigns them to
     * the fragment.
     */
    @UiThread
    public ExchangeEditFragment_ViewBinding(ExchangeEditFragment target, View source) {
        this.target = target;

        // Each id has to exist in the root it is given; the fragment passes the view it inflated
        // from exchange_edit_fragment.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mExchangeRule = Utils.findRequiredViewAsType(source, R.id.exchange_rule, "field 'mExchangeRule'", TextView.class);
        target.mUnqualifiedText = Utils.findRequiredViewAsType(source, R.id.unqualified_text, "field 'mUnqualifiedText'", TextView.class);
        target.mTopBarContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopBarContainer'", RelativeLayout.class);
        target.mRuleText = Utils.findRequiredViewAsType(source, R.id.rule_text, "field 'mRuleText'", TextView.class);
        target.mRemindPrice = Utils.findRequiredViewAsType(source, R.id.remind_price, "field 'mRemindPrice'", TextView.class);
        target.mRemindText = Utils.findRequiredViewAsType(source, R.id.remind_text, "field 'mRemindText'", TextView.class);
        target.mRuleContainer = Utils.findRequiredViewAsType(source, R.id.rule_container, "field 'mRuleContainer'", LinearLayout.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
        target.mFeePrice = Utils.findRequiredViewAsType(source, R.id.fee_price, "field 'mFeePrice'", TextView.class);
        // The button and the disable text must be AdvancedTextView in the layout, otherwise the
        // typed lookup fails.
        target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AdvancedTextView.class);
        target.mApplyBtnContainer = Utils.findRequiredViewAsType(source, R.id.apply_btn_container, "field 'mApplyBtnContainer'", LinearLayout.class);
        target.mDisableText = Utils.findRequiredViewAsType(source, R.id.disable_text, "field 'mDisableText'", AdvancedTextView.class);
        target.mExchangeProductList = Utils.findRequiredViewAsType(source, R.id.exchange_product_list, "field 'mExchangeProductList'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LimitedEmptyView.class);
    }

    /**
     * Subclasses that override this have to call it, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        ExchangeEditFragment target = this.target;
        // A second call throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so a later unbind call sees null, while the local copy is
        // still used to reset the fields.
        this.target = null;

        // Sets every bound field back to null, which drops the fragment's references to the views
        // of the old layout.
        target.mIvBack = null;
        target.mExchangeRule = null;
        target.mUnqualifiedText = null;
        target.mTopBarContainer = null;
        target.mRuleText = null;
        target.mRemindPrice = null;
        target.mRemindText = null;
        target.mRuleContainer = null;
        target.mTotalPrice = null;
        target.mFeePrice = null;
        target.mBtnApply = null;
        target.mApplyBtnContainer = null;
        target.mDisableText = null;
        target.mExchangeProductList = null;
        target.mEmptyView = null;
    }
}
