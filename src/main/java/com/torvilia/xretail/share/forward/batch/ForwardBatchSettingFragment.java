/*
 * Shows the batch-forward settings sheet as a dialog fragment and hands the chosen settings back
 * through the shared ForwardBatchSettingMgr singleton. initViews reads the launch arguments.
 * loadData copies the title, button and content list from the manager's ForwardSettingBean, and
 * renderContents creates one view binder per content type and binds each item. refreshView reports
 * the choices to analytics, stores collectExtras() in the manager and posts a ForwardParmsEvent on
 * EventBus before closing, so subscribers read the new parameters from the manager.
 */
package com.torvilia.xretail.share.forward.batch;

import android.view.LayoutInflater;
import android.view.View;

import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.share.forward.BaseForwardSettingFragment;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingPriceContentViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingTemplateContentViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.ForwardSettingViewBinder;
import com.torvilia.xretail.share.state.ForwardParmsEvent;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.analyse.annotation.PageParam;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.core.GsonUtils;
import com.valsaro.minebex.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@PageTrack(name = "批量转发设置浮层", autoTrack = true)
public class ForwardBatchSettingFragment extends BaseForwardSettingFragment {

    @PageParam(key = "ids")
    private String ids;

    @PageParam(key = "event_id")
    private String eventId;

    /**
     * Returns an instance with no arguments set; initViews then returns early, leaving ids,
     * eventId and tickValue unchanged.
     */
    public static ForwardBatchSettingFragment applyImageSettings() {
        return new ForwardBatchSettingFragment();
    }

    @Override
    public final void initViews() {
        // label is reset before the argument check, so it is cleared even when there are no
        // arguments.
        label = "";
        if (getArguments() == null) {
            return;
        }
        ids = getArguments().getString("", "");
        eventId = getArguments().getString("eventId", "");
        tickValue = getArguments().getString("source", "");
    }

    @Override
    public final void initListeners() {
        // The page name is built from tickValue, which initViews sets from the "source" argument.
        AnalyticsTracker.trackFloatStart("e_name", AnalyticsTracker.buildPageNameWithSuffix(tickValue, new String[]{}) + "转发设置浮层");
    }

    @Override
    public final void loadData() {
        // The bean comes from the process-wide manager and is null if nothing has set it; the
        // sheet then shows a toast and closes instead of rendering.
        if (ForwardBatchSettingMgr.INS.getForwardBean() == null) {
            ToastUtil.showToast("页面信息已过期，请刷新");
            dismissAllowingStateLoss();
            return;
        }

        setTitle(ForwardBatchSettingMgr.INS.getForwardBean().forwardTitle);
        setButton(ForwardBatchSettingMgr.INS.getForwardBean().forwardButton);
        // Round-tripping contentArea through JSON gives the fragment its own copy of the content
        // list, so edits to contents leave the manager's bean unchanged.
        contents = (List) JsonUtils.fromJson(GsonUtils.toJsonWithoutNulls(ForwardBatchSettingMgr.INS.getForwardBean().contentArea), new TypeToken<List<ForwardSettingBean.ForwardSettingContent>>() {
        }.getType());
        loadingView.setVisibility(View.GONE);
        applyPriceSettings();
    }

    @Override
    public final void renderContents(final List<ForwardSettingBean.ForwardSettingContent> contents) {
        for (final ForwardSettingBean.ForwardSettingContent content : contents) {
            ForwardSettingViewBinder binder = getBinder(content.type);
            // create and cache a binder the first time a content type is seen
            if (binder == null) {
                String type = content.type;
                // 65535 is the largest char value and matches neither branch index, so an unknown
                // type leaves binder null and the continue below skips that item.
                char typeIndex = 65535;
                // The hashCode switch only narrows the candidates; equals confirms the match, so
                // two strings that share a hash cannot pick the wrong binder.
                switch (type.hashCode()) {
                    case -1710763915:
                        if (type.equals("imageSetting")) {
                            typeIndex = 0;
                            break;
                        }
                        break;
                    case 160735431:
                        if (type.equals("priceSetting")) {
                            typeIndex = 1;
                            break;
                        }
                        break;
                }
                if (typeIndex == 0) {
                    binder = ForwardSettingTemplateContentViewBinder.create(LayoutInflater.from(rootView.getContext()), contentContainer, fragmentType);
                } else if (typeIndex == 1) {
                    binder = ForwardSettingPriceContentViewBinder.create(LayoutInflater.from(rootView.getContext()), contentContainer, fragmentType);
                }
                if (binder == null) {
                    continue;
                }
                addBinder(content.type, binder);
            }
            // noinspection unchecked
            binder.bind(content.getItem());
        }
    }

    @Override
    public final void refreshView() {
        // Builds an alternating key/value list for trackEventClick: the event name, the page name,
        // each extra, then payOnline if the title has a default setting. For example, extras {a=1}
        // give [e_name, page, a, 1, payOnline, value].
        LinkedList linkedList = new LinkedList<>();
        linkedList.add("e_name");
        linkedList.add(AnalyticsTracker.buildPageNameWithSuffix(tickValue, new String[]{}) + "");
        for (Map.Entry<String, Object> entry : collectExtras().entrySet()) {
            linkedList.add(entry.getKey());
            linkedList.add(entry.getValue());
        }
        if (title != null && title.defaultSetting != null) {
            linkedList.add("payOnline");
            linkedList.add(title.defaultSetting.payOnline);
        }
        AnalyticsTracker.trackEventClick(linkedList.toArray());
        // The extras are stored in the manager before the event is posted, so a subscriber reading
        // getParmsMap() on ForwardParmsEvent sees the new values.
        ForwardBatchSettingMgr.INS.setParmsMap(collectExtras());
        EventBus.getDefault().post(new ForwardParmsEvent());
        ToastUtil.showToast("");
        dismissAllowingStateLoss();
    }
}
