/*
 * Settings sheet for forwarding a store, filling the hooks of BaseForwardSettingFragment.
 * initViews reads the store code and the source from the arguments. loadData requests the store
 * settings with isShare, storeCode and five more argument values, and renderContents builds or
 * reuses one view binder per content type. refreshView passes storeCode, the product and event ids
 * and the base class's collected extras to the share template route, then closes the sheet.
 */
package com.torvilia.xretail.share.forward.store;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.share.forward.BaseForwardSettingFragment;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingPriceContentViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingShareContentViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingTemplateContentViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingViewBinder;
import com.torvilia.xretail.share.utils.ShareUtils;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.utils.ErrorLogger;

import java.util.List;
import java.util.Map;

/**
 * Forward settings of the store tool (route action xr/share/store_tool). Loads its settings (price, picture, share content), and on
 * confirm shares with the chosen settings through the share template page.
 */
public class ForwardStoreSettingFragment extends BaseForwardSettingFragment {
    /**
     * Sent as storeCode in both the settings request and the share route; it is empty when no
     * arguments were given.
     */
    private String storeCode = "";

    public static ForwardStoreSettingFragment newInstance() {
        return new ForwardStoreSettingFragment();
    }

    @Override
    protected final void initViews() {
        // label is cleared before the argument check. Without arguments, storeCode stays empty and
        // tickValue is left unchanged.
        label = "";
        if (getArguments() == null) {
            return;
        }
        storeCode = getArguments().getString("storeCode", "");
        tickValue = getArguments().getString("source", "");
    }

    @Override
    protected final void initListeners() {
        // Logs the sheet's exposure under a page name built from the source that initViews read.
        AnalyticsTracker.trackFloatStart("e_name", AnalyticsTracker.buildPageNameWithSuffix(tickValue) + "店铺转发设置浮层曝光");
    }

    @Override
    protected final void loadData() {
        RequestTerminator<CommonDataModel<ForwardSettingBean>> terminator = new RequestTerminator<CommonDataModel<ForwardSettingBean>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<ForwardSettingBean> data) {
                // A response that fails or has no data is not bound; its message is toasted only
                // when it is not empty.
                if (data.isSuccess && data.data != null) {
                    bindSettings(data.data);
                } else if (!TextUtils.isEmpty(data.message)) {
                    ToastUtil.showToast(data.message);
                }
            }

            @Override
            public void onRequestError(Exception e) {
                ErrorLogger.logError(e);
            }

            @Override
            public void onRequestComplete() {
                // Hides the loading view after success or error.
                loadingView.setVisibility(View.GONE);
            }
        };
        terminator.setApiMethod("xretail.forward.store.setting.get");
        terminator.setRequestType(NetRequest.RequestType.GET);
        terminator.withUrlParam("isShare", shareMode).withUrlParam("storeCode", storeCode);
        // Each key is passed on from the arguments, with an empty string for any that is missing,
        // so the request carries all five keys.
        for (String key : new String[] {"temType", "priceType", "iid", "pid", "eventId"}) {
            terminator.withUrlParam(key, getArguments().getString(key, ""));
        }
        addRequestToQueue(terminator);
    }

    @Override
    protected final void renderContents(List<ForwardSettingBean.ForwardSettingContent> contentBeans) {
        for (ForwardSettingBean.ForwardSettingContent content : contentBeans) {
            // Looks up the binder cached for this type; only a type seen for the first time
            // inflates a new one.
            ForwardSettingViewBinder binder = getBinder(content.type);
            if (binder == null) {
                LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
                if ("priceSetting".equals(content.type)) {
                    binder = ForwardSettingPriceContentViewBinder.create(inflater, contentContainer, fragmentType);
                } else if ("imageSetting".equals(content.type)) {
                    binder = ForwardSettingTemplateContentViewBinder.create(inflater, contentContainer, fragmentType);
                } else if ("shareSetting".equals(content.type)) {
                    binder = ForwardSettingShareContentViewBinder.create(inflater, contentContainer, fragmentType);
                }
                // Unknown content types get no binder and are skipped.
                if (binder == null) {
                    continue;
                }
                addBinder(content.type, binder);
            }
            binder.bind(content.getItem());
        }
    }

    @Override
    protected final void refreshView() {
        StringBuilder target = new StringBuilder("xretail://xr/base/share?api_method=xretail.share.template&request_type=post&storeCode=")
                .append(storeCode);
        // Unlike the settings request, the route carries only iid, pid and eventId from the
        // arguments, not temType or priceType. With storeCode s1, iid 9 and the other two missing,
        // the route continues storeCode=s1&iid=9&pid=&eventId= before the extras.
        for (String key : new String[] {"iid", "pid", "eventId"}) {
            target.append('&').append(key).append('=').append(getArguments().getString(key, ""));
        }
        for (Map.Entry<String, Object> entry : collectExtras().entrySet()) {
            target.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        ShareUtils.navigate(getContext(), target.toString());
        // Closes the sheet whatever shareMode is.
        dismissAllowingStateLoss();
    }
}
