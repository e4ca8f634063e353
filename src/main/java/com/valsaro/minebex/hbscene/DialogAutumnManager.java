/*
 * Keeps scene models keyed by page router and shows the one that matches the page now on screen. A
 * tab-change event posts a deferred check, and an activity-change broadcast whose activity_life
 * extra is 0 runs the check directly. The check, showPendingDialog, reads the current router from
 * PageInfoHolder. It hands any matching model to HBSceneAutumnDialog to be queued on the top
 * activity, then drops that router's entry.
 */
package com.valsaro.minebex.hbscene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageInfoHolder;
import com.valsaro.minebex.core.ActivityStack;
import com.torvilia.xretail.sdk.hbscene.model.HBSceneItemModel;
import com.valsaro.minebex.model.HomeActivityChangeTab;
import com.valsaro.minebex.utils.LogUtils;

import java.util.HashMap;

public class DialogAutumnManager {
    private HashMap<String, HBSceneItemModel> models = new HashMap<>();

    /**
     * 核心路由检查
     */
    private void postRouteCheck() {
        // Handler() with no looper binds to the calling thread's looper, which must exist. The
        // check therefore runs as a later message rather than inside the event dispatch.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showPendingDialog();
            }
        });
    }

    /**
     * 显示缓存等待弹窗
     */
    private void showPendingDialog() {
        // With nothing pending, the check ends before page info is read.
        if (models.size() == 0) {
            return;
        }
        PageInfo info = PageInfoHolder.getInstance().getCurrentPageInfo();
        String pageName = info != null ? info.router : null;
        LogUtils.debug("demo_user", "post router= " + pageName);
        if (info != null) {
            pageName = info.router;
        }
        // A null or empty router skips both the lookup and the removal.
        if (!TextUtils.isEmpty(pageName)) {
            HBSceneItemModel model = models.get(pageName);
            if (model != null) {
                // The top activity must be a FragmentActivity for this cast to succeed.
                HBSceneAutumnDialog.showDialog(model, (FragmentActivity) ActivityStack.getInstance().getTopActivity());
            }
            // The entry is removed even when no model was found, so each router's model is offered
            // at most once.
            models.remove(pageName);
        }
    }

    public void onEventMainThread(HomeActivityChangeTab event) {
        postRouteCheck();
    }

    private class ActChangeReceive extends BroadcastReceiver {
        DialogAutumnManager manager = DialogAutumnManager.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.minebex.android.activity_change")) {
                // A missing extra yields -1, so only an explicit 0 triggers the check.
                int activityLife = intent.getIntExtra("activity_life", -1);
                if (activityLife == 0) {
                    manager.showPendingDialog();
                }
            }
        }
    }
}
