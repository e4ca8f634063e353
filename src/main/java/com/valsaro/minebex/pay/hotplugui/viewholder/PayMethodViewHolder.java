/*
 * Connects the payment-method row to whichever pay fragment the hosting PayNewActivity is showing.
 * createView inflates the row and keeps its PayThridMethodView. bind looks up the current fragment
 * through the activity's fragment navigator and, for a PayNewFragment, PayErrorNewFragment or
 * PayAgainNewFragment, hands that view to the fragment. From then on the fragment's field owns the
 * view: the first successful bind fills it from the activity's pay model and attaches listeners,
 * and every later bind only refreshes the view the fragment already holds.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.PayAgainNewFragment;
import com.valsaro.minebex.pay.PayAgainNewFragment$2;
import com.valsaro.minebex.pay.PayAgainNewFragment$3;
import com.valsaro.minebex.pay.PayErrorNewFragment;
import com.valsaro.minebex.pay.PayErrorNewFragment$2;
import com.valsaro.minebex.pay.PayErrorNewFragment$3;
import com.valsaro.minebex.pay.PayNewActivity;
import com.valsaro.minebex.pay.PayNewFragment;
import com.valsaro.minebex.pay.ThirdPayAuthCheck;
import com.valsaro.minebex.pay.ThirdPayMethodListener;
import com.valsaro.minebex.pay.hotplugui.cell.PayTypesSectionCell;
import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;

/**
 * <p>支付方式 cell 的 viewholder</p>
 *
 */
public final class PayMethodViewHolder extends BaseViewHolder {

    /**
     * 第三方支付方式
     */
    private PayThridMethodView thirdMethodView;
    private PayTypesSectionCell sectionCell;
    /**
     * Set from the context on each bind, so the context must be a PayNewActivity or the cast
     * throws ClassCastException.
     */
    private PayNewActivity activity;

    public PayMethodViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pay_ui_pay_method_cell, parent, false);
        thirdMethodView = view.findViewById(R.id.pay_thrid_method_container);
        return view;
    }

    @Override
    public final boolean bind(Object data) {
        ItemCell cell = (ItemCell) data;
        if (cell instanceof PayTypesSectionCell) {
            sectionCell = (PayTypesSectionCell) cell;
            activity = (PayNewActivity) context;
            PayNewActivity payActivity = activity;
            if (payActivity != null) {
                // The key comes from the same activity's navigator, so this is the fragment being
                // shown. Any other fragment type, or no fragment, leaves every view untouched.
                Fragment fragment = payActivity.fragmentNavigator.getFragment(activity.fragmentNavigator.currentKey);
                if ((fragment != null) && (fragment instanceof PayNewFragment)) {
                    PayNewFragment f = (PayNewFragment) fragment;
                    // A null field means no view is attached to this fragment yet. Only in that
                    // case is this holder's view adopted and set up.
                    if (f.thirdPayMethodView == null) {
                        f.thirdPayMethodView = thirdMethodView;
                        // If the layout lookup found no view, setup is skipped and the field stays
                        // null, so a later bind goes through this branch again.
                        if (f.thirdPayMethodView != null) {
                            // The description and pay types come from the activity's
                            // payModel.payMethodInfo. Both listeners are built with this fragment.
                            f.thirdPayMethodView.setPayMethodDesc(f.activity.payController.payModel.payMethodInfo.desc);
                            f.thirdPayMethodView.setPayTypes(f.activity.payController.payModel.payMethodInfo.detail.payTypes);
                            f.thirdPayMethodView.setOnPaySelectListener(new ThirdPayMethodListener(f));
                            f.thirdPayMethodView.setOnBeiDaiSelectListener(new ThirdPayAuthCheck(f));
                        }
                    } else {
                        // Once a view is attached, only the fragment's own view is refreshed; the
                        // view of a newer holder is not wired in here.
                        f.thirdPayMethodView.refresh();
                    }
                } else if ((fragment != null) && (fragment instanceof PayErrorNewFragment)) {
                    PayErrorNewFragment f = (PayErrorNewFragment) fragment;
                    if (f.thirdMethodView == null) {
                        f.thirdMethodView = thirdMethodView;
                        if (f.thirdMethodView != null) {
                            f.thirdMethodView.setPayMethodDesc(f.activity.payController.payModel.payMethodInfo.desc);
                            f.thirdMethodView.setPayTypes(f.activity.payController.payModel.payMethodInfo.detail.payTypes);
                            f.thirdMethodView.setOnPaySelectListener(new PayErrorNewFragment$2(f));
                            f.thirdMethodView.setOnBeiDaiSelectListener(new PayErrorNewFragment$3(f));
                        }
                    } else {
                        f.thirdMethodView.refresh();
                    }
                } else if ((fragment != null) && (fragment instanceof PayAgainNewFragment)) {
                    PayAgainNewFragment f = (PayAgainNewFragment) fragment;
                    if (f.thirdMethodView == null) {
                        f.thirdMethodView = thirdMethodView;
                        if (f.thirdMethodView != null) {
                            f.thirdMethodView.setPayMethodDesc(f.activity.payController.payModel.payMethodInfo.desc);
                            f.thirdMethodView.setPayTypes(f.activity.payController.payModel.payMethodInfo.detail.payTypes);
                            f.thirdMethodView.setOnPaySelectListener(new PayAgainNewFragment$2(f));
                            f.thirdMethodView.setOnBeiDaiSelectListener(new PayAgainNewFragment$3(f));
                        }
                    } else {
                        f.thirdMethodView.refresh();
                    }
                }
            }
            // false is returned on every path, whether or not a fragment was updated.
            return false;
        }
        return false;
    }

    public static final class PayMethodFactory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            PayMethodViewHolder holder = new PayMethodViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

}
