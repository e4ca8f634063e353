/*
 * Connects the four view fields of MaterialPublishSelectedFragment to views in its inflated layout
 * and later clears them again. The constructor looks up each view by id and fails if one is
 * missing. unbind nulls the fields and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.torvilia.xretail.brand.material.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.MaxHeightRecyclerView;
import com.valsaro.minebex.views.loading.LoadingView;

public class MaterialPublishSelectedFragment_ViewBinding implements Unbinder {
    private MaterialPublishSelectedFragment target;

    @UiThread
    public MaterialPublishSelectedFragment_ViewBinding(MaterialPublishSelectedFragment target, View source) {
        this.target = target;
        // The string names the field in the error raised when the view is absent or of another
        // type.
        target.rvGoodsSelected = Utils.findRequiredViewAsType(source, R.id.rv_goods_selected, "field 'rvGoodsSelected'", MaxHeightRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.roundBgView = Utils.findRequiredView(source, R.id.round_bg_view, "field 'roundBgView'");
        target.roundBgView2 = Utils.findRequiredView(source, R.id.round_bg_view_2, "field 'roundBgView2'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MaterialPublishSelectedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind is caught by the null check above.
        this.target = null;
        target.rvGoodsSelected = null;
        target.loadingView = null;
        target.roundBgView = null;
        target.roundBgView2 = null;
    }
}
