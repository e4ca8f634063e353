/*
 * Shows a full-screen, dimmed popup with one ad image sized from the screen width, plus a close
 * button. A caller picks an ad with findActiveAd and builds the fragment with newInstance, which
 * puts the scene id and ad into the arguments. onCreate reads them back, onCreateView loads the
 * image, and onSaveInstanceState writes the same two keys so a recreated fragment gets them again.
 * Tapping the image runs the ad's click handling and then dismisses, tapping close only dismisses,
 * and each dismissal clears the home alert manager's showing flag.
 */
package com.torvilia.xretail.store.home.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torvilia.xretail.store.R;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DisplayUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.utils.ad.AdClickHandler;

import java.util.List;

public class AdsDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView adImageView;
    private ImageView dismissButton;

    private String sceneId;
    private Ads ads;

    public static AdsDialogFragment newInstance(String sceneId, Ads ads) {
        Bundle bundle = new Bundle();
        bundle.putString("scene_id", sceneId);
        bundle.putParcelable("ads", ads);
        AdsDialogFragment dialogFragment = new AdsDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Returns the first ad, in list order, that is non-null, has a non-empty image, has an e_name
     * equal to sceneId, and whose inclusive begin..end window holds the current time; returns null
     * for an empty list or no match. sceneId must be non-null once a candidate reaches the equals
     * check.
     */
    public static Ads findActiveAd(List<Ads> adsList, String sceneId) {
        for (Ads ads : adsList) {
            if (ads != null && !TextUtils.isEmpty(ads.img) && sceneId.equals(ads.e_name)) {
                // Milliseconds are divided down to seconds before the compare, so
                // 1,700,000,000,500 ms becomes 1,700,000,000, and begin 1,700,000,000 still
                // matches.
                long currentTimestamp = TimeUtils.getCurrentTimeMillis() / 1000L;
                if (currentTimestamp >= ads.begin && currentTimestamp <= ads.end) {
                    return ads;
                }
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null)
            return;
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) return;
        // A transparent background removes the default dialog frame, so only the layout's own
        // views show over the 0.8 dim.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.8f;
        dialogWindow.setAttributes(layoutParams);

        // On API 21 and up, a transparent status bar with the layout-fullscreen flags lets the
        // content extend under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏: the dialog, made after this, asks for no title before its content is set
        setStyle(STYLE_NO_TITLE, 0);
        // Saved state wins over arguments, and both default sceneId to an empty string; arguments
        // are read without a null check, so the fragment must come from newInstance.
        if (savedInstanceState != null) {
            sceneId = savedInstanceState.getString("scene_id", "");
            ads = savedInstanceState.getParcelable("ads");
        } else {
            sceneId = getArguments().getString("scene_id", "");
            ads = getArguments().getParcelable("ads");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContainer = inflater.inflate(R.layout.store_dialog_ads_popup, container, false);
        adImageView = (ImageView) mContainer.findViewById(R.id.img_ads_dialog);
        adImageView.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
        // The cast truncates: a 1080 px screen gives 864 px wide, and the height is then (864 <<
        // 2) / 3 = 1152.
        layoutParams.width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.8);
        // height is 4/3 of the width
        layoutParams.height = (layoutParams.width << 2) / 3;
        adImageView.setLayoutParams(layoutParams);
        // ads must be non-null here, since its img is read directly.
        ImageLoader.with(getContext())
                .load(ads.img)
                .applyDefaults()
                .into(adImageView);
        dismissButton = (ImageView) mContainer.findViewById(R.id.dialog_dismiss);
        dismissButton.setOnClickListener(this);
        return mContainer;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Any exception from the base show is logged and swallowed, so the caller sees no failure
        // even if the dialog does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the shared alert-showing flag on every dismissal path, including both clicks
        // below.
        com.torvilia.xretail.sdk.hbscene.HomeAlertManager.getInstance().setAlertShowing(false);
    }

    @Override
    public void onClick(View view) {
        if (view == adImageView) {
            // Click handling runs before dismiss, while getContext still refers to the host.
            AdClickHandler.handleClick(ads, getContext());
            dismiss();
        } else if (view == dismissButton) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newInstance, so onCreate reads either bundle the same way.
        outState.putString("scene_id", sceneId);
        outState.putParcelable("ads", ads);
    }

}
