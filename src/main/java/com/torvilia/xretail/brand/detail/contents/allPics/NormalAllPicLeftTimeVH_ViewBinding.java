/*
 * Fills the three view fields of a NormalAllPicLeftTimeVH from a root view and clears them on
 * unbind. Each lookup fails if its id is absent or the view has another class. Unbinding twice
 * throws IllegalStateException because the target is nulled first.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.CountDownView;

public class NormalAllPicLeftTimeVH_ViewBinding implements Unbinder {
    private NormalAllPicLeftTimeVH target;

    public NormalAllPicLeftTimeVH_ViewBinding(NormalAllPicLeftTimeVH normalAllPicLeftTimeVH, View view) {
        this.target = normalAllPicLeftTimeVH;
        normalAllPicLeftTimeVH.brandGmtTime = Utils.findRequiredViewAsType(view, R.id.brand_gmt_time, "field 'brandGmtTime'", TextView.class);
        normalAllPicLeftTimeVH.leftTimeDesc = Utils.findRequiredViewAsType(view, R.id.left_time_desc, "field 'leftTimeDesc'", TextView.class);
        normalAllPicLeftTimeVH.countingDownTime = Utils.findRequiredViewAsType(view, R.id.counting_down_time, "field 'countingDownTime'", CountDownView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NormalAllPicLeftTimeVH normalAllPicLeftTimeVH = this.target;
        if (normalAllPicLeftTimeVH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first is what lets the null check above catch a repeated call.
        this.target = null;
        normalAllPicLeftTimeVH.brandGmtTime = null;
        normalAllPicLeftTimeVH.leftTimeDesc = null;
        normalAllPicLeftTimeVH.countingDownTime = null;
    }
}
