/*
 * A home-page alert dialog run as a DialogTask, limited by show counters stored in preferences.
 * setAlertModel must be called before handleData, canShow or show, because all three read
 * alertModel. handleData parses content into a HomeAutumnModel and, if it has a template name and
 * canShow passes, shows it at once. canShow fails when the activity is gone, when SceneRegistry
 * already marks this key as showing, or when the control type is not "day"; otherwise it compares
 * stored daily and total counts with the alert's limits. Once the nested fragment renders, its
 * listener marks the key showing and records the show, and dismissal clears the registry flag.
 */
package com.valsaro.minebex.hbscene;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minebex.android.dialog.DialogTask;
import com.minebex.android.hbautumn.render.AutumnRenderer;
import com.minebex.log.Logger;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.account.AccountManager;
import com.valsaro.minebex.beibeiapp.R;
import com.valsaro.minebex.event.EventMessage;
import com.torvilia.xretail.sdk.hbscene.model.HomeAlertModel;
import com.torvilia.xretail.sdk.hbscene.model.HomeAutumnModel;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.utils.DateUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PrefUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class HomeAutumnDialog implements DialogTask {
    private WeakReference<FragmentActivity> activityRef;
    private AutumnDialog dialog;
    private HomeAutumnModel model;
    /**
     * Supplies the close-button flag, the show limits and the key that make up the preference key.
     */
    private HomeAlertModel alertModel;

    public HomeAutumnDialog(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void show() {
        dialog = AutumnDialog.newInstance(model, alertModel.mUseAutumnCloseBtn);
        dialog.setOnShowListener(new AutumnDialog.OnShowListener() {
            // onShow fires only after the fragment has added its rendered view, so failed renders
            // are neither marked showing nor counted.
            @Override
            public void onShow() {
                // 设置dialog status 全局store
                SceneRegistry.getInstance().markShowing(getSpKey());
                recordShow();
            }
        });
        // The millis suffix keeps fragment tags distinct across repeated shows.
        dialog.show(activityRef.get().getSupportFragmentManager(), AutumnDialog.class.getSimpleName() + String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            // Plain dismiss is used here, while the fragment's own close paths allow state loss.
            dialog.dismiss();
        }
    }

    @Override
    public boolean canShow() {
        if (activityRef == null
                || activityRef.get() == null
                || SceneRegistry.getInstance().isShowing(getSpKey())) {
            return false;
        }
        // With nothing stored, loadResult returns a fresh record with zero counts and timestamp 0.
        SharedResult loadSharedResult = loadResult();
        // Only the "day" control type can pass; any other value never shows.
        if (TextUtils.equals("day", alertModel.mShowControlType)) {
            if (DateUtils.isSameDay(loadSharedResult.timestamp, DateUtils.getCurrentTime())) {
                // Example: with mShowControlCount 2 and mMaxShowCount 5, a same-day record of
                // countday 1 and countall 4 passes, while countday 2 fails.
                if (loadSharedResult.countday < alertModel.mShowControlCount && loadSharedResult.countall < alertModel.mMaxShowCount) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // On a new day the daily count is treated as reset and only the total is checked;
                // countall 5 against a maximum of 5 fails.
                if (loadSharedResult.countall < alertModel.mMaxShowCount) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int getPriority() {
        // Fixed priority 500, and all flags false, for every home alert.
        return 500;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isCover() {
        return false;
    }

    @Override
    public boolean isDismissWhenCover() {
        return false;
    }

    @Override
    public String getSceneId() {
        return "";
    }

    @Override
    public boolean handleData(String content) {
        if (!TextUtils.isEmpty(content)) {
            HomeAutumnModel delegateModel = JsonUtils.fromJson(content, HomeAutumnModel.class);
            if (!TextUtils.isEmpty(delegateModel.mAutumnTemplateName)) {
                this.model = delegateModel;
                // The task shows itself directly here and returns true only when it was actually
                // shown.
                if (canShow()) {
                    show();
                    return true;
                }
            }
        }
        return false;
    }

    public void setAlertModel(HomeAlertModel alertModel) {
        this.alertModel = alertModel;
    }

    private String getSpKey() {
        // The key is scoped per user unless login is ignored. For uid 42 and mKey "abc" it is
        // "home_autumn_alert_42_abc"; logged out, it is "home_autumn_alert__abc".
        String loginUid = alertModel.mIgnoreLoginState ? "ignore-login" : AccountManager.isLogin() ? AccountManager.getUser().mUId + "" : "";
        return String.format("home_autumn_alert_%s_%s", loginUid, alertModel.mKey == null ? "" : alertModel.mKey);
    }

    private void recordShow() {
        String key = getSpKey();
        if (activityRef != null && activityRef.get() != null) {
            String dict = PrefUtils.getString(activityRef.get(), key);
            if (!TextUtils.isEmpty(dict)) {
                SharedResult sharedResult = JsonUtils.fromJson(dict, SharedResult.class);
                // If the stored JSON does not parse, nothing is written and the counts stay as
                // they were.
                if (sharedResult != null) {
                    // On the same day both counters rise; on a new day the timestamp moves to now,
                    // countday restarts at 1 and countall still rises.
                    if (DateUtils.isSameDay(sharedResult.timestamp, DateUtils.getCurrentTime())) {
                        sharedResult.countday++;
                        sharedResult.countall++;
                    } else {
                        sharedResult.timestamp = DateUtils.getCurrentTime();
                        sharedResult.countday = 1;
                        sharedResult.countall++;
                    }
                    PrefUtils.putString(activityRef.get(), key, sharedResult.toJsonString());
                }
            } else {
                // The first recorded show starts both counters at 1.
                SharedResult sharedResult = new SharedResult();
                sharedResult.timestamp = DateUtils.getCurrentTime();
                sharedResult.countday = 1;
                sharedResult.countall = 1;
                PrefUtils.putString(activityRef.get(), key, sharedResult.toJsonString());
            }
        }
    }

    private SharedResult loadResult() {
        String key = getSpKey();
        SharedResult sharedResult;
        // This dereferences the activity without a check, so it relies on canShow having confirmed
        // the activity first.
        String dict = PrefUtils.getString(activityRef.get(), key);
        if (!TextUtils.isEmpty(dict)) {
            sharedResult = JsonUtils.fromJson(dict, SharedResult.class);
        } else {
            sharedResult = new SharedResult();
        }
        return sharedResult;
    }

    /**
     * The JSON record kept per preference key: the timestamp marks the day the daily count belongs
     * to.
     */
    private static class SharedResult extends MineBexBaseModel {
        @SerializedName("timestamp")
        public long timestamp;
        @SerializedName("countall")
        public int countall;
        @SerializedName("countday")
        public int countday;
    }

    public static class AutumnDialog extends DialogFragment {

        private AutumnRenderer renderer;
        private HomeAutumnModel model;
        private ViewGroup wrapper;
        private OnShowListener onShowListener;
        private boolean closeButton;

        public void setOnShowListener(OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
        }

        public static AutumnDialog newInstance(HomeAutumnModel delegateModel, boolean closeButton) {
            Bundle args = new Bundle();
            args.putString("model", delegateModel.toJsonString());
            args.putBoolean("close_btn", closeButton);
            AutumnDialog outerDialog = new AutumnDialog();
            outerDialog.setArguments(args);
            return outerDialog;
        }

        public AutumnDialog() {
            setStyle(1, R.style.SDKNormallDialogStyle);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String modelStr;
            if (savedInstanceState != null) {
                // Saved state falls back to the arguments when it lacks a model.
                modelStr = savedInstanceState.getString("model", getArguments().getString("model", ""));
            } else {
                modelStr = getArguments().getString("model", "");
            }
            closeButton = getArguments().getBoolean("close_btn", false);
            model = JsonUtils.fromJson(modelStr, HomeAutumnModel.class);
            // A model that fails to parse closes the dialog, and in that case the fragment does
            // not register on EventBus.
            if (model == null) {
                dismissAllowingStateLoss();
            } else {
                EventBus.getDefault().register(this);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int layoutId;
            // As written, a true flag selects sdk_dialog_autumn and false selects the with-close
            // layout.
            if (closeButton) {
                layoutId = R.layout.sdk_dialog_autumn;
            } else {
                layoutId = R.layout.bbsdk_autumn_dialog_with_close;
            }
            View topView = inflater.inflate(layoutId, container, false);
            wrapper = (ViewGroup) topView.findViewById(R.id.view_wrapper);
            View closeView = topView.findViewById(R.id.view_cancel);
            // Layouts without a view_cancel view get no close handler.
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Logger.log("View onClick eventinject:" + view);
                        dismissAllowingStateLoss();
                    }
                });
            }

            AutumnRenderer.Builder envBuilder = new AutumnRenderer.Builder(getContext());

            renderer = envBuilder.build();

            return topView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A missing template name closes the dialog, because the renderer needs it to build a
            // view.
            if (model == null || TextUtils.isEmpty(model.mAutumnTemplateName)) {
                dismissAllowingStateLoss();
            } else {
                String templateName = model.mAutumnTemplateName;
                View view = renderer.createView(wrapper, false, model.mAutumnTemplateData, templateName);
                if (view == null) {
                    dismissAllowingStateLoss();
                } else {
                    wrapper.addView(view);
                    // The listener runs only after a successful render, and this is what triggers
                    // counting and the showing mark.
                    if (onShowListener != null) {
                        onShowListener.onShow();
                    }
                }
            }
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            // Exceptions from the framework show, such as a commit after state was saved, are
            // logged instead of thrown back to the caller.
            try {

                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("HomeAutumnDialog", e);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // The registry's showing flag is cleared without a key, so any key marked earlier is
            // released.
            SceneRegistry.getInstance().clearShowing();
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            renderer.release();
            super.onDestroy();
        }

        public void onEventMainThread(EventMessage e) {
            // Only a "closeDialog" name closes the dialog; other names are ignored.
            String name = e.data.optString("name");
            if (TextUtils.equals("closeDialog", name)) {
                dismissAllowingStateLoss();
            }
        }

        public interface OnShowListener {
            void onShow();
        }
    }
}
