/*
 * Shows a white-text banner asking for baby info, with an arrow icon on its right. Each
 * constructor chains to the three-argument one, which styles the view through initView. show()
 * then reveals the banner, slides it to an offset and posts an exposure event; it also sets a
 * click that opens the profile screen and logs a click event.
 */
package com.valsaro.minebex.cart.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.minebex.common.analyse.EventTracker;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.beibeiapp.R;
import com.valsaro.minebex.trade.util.TradeIntentUtils;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.IntentUtils;
import com.valsaro.minebex.utils.TrackParamsUtils;

import java.util.HashMap;
import java.util.Map;

public class ProfileToastView extends AppCompatTextView {
    public ProfileToastView(Context context) {
        this(context, null);
    }

    public ProfileToastView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ProfileToastView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.order_detail_profile_bg);
        setText("填写宝宝信息，推荐结果更精准哦");
        setTextColor(getResources().getColor(R.color.white));
        // The 12 follows the user's font size.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        // Left padding is 16 dp and right padding 14 dp, converted to pixels so the spacing
        // matches across screen densities.
        setPadding(DensityUtils.dp2px(16.0f), 0, DensityUtils.dp2px(14.0f), 0);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding(DensityUtils.dp2px(2.0f));
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_ic_toast_arrow, 0);
    }

    /**
     * Does nothing while the fragment has no activity. offset is the pixel offset to slide to, and
     * eventPrefix prefixes both event names.
     */
    public void show(final Fragment fragment, int offset, final String eventPrefix) {
        if (fragment.getActivity() != null) {
            setVisibility(View.VISIBLE);
            // Each call replaces any earlier listener, so clicks use the fragment and prefix of
            // the latest show.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent m = TradeIntentUtils.createProfileIntent(fragment.getActivity());
                    // 1001 is passed as the request code for this launch.
                    IntentUtils.startActivityForResult(fragment, m, 1001);
                    // The click event carries an empty map, while the exposure event gets the
                    // common tracking params.
                    HashMap hashMap = new HashMap();
                    AnalyseManager.getInstance().onClick(eventPrefix + "点击", hashMap);
                }
            });
            // Animates translationY from 0 to offset over 300 ms. Each call restarts at 0, so with
            // an offset of -120 the view snaps back to its place and then rises 120 px.
            ObjectAnimator.ofFloat(this, "translationY", 0.0f, offset).setDuration(300L).start();
            Map hashMap = new HashMap();
            TrackParamsUtils.fillCommonParams(hashMap);
            hashMap.put("e_name", eventPrefix + "曝光");
            EventTracker.getInstance().postEvent("ad_show", hashMap);
        }
    }
}
