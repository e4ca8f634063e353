/*
 * Binds the bottom action area of a forward-setting screen: a main button, a tips line and an
 * optional copy-to-shop checkbox row, all filled from one ForwardSettingButton bean. create wraps
 * an existing view, ButterKnife fills the annotated fields through the matching _ViewBinding
 * class, and bind can run again with new data on the same views. The checkbox state lives in the
 * public storeChecked field, seeded from the bean and flipped by taps. The main button only posts
 * a ForwardTemplateEvent built with no arguments, so the event carries none of this binder's
 * state.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.state.ForwardTemplateEvent;
import com.valsaro.minebex.imageloader.ImageLoader;

import de.greenrobot.event.EventBus;

public class ForwardSettingButtonViewBinder extends ForwardFragmentViewBinder {

    @BindView(R.id.share_button)
    AdvancedTextView mMainBtn;
    @BindView(R.id.tv_tips)
    TextView mTips;
    @BindView(R.id.ll_copy_to_my_shop)
    ViewGroup mLlCopyToMyShop;
    @BindView(R.id.cb_copy_to_my_shop)
    ImageView mImgCopyToMyShop;
    @BindView(R.id.tv_copy_to_my_shop)
    TextView mTvCopyToMyShop;

    private Context context;
    private View rootView;
    /**
     * Public so the owner can read the current checkbox choice; it is reset from t.storeCheck on
     * every bind, then flipped by toggleStoreChecked.
     */
    public boolean storeChecked;

    public static ForwardSettingButtonViewBinder create(View view) {
        return new ForwardSettingButtonViewBinder(view);
    }

    private ForwardSettingButtonViewBinder(View view) {
        ButterKnife.bind(this, view);
        this.context = view.getContext();
        this.rootView = view;
    }

    public final void bind(ForwardSettingBean.ForwardSettingButton t) {
        // A null bean hides the whole area and leaves previously bound text and listeners in
        // place.
        ViewHelper.setVisible(rootView, t != null);
        if (t == null) return;

        ViewHelper.setText(mMainBtn, t.title, View.GONE);
        ViewHelper.setText(mTips, t.tips, View.GONE);

        // The copy-to-shop row is shown only when storeInfo is non-empty.
        ViewHelper.setVisible(mLlCopyToMyShop, StringUtils.isNotEmpty(t.storeInfo));

        storeChecked = t.storeCheck;
        // With a storeStatus value, the icon comes from that value and no toggle listener is
        // attached here. Without it, the image is a local two-state checkbox drawable chosen by
        // storeChecked, and tapping it toggles.
        if (t.storeStatus != null) {
            ViewHelper.loadIcon(mImgCopyToMyShop, context, t.storeStatus, 16f);
        } else {
            ImageLoader.with(rootView.getContext()).load(storeChecked ? R.drawable.xr_share_ic_checkbox_gou : R.drawable.xr_share_ic_checkbox_gou1).into(mImgCopyToMyShop);
            mImgCopyToMyShop.setOnClickListener(this::toggleStoreChecked);
        }
        ViewHelper.setText(mTvCopyToMyShop, t.storeInfo, View.GONE);

        // The static method reference means the click depends on neither this instance nor the
        // bean.
        mMainBtn.setOnClickListener(ForwardSettingButtonViewBinder::postForwardEvent);
    }

    /**
     * Flips the flag and reloads the matching drawable so the image and storeChecked stay in step;
     * for example, storeCheck false from the bean plus one tap gives true and the
     * xr_share_ic_checkbox_gou drawable.
     */
    private void toggleStoreChecked(View view) {
        storeChecked = !storeChecked;
        ImageLoader.with(rootView.getContext()).load(storeChecked ? R.drawable.xr_share_ic_checkbox_gou : R.drawable.xr_share_ic_checkbox_gou1).into(mImgCopyToMyShop);
    }

    private static void postForwardEvent(View view) {
        EventBus.getDefault().post(new ForwardTemplateEvent());
    }
}
