/*
 * Decides whether to show a template-driven home popup described by a JSON config, and shows it as
 * a DialogFragment. tryShow parses the config and requires a template name. It then checks a show
 * status and an interval rule against the last show time, which is kept in preferences under a key
 * built from the user id and popup id. If allowed, it shows AutumnDialog through the activity's
 * fragment manager and marks popupKey shown in HomeAlertManager. The dialog renders the template
 * through AutumnViewHolder and stores the show time through onReady only once the view is added.
 * On dismiss it resets the manager's showing flag and restarts its alerts.
 */
package com.torvilia.xretail.sdk.hbscene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.minebex.android.hbautumn.viewholder.AutumnViewHolder;
import com.minebex.log.Log2;
import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.hbscene.model.HomePopupConf;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.event.CloseWeexDialogEvent;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public final class HomeAutumnDialog implements AlertDisplay {
    /**
     * A WeakReference lets the activity be collected while this object lives, so get() may return
     * null.
     */
    private WeakReference<FragmentActivity> activityRef;

    /**
     * Read by HomeAlertManager's isShown and markShown; this class never writes it.
     */
    String popupKey;
    /**
     * Kept from the latest config that has a template name. buildAlertKey reads it, so tryShow
     * must set it first.
     */
    private HomePopupConf popupConf;
    private AutumnDialog autumnDialog;


    public HomeAutumnDialog(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean tryShow(String config) {
        // A null or empty config returns false and leaves popupConf unchanged.
        if (!TextUtils.isEmpty(config)) {
            HomePopupConf tempPop = JsonUtils.fromJson(config, HomePopupConf.class);
            // A config with no template name is dropped, and the previous popupConf stays in
            // place.
            if (!TextUtils.isEmpty(tempPop.templateName)) {
                popupConf = tempPop;
                boolean canShow = false;
                // When guideShown is set, the status and interval checks below are skipped.
                // Otherwise the activity must still exist and popupKey must not be marked shown
                // yet.
                if (PriceSwitchState.guideShown) {
                    canShow = true;
                } else if (activityRef != null && activityRef.get() != null &&
                        !HomeAlertManager.getInstance().isShown(popupKey)) {
                    // A showStatus of 0 or less blocks the popup before any stored time is read.
                    if (popupConf.showStatus <= 0) {
                        canShow = false;
                        new StringBuilder("autumn showStatus:").append(popupConf.showStatus);
                    } else {
                        // The stored value is the last show time in seconds, written by onReady. 0
                        // means the popup has never been shown for this user and popup id.
                        long lastShelf = PreferenceUtils.getLong(AppContext.getApplication(),
                                buildAlertKey(), 0L);
                        // interval -1 allows one show per day by TimeUtils.isSameDay, a positive
                        // interval is a minimum gap in seconds, and 0 allows one show ever. Any
                        // other case shows. Example: interval 3600, last shown at 1000 and now
                        // 4000 gives a gap of 3000, which is below 3600, so the popup is blocked.
                        if (lastShelf == 0L) {
                            canShow = true;
                        } else if (popupConf.interval == -1 && TimeUtils.isSameDay(lastShelf,
                                System.currentTimeMillis() / 1000)) { //当天不弹
                            canShow = false;
                        } else if (popupConf.interval > 0 &&
                                System.currentTimeMillis() / 1000 - lastShelf < popupConf.interval) {
                            // 距上次弹出未超过最小间隔
                            canShow = false;
                        } else if (popupConf.interval == 0) { // 弹过一次后不再弹
                            canShow = false;
                        } else {
                            canShow = true;
                        }
                    }
                }
                // The show time is not written here, only from onReady, so a dialog that fails to
                // render does not start the interval.
                if (canShow) {
                    autumnDialog = AutumnDialog.newInstance(popupConf);
                    autumnDialog.listener = new AutumnDialog.AutumnDialogListener() {
                        @Override
                        public void onReady() { //只有Dialog正常显示才记录弹出时间
                            PreferenceUtils.putLong(AppContext.getApplication(), buildAlertKey(),
                                    System.currentTimeMillis() / 1000);
                        }
                    };
                    // Adding the current time to the tag gives each show a distinct tag.
                    autumnDialog.show(
                            activityRef.get().getSupportFragmentManager(),
                            AutumnDialog.class.getSimpleName() + System.currentTimeMillis());
                    // show() catches its own exceptions and sets showFailed instead, so on failure
                    // popupKey is left unmarked and false is returned.
                    if (autumnDialog.showFailed) {
                        return false;
                    }
                    // popupKey is marked as soon as show succeeds, before the dialog has rendered.
                    HomeAlertManager.getInstance().markShown(popupKey);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Joins the logged-in user id (empty when logged out) and the popup id (empty when null). User
     * 42 with popup p1 gives home_autumn_alert_42_p1_new, and a logged-out user with no popup id
     * gives home_autumn_alert___new.
     */
    final String buildAlertKey() {
        return String.format("home_autumn_alert_%s_%s_new",
                AccountHelper.isLogin() ? AccountHelper.getUser().mUId + "" : "",
                popupConf.popupId != null ? popupConf.popupId : "");
    }

    /**
     * 展示模板内容的Dialog
     */
    public static class AutumnDialog extends DialogFragment {

        private AutumnViewHolder viewHolder;
        private HomePopupConf conf;
        private ViewGroup wrapper;
        /**
         * Assigned by tryShow after creation; onActivityCreated calls it only if it is non-null.
         */
        AutumnDialogListener listener;
        /**
         * Set by show when super.show throws; tryShow reads it right after show returns.
         */
        boolean showFailed;

        /**
         * The style is set in the constructor so it applies before the dialog is built. The
         * fragment framework also uses this no-arg constructor to recreate the fragment.
         */
        public AutumnDialog() {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SDKNormallDialogStyle);
        }

        public static AutumnDialog newInstance(HomePopupConf conf) {
            Bundle args = new Bundle();
            // The config travels as a JSON string under model in the arguments, so it survives
            // recreation.
            args.putString("model", conf.toJsonString());
            AutumnDialog dialog = new AutumnDialog();
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (conf != null) {
                // Nothing is saved when conf is null. A saved model takes priority over the
                // arguments in onCreate.
                outState.putString("model", conf.toJsonString());
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String model;
            if (savedInstanceState != null) {
                model = savedInstanceState.getString("model");
            } else {
                // If the arguments have no model, the default is an empty string.
                model = getArguments().getString("model", "");
            }
            conf = JsonUtils.fromJson(model, HomePopupConf.class);
            // If the model does not parse, the dialog dismisses itself and skips the EventBus
            // registration.
            if (conf == null) {
                dismissAllowingStateLoss();
                return;
            }
            // Registration lets onEventMainThread receive close events; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.sdk_dialog_autumn, container, false);
            wrapper = contentView.findViewById(R.id.view_wrapper);
            // The holder is built here, renders in onActivityCreated and is destroyed in
            // onDestroy.
            viewHolder = new AutumnViewHolder
                    .Builder(getContext())
                    .build();
            return contentView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            final HomePopupConf tempPop = conf;
            // With no config or template name, or when createView returns null, the dialog
            // dismisses itself without calling onReady.
            if (tempPop != null && !TextUtils.isEmpty(tempPop.templateName)) {
                String templateName = conf.templateName;
                View view = viewHolder.createView(wrapper, false, conf.templateData, templateName);
                if (view == null) {
                    dismissAllowingStateLoss();
                    return;
                }
                wrapper.addView(view);
                // onReady runs only after the view is in the wrapper, which is the condition for
                // tryShow's stored show time.
                if (listener != null) {
                    listener.onReady();
                }
            } else {
                dismissAllowingStateLoss();
            }
        }

        /**
         * Exceptions from show are logged and recorded in showFailed, so tryShow returns false.
         */
        @Override
        public void show(FragmentManager manager, String tag) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                showFailed = true;
                e.printStackTrace();
                Log2.error("HomeAutumnDialog", e);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Runs on each dismiss, so HomeAlertManager's showing flag is reset before its alerts
            // are restarted.
            HomeAlertManager.getInstance().alertShowing = false;
            HomeAlertManager.getInstance().restartAlerts();
        }

        @Override
        public void onDestroy() {
            // Undoes the onCreate registration and destroys the holder's instance before the
            // fragment is torn down.
            EventBus.getDefault().unregister(this);
            viewHolder.instance.destroy();
            super.onDestroy();
        }

        /**
         * EventBus calls this on the main thread for each CloseWeexDialogEvent. Only one whose
         * data name is closeDialog dismisses the dialog.
         */
        public void onEventMainThread(CloseWeexDialogEvent event) {
            String name = event.data.optString("name");
            if (TextUtils.equals("closeDialog", name)) {
                dismissAllowingStateLoss();
            }
        }

        /**
         * Callback fired once the template view has been added to the wrapper.
         */
        public interface AutumnDialogListener {
            void onReady();
        }
    }
}
