/*
 * Inflates the retail pay-success header and caches its child views in fields. It then registers
 * with the default EventBus so ad events can show or hide the banner. The click listeners and the
 * warning callback in this package read this object's activity and warningMessage fields, so those
 * fields are state they share.
 */
package com.valsaro.minebex.pay.module;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.model.LoopModel;
import com.torvilia.xretail.sdk.widget.loopholder.LoopHolder;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.pay.model.RetailAdsModel;
import com.valsaro.minebex.trade.request.GetWarningMessageRequest;

import de.greenrobot.event.EventBus;

public final class PaySuccessRetailHeader {
    public View                  headerView;
    public Activity              activity;
    public LinearLayout          extraContainer;
    public View                  extraPanel;
    public View                  goHomeView;
    public View                  goOrderView;
    TextView                     warningMessage;
    public GetWarningMessageRequest warningRequest;

    public ViewGroup   bannerContainer;
    public LoopHolder  bannerHolder;

    public PaySuccessRetailHeader(Activity activity, ViewGroup parent) {
        this.activity = activity;
        // attachToRoot is false, so this call does not add headerView to parent.
        headerView = LayoutInflater.from(activity).inflate(R.layout.trade_fragment_retail_success_header, parent, false);
        extraContainer = (LinearLayout) headerView.findViewById(R.id.extra_container);
        extraPanel = headerView.findViewById(R.id.extra_panel);
        bannerContainer = (ViewGroup) headerView.findViewById(R.id.pay_success_banner_container);
        goOrderView = headerView.findViewById(R.id.pay_success_go_order);
        goHomeView = headerView.findViewById(R.id.pay_success_go_home);
        warningMessage = (TextView)headerView.findViewById(R.id.pay_success_warning_message);
        // Registration runs after every lookup, so an event delivered later never finds an unset
        // view field.
        EventBus.getDefault().register(this);
    }

    /**
     * event广告
     */
    public final void onEventMainThread(RetailAdsModel model) {
        // A null model, a null list or an empty list hides the banner. Otherwise the banner is
        // shown and the ads list, wrapped in a LoopModel, is bound to bannerHolder.
        if (model == null || model.xretailAds == null || model.xretailAds.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
            LoopModel loopModel = new LoopModel(model.xretailAds, null);
            bannerHolder.bindData(loopModel, 2);
        }
    }

    /**
     * banner
     */
    public final void pauseLoop() {
        // Only clears the auto-scroll flag; no method here sets it again.
        if (bannerHolder != null) {
            bannerHolder.autoScroll = false;
        }
    }
}
