/*
 * Binds and releases the views of AssetsViewBinder.ViewHolder. The constructor looks up each
 * required child of the item view by id and stores it in the holder's fields, and unbind clears
 * those fields again. Views whose ids are numbered 1 to 4 are collected into four lists in that
 * order. Position i in mNums, mInfos, mImageViews and mLayouts therefore refers to the same item
 * slot. unbind works only once: a second call finds target null and throws.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;

public class AssetsViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private AssetsViewBinder.ViewHolder target;

    @UiThread
    public AssetsViewBinder$ViewHolder_ViewBinding(AssetsViewBinder.ViewHolder viewHolder, View view) {
        // Keeps the holder so unbind can null the same fields later.
        target = viewHolder;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // the layout must contain every id listed here with the stated class.
        viewHolder.tvNahuoNum = Utils.findRequiredViewAsType(view, R.id.tv_nahuo_num, "", TextView.class);
        viewHolder.tvNahuoInfo = Utils.findRequiredViewAsType(view, R.id.tv_nahuo_info, "", TextView.class);
        viewHolder.llNahuo = Utils.findRequiredViewAsType(view, R.id.ll_nahuo, "", LinearLayout.class);
        viewHolder.tipContainer = Utils.findRequiredViewAsType(view, R.id.tip_container, "field 'tipContainer'", (FrameLayout.class));
        viewHolder.tipText = Utils.findRequiredViewAsType(view, R.id.tip_text, "field 'tipText'", TextView.class);
        // listFilteringNull drops null entries, but the required lookups throw instead of
        // returning null. Each list therefore holds exactly four views, ordered 1 to 4.
        viewHolder.mNums = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.tv_items_num_1, "field 'mNums'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_items_num_2, "field 'mNums'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_items_num_3, "field 'mNums'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_items_num_4, "field 'mNums'", TextView.class));
        viewHolder.mInfos = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.tv_items_info_1, "field 'mInfos'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_items_info_2, "field 'mInfos'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_items_info_3, "field 'mInfos'", TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_items_info_4, "field 'mInfos'", TextView.class));
        viewHolder.mImageViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.img_wenhao_1, "field 'mImageViews'", (ImageView.class)), Utils.findRequiredViewAsType(view, R.id.img_wenhao_2, "field 'mImageViews'", (ImageView.class)), Utils.findRequiredViewAsType(view, R.id.img_wenhao_3, "field 'mImageViews'", (ImageView.class)), Utils.findRequiredViewAsType(view, R.id.img_wenhao_4, "field 'mImageViews'", (ImageView.class)));
        viewHolder.mLayouts = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.ll_items_1, "field 'mLayouts'", (LinearLayout.class)), Utils.findRequiredViewAsType(view, R.id.ll_items_2, "field 'mLayouts'", (LinearLayout.class)), Utils.findRequiredViewAsType(view, R.id.ll_items_3, "field 'mLayouts'", (LinearLayout.class)), Utils.findRequiredViewAsType(view, R.id.ll_items_4, "field 'mLayouts'", (LinearLayout.class)));
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetsViewBinder.ViewHolder viewHolder = target;
        if (viewHolder != null) {
            // target is cleared before the fields, so any later call falls through to the
            // exception below.
            target = null;
            viewHolder.tvNahuoNum = null;
            viewHolder.tvNahuoInfo = null;
            viewHolder.llNahuo = null;
            viewHolder.tipContainer = null;
            viewHolder.tipText = null;
            viewHolder.mNums = null;
            viewHolder.mInfos = null;
            viewHolder.mImageViews = null;
            viewHolder.mLayouts = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
