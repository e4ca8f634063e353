/*
 * Shows the forwarding settings sheet for a whole brand event and starts sharing it. The event id,
 * source and store-forward flag are read from the fragment arguments, the event's settings are
 * fetched, and one view binder per settings section is built and cached by section type. A refresh
 * asks the server for share info using the current extras; the reply is either a link, shared
 * through ShareManager or a ShareComponent dialog, or a template, handed to an internal share
 * route. initViews must run before loadData and refreshView, which read eventId and tickValue, and
 * initListeners before any share reply arrives, since the reply handler uses shareHelper and
 * shareController.
 */
package com.torvilia.xretail.share.forward.brand;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.event.ShareEvent;
import com.minebex.common.share.view.ShareDialog;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.share.BBShareInfo;
import com.torvilia.xretail.sdk.share.ShareComponent;
import com.torvilia.xretail.sdk.share.ShareDialogListener;
import com.torvilia.xretail.sdk.share.ShareManager;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.share.ShareChannelConfig;
import com.torvilia.xretail.share.forward.BaseForwardSettingFragment;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.modle.ShareBrandUrlModel;
import com.torvilia.xretail.share.forward.request.GetShareUrlInfoRequest;
import com.torvilia.xretail.share.forward.viewbinder.BrandInfoViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingPriceContentViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingShareContentViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingTemplateContentViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingViewBinder;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.analyse.annotation.PageParam;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.core.GsonUtils;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.ErrorLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PageTrack(name = "转发全场设置浮层", isDialog=true)
public class ForwardBrandSettingFragment extends BaseForwardSettingFragment {
    private BrandInfoViewBinder brandInfoViewBinder;

    /**
     * Public and annotated so page tracking reports it under event_id; set from the "eventId"
     * argument, which defaults to an empty string.
     */
    @PageParam(name="event_id")
    public String eventId;

    /**
     * Empty when the argument is missing; it is sent as a parameter only when non-empty, both with
     * the settings request and with the share URL request.
     */
    private String fromStoreForward;
    /**
     * Kept so that a refresh made while a share URL request is still running is dropped instead of
     * starting a second request.
     */
    private GetShareUrlInfoRequest shareUrlRequest;
    /**
     * Created in initListeners and closed in onDestroy; null before initListeners runs.
     */
    private ShareManager shareHelper;
    /**
     * Created in initListeners; onDestroy unregisters it from the default EventBus if it is
     * registered there.
     */
    private ShareComponent shareController;

    /**
     * Sets no arguments, so the caller must attach a bundle with eventId, source and
     * fromStoreForward, or initViews leaves those fields unset.
     */
    public static ForwardBrandSettingFragment newInstance() {
        return new ForwardBrandSettingFragment();
    }

    @Override
    public final void initViews() {
        // Cleared before the argument check, so label is empty even when there are no arguments.
        label = "";

        // Without arguments eventId, tickValue and fromStoreForward keep whatever values they
        // already had.
        if (getArguments() == null) {
            return;
        }

        eventId = getArguments().getString("eventId", "");
        tickValue = getArguments().getString("source", "");
        fromStoreForward = getArguments().getString("fromStoreForward", "");
    }

    @Override
    public final void initListeners() {
        // The exposure event name is the page name built from the source value with a fixed suffix
        // appended.
        String pageName = AnalyticsTracker.buildPageNameWithSuffix(tickValue);
        AnalyticsTracker.trackFloatStart("e_name", pageName + "转发设置浮层曝光");
        shareHelper = new ShareManager(getActivity());
        shareController = new ShareComponent();
    }

