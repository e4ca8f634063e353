/*
 * Retry listener for the empty view's load-error state. It switches the view back to loading and
 * requests the settings again.
 */
package com.torvilia.xretail.share.mine;

import android.view.View;

final class MineSettingActivity$4$2 implements View.OnClickListener {
    private MineSettingActivity$4 listener;

    MineSettingActivity$4$2(MineSettingActivity$4 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.activity.emptyView.showLoading();
        listener.activity.loadSettings();
    }
}
