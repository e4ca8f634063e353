/*
 * Click listener that closes the settings screen and goes back to the previous page through
 * IntentLauncher, using the activity it was built with.
 */
package com.torvilia.xretail.share.mine;

import android.view.View;

import com.torvilia.xretail.sdk.navigation.IntentLauncher;

final class MineSettingActivity$1 implements View.OnClickListener {
    private MineSettingActivity activity;

    MineSettingActivity$1(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IntentLauncher.goBackToPrevious(activity);
    }
}