    @Override
    public final void loadData() {
        // Handles the settings response: a successful reply with data is passed to bindSettings,
        // and any other reply only shows its message.
        RequestTerminator<CommonDataModel<ForwardSettingBean>> terminator = new RequestTerminator<CommonDataModel<ForwardSettingBean>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<ForwardSettingBean> data) {
                if (data.isSuccess && data.data != null) {
                    bindSettings(data.data);
                } else {
                    // A failed reply with an empty message gives no feedback beyond hiding the
                    // loading view.
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastUtil.showToast(data.message);
                    }
                }
            }

            @Override
            public void onRequestError(Exception e) {
                ErrorLogger.logError(e);
            }

            @Override
            public void onRequestComplete() {
                // Runs after both success and error, so the loading view is hidden either way.
                loadingView.setVisibility(View.GONE);
            }
        };
        terminator.setApiMethod("xretail.forward.event.setting.get");
        terminator.setRequestType(NetRequest.RequestType.GET);
        // isShare and eventId are always sent; fromStoreForward is added only when it has a value.
        terminator.withUrlParam("isShare", shareMode).withUrlParam("eventId", eventId);
        if (StringUtils.isNotEmpty(fromStoreForward)) {
            terminator.withUrlParam("fromStoreForward", fromStoreForward);
        }
        addRequestToQueue(terminator);
    }

    @Override
    public final void renderContents(List<ForwardSettingBean.ForwardSettingContent> contentBeans) {
        for (ForwardSettingBean.ForwardSettingContent content : contentBeans) {
            ForwardSettingViewBinder binder = getBinder(content.type);
            if (null == binder) {
                switch (content.type) {
                    case "priceSetting":
                        binder = ForwardSettingPriceContentViewBinder.create(
                                LayoutInflater.from(rootView.getContext()),
                                contentContainer,
                                fragmentType);
                        break;
                    case "imageSetting":
                        binder = ForwardSettingTemplateContentViewBinder.create(
                                LayoutInflater.from(rootView.getContext()),
                                contentContainer,
                                fragmentType);
                        break;
                    case "shareSetting":
                        binder = ForwardSettingShareContentViewBinder.create(
                                LayoutInflater.from(rootView.getContext()),
                                contentContainer,
                                fragmentType);
                        // Only the share section gets an extra bottom margin of 8.
                        binder.setBottomMargin(8);
                        break;
                    default:
                        break;
                }

                // Section types other than price, image and share settings are skipped without any
                // binder being cached.
                if (null == binder) {
                    continue;
                }

                addBinder(content.type, binder);
            }
            // Reached both for a cached binder and for a new one, so every known section is
            // rebound on each call.
            binder.bind(content.getItem());
        }
    }

    @Override
    public final void onBrandInfoChanged(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {
        super.onBrandInfoChanged(brandInfo);
        if (null == brandInfoViewBinder) {
            brandInfoViewBinder = BrandInfoViewBinder.create(
                    LayoutInflater.from(rootView.getContext()),
                    contentContainer,
                    fragmentType);
            contentContainer.addView(brandInfoViewBinder.getView());
        }
        brandInfoViewBinder.bind(brandInfo);
    }

    @Override
    public final void refreshView() {
        // The suffix list is empty, so the click log begins with the e_name pair.
        List<String> suffixKvs = new ArrayList<>();
        requestShareUrl(collectExtras(), suffixKvs);
    }

    /**
     * Each extra is copied to three places: the request URL parameters, flat key/value log pairs
     * and the params map later used as share analytics. For extras {a=1} the log array becomes
     * [e_name, page name, a, 1].
     */
    private void requestShareUrl(Map<String, Object> map, List<String> kv) {
        // A request that exists and has not finished blocks a new one; a finished or absent one
        // lets it through.
        if (shareUrlRequest != null && !shareUrlRequest.isFinish()) {
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        // The flag is written into the caller's map, so it also reaches the URL parameters, the
        // log and params in the loop below.
        if (StringUtils.isNotEmpty(fromStoreForward)) {
            map.put("fromStoreForward", fromStoreForward);
        }

        shareUrlRequest = new GetShareUrlInfoRequest();
        shareUrlRequest.mUrlParams.put("eventId", eventId);
        List<String> logParams = new ArrayList<>(kv);
        logParams.add("e_name");
        logParams.add(AnalyticsTracker.buildPageNameWithSuffix(tickValue) + "");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            shareUrlRequest.mUrlParams.put(entry.getKey(), entry.getValue());
            logParams.add(entry.getKey());
            logParams.add(String.valueOf(entry.getValue()));
            params.put(entry.getKey(), entry.getValue());
        }

        // payOnline goes only into the analytics params and the log, not into the request URL.
        if (title != null && title.defaultSetting != null) {
            params.put("payOnline", title.defaultSetting.payOnline);
            logParams.add("payOnline");
            logParams.add(String.valueOf(title.defaultSetting.payOnline));
        }

        AnalyticsTracker.trackEventClick(logParams.toArray());
        shareUrlRequest.setRequestListener(new RequestListener<ShareBrandUrlModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(ShareBrandUrlModel result) {
                if (null != result) {
                    String toast = result.message;
                    // The toast starts as the top-level message and is replaced by the data's own
                    // toast only on the valid path below.
                    if (result.success && null != result.data) {
                        // exactly one of share url and template must be present
                        if ((null == result.data.shareUrl) != (null == result.data.mTemplateName)) {
                            // Enriches the analytics params with the event id, user uid type and
                            // page name before either share branch uses them.
                            params.put("event_id", eventId);
                            params.put("uid_type", XUserManager.getUserInfo().getUidType());
                            String pageName = AnalyticsTracker.buildPageNameWithSuffix(tickValue);
                            params.put("e_name", pageName + "");
                            toast = result.data.toast;
                            if (!TextUtils.isEmpty(toast)) {
                                ToastUtil.showToast(toast);
                            }
                            shareHelper.setPageName(AnalyticsTracker.buildPageNameWithSuffix(tickValue));
                            // Link branch: the share URL is also recorded as the link analytics
                            // value.
                            if (null != result.data.shareUrl) {
                                // share url
                                params.put("link", result.data.shareUrl);
                                // With useBeicangShare set, sharing goes through ShareManager
                                // using the configured brand channel and its part count; the share
                                // data's own kvs map stays empty.
                                if (result.data.useBeicangShare) {
                                    shareHelper.setAnalyticsParams(params);
                                    BBShareInfo.ShareData shareData = new BBShareInfo.ShareData();
                                    shareData.mChannel = ShareChannelConfig.getBrandChannel();
                                    shareData.mLineNum = ShareChannelConfig.getBrandChannelPartCount();
                                    shareData.mDesc = result.data.desc;
                                    shareData.mTitle = result.data.title;
                                    shareData.mIcon = result.data.icon;
                                    shareData.mLink = result.data.shareUrl;
                                    shareData.mCopyLink = result.data.mCopyLink;
                                    shareData.kvs = new HashMap<>();
                                    shareHelper.share(shareData);
                                    return;
                                }
                                // Otherwise the ShareComponent dialog is used; the whole step is
                                // skipped if the fragment has no activity or no brand channel is
                                // configured.
                                shareController.moduleName = AnalyticsTracker.buildPageNameWithSuffix(tickValue);
                                ShareComponent component = shareController;
                                FragmentActivity activity = getActivity();
                                String channel = ShareChannelConfig.getBrandChannel();
                                if (activity != null && channel != null) {
                                    component.analyticsKvs = params;
                                    component.shareParams = new ShareContent();
                                    component.shareParams.title = result.data.title;
                                    component.shareParams.desc = result.data.desc;
                                    component.shareParams.link = result.data.shareUrl;
                                    component.shareParams.icon = result.data.icon;
                                    if (component.shareDialog == null) {
                                        component.shareDialog = new ShareDialog();
                                    }
                                    // The dialog row count is the number of channel names joined
                                    // by underscores, so "a_b_c" gives a line count of 3.
                                    String[] channels = channel.split("_");
                                    component.shareDialog.lineNum = channels.length;
                                    // The e_name value is written again from the module name,
                                    // which holds the same page name built from tickValue.
                                    component.analyticsKvs.put("e_name", component.moduleName + "");
                                    component.shareDialog.show(activity, channel,
                                            new ShareDialogListener(component, activity));
                                    // The copy link is stored in shareTitle after the dialog is
                                    // shown.
                                    component.shareTitle = result.data.mCopyLink;
                                }
                                return;
                            }

                            // Template branch: the share data is serialized into an internal share
                            // URI instead of being shared directly.
                            if (null != result.data.mTemplateName) {
                                BBShareInfo.ShareData shareData = new BBShareInfo.ShareData();
                                shareHelper.setAnalyticsParams(params);
                                // A forward type of "poster_new" replaces the server's template
                                // name with a fixed poster template; any other type keeps the
                                // server's name.
                                if (!TextUtils.isEmpty(result.data.mForwardType)
                                        && result.data.mForwardType.equals("poster_new")) {
                                    shareData.mTemplateName = "xr_share_puzzle_poster_new";
                                } else {
                                    shareData.mTemplateName = result.data.mTemplateName;
                                }

                                shareData.mTemplateDataList = result.data.mTemplateDataList;
                                shareData.needCopyText = result.data.mNeedCopyText;
                                shareData.mCopyLink = result.data.mCopyLink;
                                shareData.isBrandShare = true;
                                // TextUtils.equals accepts null, so a missing forward type also
                                // selects the custom share dialog; only "miniprogram" turns it
                                // off.
                                shareData.mCustomShareDialog = !TextUtils.equals(result.data.mForwardType, "miniprogram");
                                shareData.mChannel = result.data.channel;
                                shareData.mMiniprogramId = result.data.miniProgramId;
                                shareData.mMiniprogramPath = result.data.miniProgramPath;
                                shareData.miniProgramTitle = result.data.miniProgramTitle;
                                shareData.mMiniProgramTemplateName = result.data.mTemplateName;
                                // The first template data entry is reused as the miniprogram
                                // template data, so this line reads element 0 of the list.
                                shareData.mMiniProgramTemplateData = result.data.mTemplateDataList.get(0);
                                shareData.kvs = new HashMap<>();

                                StringBuilder analyticsPrefix = new StringBuilder();
                                // The share kvs come from a fresh call to collectExtras, not from
                                // the enriched analytics params.
                                Map<String, Object> extras = collectExtras();
                                for (Map.Entry<String, Object> extra : extras.entrySet()) {
                                    shareData.kvs.put(extra.getKey(), extra.getValue());
                                }
                                // The prefix is appended after the encoded share info, so it is a
                                // separate query parameter holding the page name.
                                analyticsPrefix.append("&analyse_prefix=" + AnalyticsTracker.buildPageNameWithSuffix(tickValue));
                                // toJsonWithoutNulls leaves null fields out: a null JsonObject field (nezha) written as null does not read back
                                String uri = "xretail://xr/base/share?share_info=" + Uri.encode(GsonUtils.toJsonWithoutNulls(shareData)) + analyticsPrefix.toString();
                                UrlRouter.openWithoutParams(uri, getContext());
                            }
                        } else if (!TextUtils.isEmpty(toast)) {
                            ToastUtil.showToast(toast);
                        }
                    } else if (!TextUtils.isEmpty(toast)) {
                        ToastUtil.showToast(toast);
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        RequestExecutor.execute(shareUrlRequest);
    }

    /**
     * Named for greenrobot EventBus main-thread delivery, so it runs on the UI thread once this
     * object is registered; a share status of 0 closes the sheet, using the state-loss-tolerant
     * dismiss.
     */
    public void onEventMainThread(ShareEvent event) {
        if (event.status == 0) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the share helpers after the base teardown; both checks allow onDestroy to run
        // even if initListeners never did.
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.close();
        }

        if (shareController != null && EventBus.getDefault().isRegistered(shareController)) {
            EventBus.getDefault().unregister(shareController);
        }
    }
}
