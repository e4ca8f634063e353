/*
 * Connects a ForwardSettingButtonViewBinder to its layout. The constructor looks up five views by
 * id in the source view and writes them into the target's fields, and unbind clears those fields
 * again. ButterKnife.bind reaches this class through its name, and the work must run on the UI
 * thread.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.torvilia.xretail.share.R;

public class ForwardSettingButtonViewBinder_ViewBinding implements Unbinder {
    private ForwardSettingButtonViewBinder target;

    @UiThread
    public ForwardSettingButtonViewBinder_ViewBinding(ForwardSettingButtonViewBinder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // has another type. A layout missing any of these ids therefore fails at bind time rather
        // than at first use.
        target.mTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTips'", TextView.class);
        target.mMainBtn = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'mMainBtn'", AdvancedTextView.class);
        target.mLlCopyToMyShop = Utils.findRequiredViewAsType(source, R.id.ll_copy_to_my_shop, "field 'mLlCopyToMyShop'", ViewGroup.class);
        target.mImgCopyToMyShop = Utils.findRequiredViewAsType(source, R.id.cb_copy_to_my_shop, "field 'mImgCopyToMyShop'", ImageView.class);
        target.mTvCopyToMyShop = Utils.findRequiredViewAsType(source, R.id.tv_copy_to_my_shop, "field 'mTvCopyToMyShop'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardSettingButtonViewBinder target = this.target;
        // A second unbind throws instead of doing nothing; target is nulled first, which is what
        // makes this guard hold.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the layout be collected while the binder object lives
        // on.
        target.mTips = null;
        target.mMainBtn = null;
        target.mLlCopyToMyShop = null;
        target.mImgCopyToMyShop = null;
        target.mTvCopyToMyShop = null;
    }
}
