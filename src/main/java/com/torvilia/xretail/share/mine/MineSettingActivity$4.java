/*
 * Handles the result of the settings load request. A usable response is stored in the activity's
 * settingData and bound into every module. A null, unsuccessful or data-less response, or a
 * request error, puts the empty view into an error state whose retry reloads. On completion, a
 * pending "bottom" position scrolls the page to its end.
 */
package com.torvilia.xretail.share.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.torvilia.xretail.share.mine.request.modle.ShareMineSettingWrapperBean;
import com.valsaro.minebex.net.RequestListener;

final class MineSettingActivity$4 implements RequestListener<ShareMineSettingWrapperBean> {
    final MineSettingActivity activity;

    MineSettingActivity$4(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ShareMineSettingWrapperBean shareMineSettingWrapperBean) {
        if (shareMineSettingWrapperBean == null || !shareMineSettingWrapperBean.success || shareMineSettingWrapperBean.data == null) {
            activity.emptyView.showError(new MineSettingActivity$4$2(this));
            return;
        }

        // The stored bean is also what the save-failure paths redraw from.
        activity.settingData = shareMineSettingWrapperBean.data;
        activity.refreshViews(activity.settingData); // 显示数据
    }

    @Override
    public final void onComplete() {
        if (TextUtils.equals(activity.position, "bottom")) {
            // Cleared before scrolling so later reloads do not scroll again, including the reload
            // after each successful save.
            activity.position = null;
            activity.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public final void onError(Exception e) {
        // The exception goes to the activity's common handler first, and then the retryable error
        // state is shown.
        activity.handleException(e);
        activity.emptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.emptyView.showLoading();
                activity.loadSettings();
            }
        });
    }
}
