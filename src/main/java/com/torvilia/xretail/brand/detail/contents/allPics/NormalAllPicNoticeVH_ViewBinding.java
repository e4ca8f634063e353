/*
 * Wires a NormalAllPicNoticeVH to its notice layout and later releases it. The constructor looks
 * up ten views under source by resource ID and stores each in the matching holder field. unbind
 * sets the same ten fields back to null. The constructor runs on the UI thread and must finish
 * before the holder reads any of these fields, and unbind may be called only once per binding
 * object.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class NormalAllPicNoticeVH_ViewBinding implements Unbinder {
    private NormalAllPicNoticeVH target;

    @UiThread
    public NormalAllPicNoticeVH_ViewBinding(NormalAllPicNoticeVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the ID
        // is absent from source, and the class argument checks the view type, so a layout change
        // that drops or retypes one of these IDs fails here at bind time.
        target.tvUpperNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_upper_notice_title, "field 'tvUpperNoticeTitle'", TextView.class);
        // The two container fields use findRequiredView, which checks only that the view is
        // present, not its type.
        target.upperNoticeContentContainer = Utils.findRequiredView(source, R.id.tv_upper_notice_content_container, "field 'upperNoticeContentContainer'");
        target.tvUpperNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_upper_notice_content, "field 'tvUpperNoticeContent'", TextView.class);
        target.tvNoticeExpand = Utils.findRequiredViewAsType(source, R.id.tv_notice_expand, "field 'tvNoticeExpand'", TextView.class);
        target.tvLowerNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_lower_notice_content, "field 'tvLowerNoticeContent'", TextView.class);
        target.tvLowerNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_lower_notice_title, "field 'tvLowerNoticeTitle'", TextView.class);
        target.flNoticeContent = Utils.findRequiredViewAsType(source, R.id.fl_notice_content, "field 'flNoticeContent'", FrameLayout.class);
        target.flNoticePriceContainer = Utils.findRequiredView(source, R.id.fl_notice_price_container, "field 'flNoticePriceContainer'");
        target.tvNoticePriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_price_title, "field 'tvNoticePriceTitle'", TextView.class);
        target.tvNoticePriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_notice_price_info, "field 'tvNoticePriceInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalAllPicNoticeVH target = this.target;
        // A second call throws because the first one cleared target; nulling this.target before
        // the fields keeps that check in force.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUpperNoticeTitle = null;
        target.upperNoticeContentContainer = null;
        target.tvUpperNoticeContent = null;
        target.tvNoticeExpand = null;
        target.tvLowerNoticeContent = null;
        target.tvLowerNoticeTitle = null;
        target.flNoticeContent = null;
        target.flNoticePriceContainer = null;
        target.tvNoticePriceTitle = null;
        target.tvNoticePriceInfo = null;
    }
}
