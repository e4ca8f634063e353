/*
 * Shows one ad image as a full-screen, dimmed dialog over the home page. newInstance packs the
 * scene id and Ads into the arguments, and onCreate reads them back from saved state or the
 * arguments. onCreateView sizes the image from the screen width and loads ads.img into it. A tap
 * on the image hands the ad to AdRegistry and then dismisses; the close button only dismisses.
 * Every dismissal clears HomeAlertManager's showing flag and restarts its alerts.
 */
package com.torvilia.xretail.compat.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.hbscene.HomeAlertManager;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ads.AdRegistry;

public class HomeAdsDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView adImage;
    private ImageView dismissButton;

    private Ads ads;
    private String sceneId;

    /**
     * Values go into the arguments bundle so they survive recreation by the fragment manager; Ads
     * must therefore be Parcelable.
     */
    public static HomeAdsDialogFragment newInstance(String sceneId, Ads ads) {
        Bundle bundle = new Bundle();
        bundle.putString("scene_id", sceneId);
        bundle.putParcelable("ads", ads);
        HomeAdsDialogFragment fragment = new HomeAdsDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styling runs in onStart because the dialog and its window exist by then. The window
        // fills the screen with a transparent background and dim 0.8. On Lollipop and later it
        // also lays out under a transparent status bar.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (null == window) {
                return;
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lpHPWrapper = window.getAttributes();
            lpHPWrapper.width = WindowManager.LayoutParams.MATCH_PARENT;
            lpHPWrapper.height = WindowManager.LayoutParams.MATCH_PARENT;
            lpHPWrapper.dimAmount = 0.8F;
            window.setAttributes(lpHPWrapper);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dialog, made after this, asks for no title before its content is set
        setStyle(STYLE_NO_TITLE, 0);
        // Restored state takes priority over the arguments. A missing scene id becomes "", while a
        // missing ad stays null, and onCreateView would then fail at ads.img.
        if (savedInstanceState != null) {
            sceneId = savedInstanceState.getString("scene_id", "");
            ads = savedInstanceState.getParcelable("ads");
        } else {
            sceneId = getArguments().getString("scene_id", "");
            ads = getArguments().getParcelable("ads");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.compat_dialog_home_popup, container, false);
        adImage = view.findViewById(R.id.img_ads_dialog);
        adImage.setOnClickListener(this);
        ViewGroup.LayoutParams imageLayoutParams = adImage.getLayoutParams();
        // Width is 80% of the screen and height is four thirds of the width. For example, a 1080
        // px screen gives 864 by 1152 px (integer truncation).
        imageLayoutParams.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.8);
        imageLayoutParams.height = imageLayoutParams.width * 4 / 3;
        adImage.setLayoutParams(imageLayoutParams);
        ImageLoader.with(getContext()).load(ads.img).withDefaults().into(adImage);

        dismissButton = view.findViewById(R.id.dialog_dismiss);
        ViewGroup.LayoutParams dismissLayoutParams = dismissButton.getLayoutParams();
        // The margin is set only when the button sits in a FrameLayout. On Lollipop and later the
        // window draws under the status bar, so its height is subtracted from 60 dp. For example,
        // 180 px for 60 dp minus a 72 px bar gives 108 px. Older devices use 40 dp with no
        // subtraction.
        if (dismissLayoutParams instanceof FrameLayout.LayoutParams) {
            int top;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                top = DensityUtils.dip2px(60);
                if (getActivity() != null) {
                    top -= DensityUtils.getStatusBarHeight(getActivity());
                }
            } else {
                top = DensityUtils.dip2px(40);
            }
            ((FrameLayout.LayoutParams) dismissLayoutParams).topMargin = top;
        }
        dismissButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions from show or dismiss, such as after state is saved, are printed and
        // swallowed. A failed show leaves no dialog and frees HomeAlertManager, so home's next
        // resume restarts the alerts.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            HomeAlertManager.getInstance().alertShowing = false;
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal path: image tap, close button and cancel. The showing flag is
        // cleared before the alerts restart.
        super.onDismiss(dialog);
        HomeAlertManager.getInstance().alertShowing = false;
        HomeAlertManager.getInstance().restartAlerts();
    }

    @Override
    public void onClick(View v) {
        // Compares view identity against the two stored views; clicks on any other view do
        // nothing.
        if (v == adImage) {
            AdRegistry.handleAdClick(ads, getContext());
            dismiss();
        } else if (v == dismissButton) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("scene_id", sceneId);
        outState.putParcelable("ads", ads);
    }
}
