/*
 * Connects the seven views of a drawer brand row to the @BindView fields of DrawerViewHolder, and
 * nulls all of them on unbind. It runs when ButterKnife.bind is called in that holder's
 * constructor. The holder's bind reads these fields, so bind is only usable between construction
 * and unbind.
 */
package com.torvilia.xretail.home.viewholder.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class DrawerViewHolder_ViewBinding implements Unbinder {

    private DrawerViewHolder target;

    @UiThread
    public DrawerViewHolder_ViewBinding(DrawerViewHolder drawerViewHolder, View view) {
        this.target = drawerViewHolder;
        // An id missing from the inflated row, or a view of another class, makes the lookup throw
        // IllegalStateException. Holder creation then fails at once, rather than a null field
        // surfacing later in bind.
        drawerViewHolder.mImgLogo = Utils.findRequiredViewAsType(view, R.id.home_drawer_logo, "field 'mImgLogo'", ImageView.class);
        drawerViewHolder.mTvTitle = Utils.findRequiredViewAsType(view, R.id.home_drawer_title, "field 'mTvTitle'", TextView.class);
        drawerViewHolder.mTvNum = Utils.findRequiredViewAsType(view, R.id.home_drawer_num, "field 'mTvNum'", TextView.class);
        drawerViewHolder.mImgFire = Utils.findRequiredViewAsType(view, R.id.home_drawer_fire, "field 'mImgFire'", ImageView.class);
        drawerViewHolder.homeDrawerBottomLine = Utils.findRequiredViewAsType(view, R.id.home_drawer_bottom_line, "field 'homeDrawerBottomLine'", ImageView.class);
        // dividerCate only needs View methods, so no type cast or check is made.
        drawerViewHolder.dividerCate = Utils.findRequiredView(view, R.id.divider_cate, "field 'dividerCate'");
        drawerViewHolder.tvDrawerCate = Utils.findRequiredViewAsType(view, R.id.tv_drawer_cate, "field 'tvDrawerCate'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        DrawerViewHolder drawerViewHolder = this.target;
        // target is cleared just below, so calling unbind twice throws here.
        if (drawerViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        drawerViewHolder.mImgLogo = null;
        drawerViewHolder.mTvTitle = null;
        drawerViewHolder.mTvNum = null;
        drawerViewHolder.mImgFire = null;
        drawerViewHolder.homeDrawerBottomLine = null;
        drawerViewHolder.dividerCate = null;
        drawerViewHolder.tvDrawerCate = null;
    }
}
