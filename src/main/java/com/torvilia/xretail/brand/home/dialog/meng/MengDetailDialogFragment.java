/*
 * Shows a bottom-anchored dialog with the title, description and optional image of one
 * BrandBean.MengIcon, passed in through the "detail" argument. onCreate reads the icon from saved
 * state if there is any, otherwise from the arguments, and dismisses the dialog when the icon or
 * its mMengDetail is null; onCreateView then returns no view. The view fills the title and
 * content, and sizes and loads the image only when a url and positive width and height are
 * present. onStart makes the window full width, transparent and bottom-gravity, and
 * onSaveInstanceState writes the icon back under the same key so a recreated dialog finds it
 * again.
 */
package com.torvilia.xretail.brand.home.dialog.meng;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.request.model.BrandBean;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.fragment.BaseDialogFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

public class MengDetailDialogFragment extends BaseDialogFragment {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.meng_icon)
    ImageView mMengIcon;

    @BindView(R.id.content)
    TextView mContent;

    @BindView(R.id.btn_ok)
    AdvancedTextView mBtnOk;

    private BrandBean.MengIcon.MengDetail detail;
    private BrandBean.MengIcon icon;

    /**
     * The icon is stored under the key "detail", the same key that onCreate reads and
     * onSaveInstanceState writes.
     */
    public static MengDetailDialogFragment newInstance(BrandBean.MengIcon icon) {
        MengDetailDialogFragment fragment = new MengDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail", icon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so after recreation the icon written in
        // onSaveInstanceState is the one used.
        if (savedInstanceState != null) {
            icon = savedInstanceState.getParcelable("detail");
        } else {
            icon = getArguments().getParcelable("detail");
        }
        if (icon == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Both checks end in dismissal, and onCreateView returns null whenever detail is still
        // null.
        detail = icon.mMengDetail;
        if (detail == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after this method returns the view.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        if (detail == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.brand_meng_detail_dialog, container, false);
        ButterKnife.bind(this, view);
        ViewHelper.setText(mTitle, detail.title, View.GONE);
        ViewHelper.setText(mContent, detail.desc, View.GONE);
        // The image is hidden unless it has a url and both sizes are positive; for example, width
        // 120 and height 0 hides it and skips the load.
        if (icon == null || TextUtils.isEmpty(icon.url) || icon.width <= 0 || icon.height <= 0) {
            mMengIcon.setVisibility(View.GONE);
        } else {
            ViewHelper.setSize(mMengIcon, icon.width, icon.height);
            mMengIcon.setVisibility(View.VISIBLE);
            ImageRequest request = ImageLoader.with(getActivity());
            request.loadType = 2;
            request.load(icon.url).into(mMengIcon);
        }
        // dismissAllowingStateLoss lets the button close the dialog even after the fragment state
        // has been saved.
        mBtnOk.setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.WindowDialogAnimation);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions from showing, such as committing after state was saved, are printed rather
        // than passed to the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Failures in the base dismiss handling are printed and do not propagate out of the
            // callback.
            super.onDismiss(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelable("detail", icon);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
