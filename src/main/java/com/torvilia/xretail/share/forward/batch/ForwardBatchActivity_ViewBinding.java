/*
 * Binds the views of a batch-forward screen to the fields of a ForwardBatchActivity and wires
 * three click handlers, in the form ButterKnife uses for its bindings. The constructor looks up
 * each view under the given root, casts it to the field's type, stores it on the activity and
 * keeps the clickable views in its own fields. unbind() reverses this by nulling the activity's
 * view fields and detaching the listeners. Each binding object can be unbound once, because a
 * second call finds target already null and throws.
 */
package com.torvilia.xretail.share.forward.batch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.torvilia.xretail.share.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ForwardBatchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind(); a null value marks the binding as already cleared.
     */
    private ForwardBatchActivity target;
    /**
     * The clickable views are kept only so unbind() can remove their listeners, since each
     * listener captures the activity.
     */
    private View shareButtonView;
    private View backIconView;
    private View choiceAllView;

    @UiThread
    public ForwardBatchActivity_ViewBinding(final ForwardBatchActivity forwardBatchActivity, View view) {
        this.target = forwardBatchActivity;
        forwardBatchActivity.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
        forwardBatchActivity.mForwardArea = Utils.findRequiredViewAsType(view, R.id.forward_setting_area, "field 'mForwardArea'", RelativeLayout.class);
        forwardBatchActivity.mForwardContentArea = Utils.findRequiredViewAsType(view, R.id.forward_setting_area_contents, "field 'mForwardContentArea'", LinearLayout.class);
        forwardBatchActivity.mForwardAreaSetting = Utils.findRequiredViewAsType(view, R.id.forward_setting_area_setting, "field 'mForwardAreaSetting'", TextView.class);
        forwardBatchActivity.mShareButtonContent = Utils.findRequiredViewAsType(view, R.id.share_btn_content, "field 'mShareButtonContent'", TextView.class);
        // share_button backs both a field and a click handler, so it is fetched once as a plain
        // View and then cast, letting one lookup serve both.
        View shareButton = Utils.findRequiredView(view, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
        forwardBatchActivity.mShareButton = Utils.castView(shareButton,R.id.share_button, "field 'mShareButton'", LinearLayout.class);
        this.shareButtonView = shareButton;
        // The debouncing listener ignores a second click that arrives before the first one's reset
        // has run, so a quick double tap calls onShareClicked once.
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View v) {
                forwardBatchActivity.onShareClicked();
            }
        });
        forwardBatchActivity.mCbClickChoiceAll = Utils.findRequiredViewAsType(view, R.id.cb_chocie_all, "field 'mCbClickChoiceAll'", ImageView.class);
        forwardBatchActivity.mTvClickChoiceAll = Utils.findRequiredViewAsType(view, R.id.tv_chocie_all, "field 'mTvClickChoiceAll'", TextView.class);
        forwardBatchActivity.mLlCopyToMyShop = Utils.findRequiredViewAsType(view, R.id.ll_copy_to_my_shop, "field 'mLlCopyToMyShop'", LinearLayout.class);
        forwardBatchActivity.mCbCopyToMyShop = Utils.findRequiredViewAsType(view, R.id.cb_copy_to_my_shop, "field 'mCbCopyToMyShop'", ImageView.class);
        forwardBatchActivity.mTvCopyToMyShop = Utils.findRequiredViewAsType(view, R.id.tv_copy_to_my_shop, "field 'mTvCopyToMyShop'", TextView.class);
        forwardBatchActivity.mPullToRefreshRV = Utils.findRequiredViewAsType(view, R.id.pull_to_refresh_rv, "field 'mPullToRefreshRV'", PullToRefreshRecyclerView.class);
        forwardBatchActivity.mEmptyView = Utils.findRequiredViewAsType(view, R.id.share_empty_view, "field 'mEmptyView'", LimitedEmptyView.class);
        // back_icon and fl_chocie_all have no activity field; only their listeners are bound.
        View backIcon = Utils.findRequiredView(view, R.id.back_icon, "method 'onBackClicked'");
        this.backIconView = backIcon;
        backIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View v) {
                forwardBatchActivity.onBackClicked();
            }
        });
        View choiceAll = Utils.findRequiredView(view, R.id.fl_chocie_all, "method 'onChoiceAllClicked'");
        this.choiceAllView = choiceAll;
        choiceAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View v) {
                forwardBatchActivity.onChoiceAllClicked();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ForwardBatchActivity forwardBatchActivity = this.target;
        // A null target means unbind() already ran, so a second call fails here instead of
        // reaching the null view fields below.
        if (forwardBatchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so even if a later step throws, a repeat call is
        // still rejected.
        this.target = null;
        forwardBatchActivity.mTitle = null;
        forwardBatchActivity.mForwardArea = null;
        forwardBatchActivity.mForwardContentArea = null;
        forwardBatchActivity.mForwardAreaSetting = null;
        forwardBatchActivity.mShareButtonContent = null;
        forwardBatchActivity.mShareButton = null;
        forwardBatchActivity.mCbClickChoiceAll = null;
        forwardBatchActivity.mTvClickChoiceAll = null;
        forwardBatchActivity.mLlCopyToMyShop = null;
        forwardBatchActivity.mCbCopyToMyShop = null;
        forwardBatchActivity.mTvCopyToMyShop = null;
        forwardBatchActivity.mPullToRefreshRV = null;
        forwardBatchActivity.mEmptyView = null;
        // Each listener is removed before its view reference is dropped, so the view no longer
        // reaches the activity through the captured listener.
        this.shareButtonView.setOnClickListener(null);
        this.shareButtonView = null;
        this.backIconView.setOnClickListener(null);
        this.backIconView = null;
        this.choiceAllView.setOnClickListener(null);
        this.choiceAllView = null;
    }
}
