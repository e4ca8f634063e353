/*
 * Shows the coupons passed in through the fragment arguments and ends the host activity with the
 * user's choice as its result. onCreateView builds the views and wires the close and "no coupon"
 * buttons. onActivityCreated, which the lifecycle runs afterwards, reads the arguments, builds a
 * CouponAdapter and shows the empty view when there is nothing to list. Picking a coupon or "no
 * coupon" both set RESULT_OK with a "coupon" extra and "activate" set to false, then finish the
 * activity.
 */
package com.valsaro.minebex.trade.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.model.Coupon;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;

/**
 * 选择优惠券界面
 */
public class UseCouponFragment extends BaseFragment {

    private TextView titleView;
    private ListView listView;
    private EmptyView emptyView;
    private View actionView;   //关闭选择券界面

    private String selectedSerialNumber = "";
    private int totalFee;//付款金额

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_coupon, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        emptyView = (EmptyView) view.findViewById(R.id.ev_empty);
        // The try keeps an EmptyView without a first child from stopping view creation; the
        // exception is only printed.
        try {
            emptyView.getChildAt(0).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_base));
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView = (TextView) view.findViewById(R.id.tv_left_title);
        titleView.setText("我的优惠券");
        actionView = view.findViewById(R.id.ll_action);
        // Closing goes through onBackPressed, so the activity's own back handling decides the
        // result; the tap does nothing once the fragment is detached.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        View none = view.findViewById(R.id.pay_use_coupon_none);
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 不使用优惠券，结果中的优惠券传null
                Intent data = new Intent();
                data.putExtra("coupon", (Coupon) null);
                data.putExtra("activate", false);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();

            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Missing keys give 0 for total_fee and "" for the selected serial.
        totalFee = args.getInt("total_fee");
        ArrayList<Coupon> coupons = args.getParcelableArrayList("coupons");
        selectedSerialNumber = args.getString("selected_coupon_serial_number", "");
        final CouponAdapter couponAdapter = new CouponAdapter(getActivity(), coupons, selectedSerialNumber);
        couponAdapter.totalFee = totalFee;
        listView.setAdapter(couponAdapter);
        // Set after setAdapter; the adapter reads it only when a row is tapped, so the order does
        // not matter.
        couponAdapter.listener = new CouponAdapter.CouponSelectListener() {
            @Override
            public void onCouponSelected(Coupon coupon) {
                Intent data = new Intent();
                data.putExtra("coupon", coupon);
                data.putExtra("activate", false);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                selectedSerialNumber = (coupon == null ? "" : coupon.serial_number);
            }
        };

        // With no coupons the empty view shows the no-coupon text; otherwise it is hidden so the
        // list is visible.
        if (couponAdapter.getCount() == 0) {
            emptyView.showEmpty(-4, R.string.pay_no_coupon, -1, -1, null);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
