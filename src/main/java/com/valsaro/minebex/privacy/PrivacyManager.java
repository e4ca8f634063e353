package com.valsaro.minebex.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.privacy.view.PrivacyDialogScrollView;
import com.valsaro.minebex.utils.PreferenceUtils;

/**
 * The privacy agreement of the first start. Once the user agrees, the agreement is stored and the
 * host is told (onPrivacyAgreed); later starts only confirm it (onPrivacyConfirmed). Declining
 * closes the app: it cannot be used without the agreement.
 */
public final class PrivacyManager {
    static final String KEY_AGREED = "privacy_agreement_agreed";
    private static PrivacyManager instance;

    public PrivacyCallback callback;

    public static synchronized PrivacyManager getInstance() {
        if (instance == null) {
            instance = new PrivacyManager();
        }
        return instance;
    }

    public static boolean isAgreed(Context context) {
        return PreferenceUtils.getBoolean(context, KEY_AGREED, false);
    }

    /** Confirms a stored agreement or, if there is none, shows the dialog. */
    void check(Activity activity) {
        PrivacyCallback cb = callback;
        if (isAgreed(activity.getApplicationContext()) || (cb != null && cb.isPreviewMode())) {
            if (cb != null) {
                cb.onPrivacyConfirmed();
            }
        } else {
            show(activity);
        }
    }

    /** Shows the dialog over the given activity (or the current one). */
    public void show(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : AppContext.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PrivacyCallback cb = callback;
        String brand = cb != null && cb.getBrandName() != null ? cb.getBrandName() : "";
        TextView text = new TextView(activity);
        text.setText(activity.getString(R.string.privacy_dialog_message, brand));
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, 0);
        PrivacyDialogScrollView scrollView = new PrivacyDialogScrollView(activity);
        scrollView.addView(text);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setView(scrollView)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_dialog_agree, new AgreeListener(this, activity))
                .setNegativeButton(R.string.privacy_dialog_disagree, new DisagreeListener(activity))
                .show();
    }

    /*
     * Named classes, not anonymous ones: the name PrivacyManager$1 belongs to the start-up thread
     * class of this package.
     */
    static final class AgreeListener implements DialogInterface.OnClickListener {
        private final PrivacyManager manager;
        private final Activity activity;

        AgreeListener(PrivacyManager manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            PreferenceUtils.putBoolean(activity.getApplicationContext(), KEY_AGREED, true);
            PrivacyCallback cb = manager.callback;
            if (cb != null) {
                cb.onPrivacyAgreed();
            }
        }
    }

    static final class DisagreeListener implements DialogInterface.OnClickListener {
        private final Activity activity;

        DisagreeListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }
}
