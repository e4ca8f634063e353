/*
 * Binding for HomePromotionTipModule: the constructor finds each of the five annotated views by id
 * under the source view and assigns it to the module, and unbind clears them.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
 * field in its message. unbind works once; a second call throws IllegalStateException.
 */
package com.torvilia.xretail.home.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.view.CountDownView;

public class HomePromotionTipModule_ViewBinding implements Unbinder {
    private HomePromotionTipModule target;

    @UiThread
    public HomePromotionTipModule_ViewBinding(HomePromotionTipModule t, View source) {
        // Kept only so unbind can reach the module's fields later.
        target = t;
        t.mHomePromotionClose = Utils.findRequiredViewAsType(source, R.id.home_promotion_close, "field 'mHomePromotionClose'", ImageView.class);
        t.mHomePromotionPrefix = Utils.findRequiredViewAsType(source, R.id.home_promotion_prefix, "field 'mHomePromotionPrefix'", TextView.class);
        t.mCountingDownTime = Utils.findRequiredViewAsType(source, R.id.counting_down_time, "field 'mCountingDownTime'", CountDownView.class);
        t.mHomePromotionSuffix = Utils.findRequiredViewAsType(source, R.id.home_promotion_suffix, "field 'mHomePromotionSuffix'", TextView.class);
        t.mHomePromotionSuffixContainer = Utils.findRequiredViewAsType(source, R.id.home_promotion_suffix_container, "field 'mHomePromotionSuffixContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePromotionTipModule t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields, so a repeated unbind meets the null check above.
            target = null;
            t.mHomePromotionClose = null;
            t.mHomePromotionPrefix = null;
            t.mCountingDownTime = null;
            t.mHomePromotionSuffix = null;
            t.mHomePromotionSuffixContainer = null;
        }
    }
}
